/*
 * A pooled background job that fetches one package's icon through AppUtils.getIcon. It reports
 * each step to its IconTarget through setStatus, and records its thread so IconLoader.cancel can
 * interrupt it.
 */
package beltelin.uninstaller.iconloader;

import android.graphics.drawable.Drawable;

import beltelin.uninstaller.apps.AppUtils;

class IconLoadRunnable implements Runnable {
	final IconTarget target;

	IconLoadRunnable(IconTarget target) {
		this.target = target;
	}

	public void run() {
		target.setThread(Thread.currentThread());
		// Keeps icon loads behind UI work.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		Drawable drawable = null;
		try {
			// A cancel that arrived before the job started ends it before any fetch.
			if (Thread.interrupted()) throw new InterruptedException();
			target.setStatus(0);
			drawable = AppUtils.getIcon(target.getPackageManager(),
					target.getPackageName());
			target.setIcon(drawable);
			if (drawable != null) target.setStatus(1);
		}
		catch (InterruptedException e) {
			return;
		}
		finally
		{
			// Runs after an interrupt or an empty result too, so a missing icon always reports
			// failure.
			if (drawable == null) target.setStatus(-1);
			target.setThread(null);
			// Clears any pending interrupt so the pooled thread does not carry it into its next
			// job.
			Thread.interrupted();
		}
	}
}

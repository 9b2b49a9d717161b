package beltelin.uninstaller.iconloader;

import android.graphics.drawable.Drawable;

import beltelin.uninstaller.apps.AppUtils;

class IconLoadRunnable implements Runnable {
	final IconTarget target;

	IconLoadRunnable(IconTarget target1) {
		target = target1;
	}

	public void run() {
		// Publishing the thread lets IconLoader.cancel interrupt this load.
		target.setThread(Thread.currentThread());
		// 10 is Process.THREAD_PRIORITY_BACKGROUND, keeping icon loads behind UI work.
		android.os.Process.setThreadPriority(10);
		Drawable drawable = null;
		try {
			if (Thread.interrupted()) throw new InterruptedException();
			target.setStatus(0);
			Drawable drawable2 = AppUtils.getIcon(target.getPackageManager(),
					target.getPackageName());
			target.setIcon(drawable2);
			drawable = drawable2;
			if (drawable != null) target.setStatus(1);
		}
		catch (InterruptedException e) {
			return;
		}
		finally
		{
			// A null icon, or an interrupt before loading, ends in a failure status.
			if (drawable == null) target.setStatus(-1);
			target.setThread(null);
			// Clears any pending interrupt so it does not carry over to the next task on this pool
			// thread.
			Thread.interrupted();
		}
	}
}

/*
 * The calls an IconLoadRunnable uses to learn what to load and to report the icon, its status and
 * its running thread.
 */
package beltelin.uninstaller.iconloader;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

interface IconTarget {
	PackageManager getPackageManager();

	String getPackageName();

	void setIcon(Drawable drawable);

	void setStatus(int state);

	void setThread(Thread thread);
}

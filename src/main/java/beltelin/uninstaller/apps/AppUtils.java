/*
 * Static helpers that turn package manager data into AppInfo rows and format sizes and times for
 * display. getApplications walks the installed packages, skips system ones unless asked to keep
 * them, and fills each AppInfo from the flags, the length of the APK file and the last update
 * time. getIcon logs a warning and returns null for an unknown name. formatSize and formatDate
 * build the text that the rows show.
 */
package beltelin.uninstaller.apps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import beltelin.uninstaller.model.AppInfo;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppUtils {
	/**
	 * These are the units after plain bytes; formatSize stops at the last one, so very large sizes
	 * stay in GB.
	 */
	private static final String[] UNITS = { "KB", "MB", "GB" };

	/**
	 * Lists packages uninstalled with their data kept as well; those show as not installed.
	 */
	public static ArrayList getApplications(PackageManager pm, boolean showSystemApps) {
		ArrayList apps = new ArrayList();
		for (PackageInfo info : (List<PackageInfo>) pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)) {
			ApplicationInfo appInfo = info.applicationInfo;
			// FLAG_SYSTEM is one bit of flags; a package with it is skipped unless showSystemApps
			// is true.
			if (!showSystemApps && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
			AppInfo app = new AppInfo();
			app.setLabel(appInfo.loadLabel(pm).toString());
			app.setPackageName(info.packageName);
			app.setInstalled((appInfo.flags & ApplicationInfo.FLAG_INSTALLED) != 0);
			// The size counts only the APK at sourceDir; File.length gives 0 when that file does
			// not exist.
			app.setSize(new File(appInfo.sourceDir).length());
			app.setDate(info.lastUpdateTime);
			app.setOnSdCard((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0);
			app.setSourcePath(appInfo.sourceDir);
			apps.add(app);
		}
		return apps;
	}

	// The package's icon, or null when the package is unknown
	public static Drawable getIcon(PackageManager pm, String packageName) {
		try {
			return pm.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.getInstance().warn("AppUtils", packageName, e);
			return null;
		}
	}

	/**
	 * Bytes below 1024 as "N B"; else divided by 1024 until below 1024, with one decimal, up to GB.
	 */
	public static String formatSize(long bytes) {
		if (bytes < 1024) return bytes + " B";
		double size = bytes / 1024.0;
		int unit = 0;
		// Example: 5767168 bytes is 5632.0 KB, which is at least 1024, so it becomes 5.5 MB; 2048
		// GB stays 2048.0 GB because the unit is capped.
		while (size >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		// String.format without a locale uses the default locale, so the decimal mark can vary by
		// device.
		return String.format("%.1f %s", size, UNITS[unit]);
	}

	public static String formatDate(long time, boolean withTime) {
		// MEDIUM styles follow the default locale, so the same time prints differently per device.
		DateFormat format = withTime ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
				: DateFormat.getDateInstance(DateFormat.MEDIUM);
		return format.format(new Date(time));
	}
}

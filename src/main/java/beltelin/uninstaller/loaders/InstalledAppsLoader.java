/*
 * Loads installed apps from the context's PackageManager through AppUtils.getApplications, with
 * showSystemApps fixed to true so system apps are always included.
 */
package beltelin.uninstaller.loaders;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import beltelin.uninstaller.apps.AppUtils;

public class InstalledAppsLoader extends AppListLoader {
	private final PackageManager packageManager;
    private final boolean showSystemApps;

	public InstalledAppsLoader(Context context) {
		super(context);
        packageManager = getContext().getPackageManager();
        PreferenceManager.getDefaultSharedPreferences(context);
        showSystemApps = true;
	}

	public ArrayList loadApps() {
		return AppUtils.getApplications(packageManager, showSystemApps);
	}

	/**
	 * True makes the base loader create a PackageChangeReceiver on start.
	 */
	public boolean watchesPackages() {
		return true;
	}
}

/*
 * A single app-wide receiver for package added and removed broadcasts that flags tracked package
 * names as changed. Callers track a name, which starts as false, and later ask whether it changed.
 * Any such broadcast sets the flag to true for every tracked name.
 */
package beltelin.uninstaller.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApplicationsReceiver extends BroadcastReceiver {
	private static ApplicationsReceiver instance = null;
	private Map packageStates = new HashMap();

	/**
	 * Only the first call registers, using the context it is given. Later calls ignore their
	 * context and return the same receiver.
	 */
	public static synchronized ApplicationsReceiver getInstance(Context context) {
		if (instance == null) {
			instance = new ApplicationsReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addAction("android.intent.action.PACKAGE_REMOVED");
			filter.addDataScheme("package");
			context.registerReceiver(instance, filter);
		}
		return instance;
	}

	public static void unregister(Context context) {
		if (instance != null) {
			try {
				context.unregisterReceiver(instance);
			} catch (IllegalArgumentException e){
				Logger.getInstance().error("ApplicationsReceiver", e);
			}
			// Cleared even if unregistering threw, so the next getInstance registers a new
			// receiver.
			instance = null;
		}
	}

	public void trackPackage(String pkg) {
		// Tracking an already tracked name resets its flag to false.
		packageStates.put(pkg, false);
	}

	public void untrackPackage(String pkg) {
		packageStates.remove(pkg);
	}

	public boolean isPackageChanged(String pkg) {
		// Names that are not tracked report false.
		return packageStates.containsKey(pkg) ? ((Boolean) packageStates.get(pkg)).booleanValue() : false;
	}

	public void onReceive(Context context, Intent intent) {
		// The intent's package is not read, so an added or removed package marks every tracked
		// entry. Replacing values of existing keys leaves the key set unchanged during the loop.
		for (String pkg : (Set<String>) packageStates.keySet()) {
			packageStates.put(pkg, true);
		}
	}
}

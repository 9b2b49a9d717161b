/*
 * An AsyncTaskLoader base that gets an app list from the subclass's loadApps in the background,
 * sorts it, keeps it, and delivers the kept list again each time loading starts. If
 * watchesPackages is true, a PackageChangeReceiver is created on start and unregistered on reset.
 * Loads from all instances run one at a time under a static lock.
 */
package beltelin.uninstaller.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.Collections;

public abstract class AppListLoader extends AsyncTaskLoader {
	private static final Object lock = new Object();
	private ArrayList apps;
	private PackageChangeReceiver changeReceiver;

	public AppListLoader(Context context) {
		super(context);
	}

	// Loads the apps
	public abstract ArrayList loadApps();

	public void setApps(ArrayList apps) {
		this.apps = apps;
		// The list is kept even when the loader is not started, so onStartLoading can deliver it
		// later.
		if (isStarted()) super.deliverResult(apps);
	}

	public void cancelApps(ArrayList apps) {
		super.onCanceled(apps);
	}

	public abstract boolean watchesPackages();

	public ArrayList loadSortedApps() {
		ArrayList list;
		synchronized (lock) {
			list = loadApps();
		}
		// Sorted by natural order, so the elements must be Comparable. A null list is returned
		// unsorted.
		if (list != null) Collections.sort(list);
		return list;
	}

	public void deliverResult(Object obj) {
		setApps((ArrayList)obj);
	}

	public Object loadInBackground() {
		return loadSortedApps();
	}

	public void onCanceled(Object obj) {
		cancelApps((ArrayList)obj);
	}

	protected void onReset() {
		super.onReset();
		// Cancels any running load before the kept list and receiver are dropped.
		onStopLoading();
		if (apps != null) apps = null;
		if (changeReceiver != null) {
			getContext().unregisterReceiver(changeReceiver);
			changeReceiver = null;
		}
	}

	// Delivers the cached apps and starts a load when needed
	protected void onStartLoading() {
		if (apps != null) setApps(apps);
		if (watchesPackages() && changeReceiver == null) changeReceiver = new PackageChangeReceiver(this);
		// Reloads when the content-changed flag was set or nothing is kept yet. Otherwise the list
		// delivered above stands.
		if (takeContentChanged() || apps == null) forceLoad();
	}

	// Cancels the running load
	protected void onStopLoading() {
		cancelLoad();
	}
}

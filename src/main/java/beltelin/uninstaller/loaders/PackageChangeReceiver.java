package beltelin.uninstaller.loaders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers itself on the loader's context and tells the loader to load again when a package is
 * added, removed or changed.
 */
public class PackageChangeReceiver extends BroadcastReceiver {
	final AppListLoader loader;

	/**
	 * Registers at construction, so a second instance means a second live receiver.
	 */
	public PackageChangeReceiver(AppListLoader loader) {
		this.loader = loader;
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a "package:" data URI; a filter without this scheme matches
		// none of them.
		filter.addDataScheme("package");
		loader.getContext().registerReceiver(this, filter);
	}

	public void onReceive(Context context, Intent intent) {
		// Any of the three actions reloads, whichever package it names.
		loader.onContentChanged();
	}
}

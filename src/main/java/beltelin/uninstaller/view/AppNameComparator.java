/*
 * Orders AppInfo by label from A to Z, ignoring case by lower-casing both labels, and puts null
 * entries last. This is sort mode 0 of AppListAdapter.
 */
package beltelin.uninstaller.view;

import beltelin.uninstaller.model.AppInfo;

import java.util.Comparator;

class AppNameComparator implements Comparator {
    final AppListAdapter adapter;

    AppNameComparator(AppListAdapter adapter){
        this.adapter = adapter;
    }

    public int compareNames(AppInfo f1, AppInfo f2) {
        if (f1 == null && f2 != null)
            return 1;
        else if (f1 != null && f2 == null)
            return -1;
        else if (f1 == null && f2 == null)
            return 0;
        else {
            // Compares the char codes of the lower-cased labels, unlike the locale collator in
            // AppInfo.compareApps.
            return f1.getLabel().toLowerCase().compareTo(f2.getLabel().toLowerCase());
        }
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareNames((AppInfo) f1, (AppInfo) f2);
    }
}

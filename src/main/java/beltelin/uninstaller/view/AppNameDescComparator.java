/*
 * Orders AppInfo by label from Z to A, ignoring case, while null entries still go last. This is
 * sort mode 1 of AppListAdapter.
 */
package beltelin.uninstaller.view;

import beltelin.uninstaller.model.AppInfo;

import java.util.Comparator;

class AppNameDescComparator implements Comparator {

    final AppListAdapter adapter;

    AppNameDescComparator(AppListAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * Negates the ascending result instead of swapping the arguments. String.compareTo returns a
     * char or length difference, so the negation cannot overflow.
     */
    public int compareNamesDescending(AppInfo f1, AppInfo f2) {
        if (f1 == null && f2 != null)
            return 1;
        else if (f1 != null && f2 == null)
            return -1;
        else if (f1 == null && f2 == null)
            return 0;
        else
            return 0 - f1.getLabel().toLowerCase().compareTo(f2.getLabel().toLowerCase());
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareNamesDescending((AppInfo) f1, (AppInfo) f2);
    }
}

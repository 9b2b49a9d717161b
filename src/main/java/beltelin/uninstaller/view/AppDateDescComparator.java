/*
 * Orders AppInfo by date, newest first, and puts null entries last. AppListAdapter uses it for
 * sort mode 5.
 */
package beltelin.uninstaller.view;

import beltelin.uninstaller.model.AppInfo;

import java.util.Comparator;

class AppDateDescComparator implements Comparator {
    final AppListAdapter adapter;

    AppDateDescComparator(AppListAdapter adapter){
        this.adapter = adapter;
    }

    public int compareDatesDescending(AppInfo f1, AppInfo f2) {
        if (f1 == null && f2 != null)
            return 1;
        else if (f1 != null && f2 == null)
            return -1;
        else if (f1 == null && f2 == null)
            return 0;
        else {
            // Example: dates 200 and 100 give -1, so 200 leads. The >= branch is reached only for
            // equal dates and gives 0.
            if (f1.getDate() > f2.getDate()) {
                return -1;
            } else if (f1.getDate() >= f2.getDate()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareDatesDescending((AppInfo) f1, (AppInfo) f2);
    }
}

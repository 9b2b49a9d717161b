/*
 * Orders AppInfo by date, oldest first, and puts null entries after all the others. AppListAdapter
 * uses it for sort mode 4.
 */
package beltelin.uninstaller.view;

import beltelin.uninstaller.model.AppInfo;

import java.util.Comparator;

class AppDateComparator implements Comparator {
    final AppListAdapter adapter;

    AppDateComparator(AppListAdapter adapter){
        this.adapter = adapter;
    }

    public int compareDates(AppInfo f1, AppInfo f2) {
        if (f1 == null && f2 != null)
            return 1;
        else if (f1 != null && f2 == null)
            return -1;
        else if (f1 == null && f2 == null)
            return 0;
        else {
            // Example: dates 100 and 200 give -1, so the app dated 100 comes first. Equal dates
            // give 0 and keep their existing order under Collections.sort.
            if (f1.getDate() > f2.getDate()) {
                return 1;
            } else if (f1.getDate() <= f2.getDate()) {
                if (f1.getDate() < f2.getDate()) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                return 1;
            }
        }
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareDates((AppInfo) f1, (AppInfo) f2);
    }
}

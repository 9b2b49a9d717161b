/*
 * Orders AppInfo by size, smallest first. Unlike the other comparators here, it puts null entries
 * first. This is sort mode 2.
 */
package beltelin.uninstaller.view;

import beltelin.uninstaller.model.AppInfo;

import java.util.Comparator;

class AppSizeComparator implements Comparator {

    final AppListAdapter adapter;

    AppSizeComparator(AppListAdapter adapter){
        this.adapter = adapter;
    }

    public int compareSizes(AppInfo f1, AppInfo f2) {
        if (f1 == null && f2 != null)
            return -1;
        else if (f1 != null && f2 == null)
            return 1;
        else if (f1 == null && f2 == null)
            return 0;
        else {
            // Example: sizes 10 and 20 give -1, so 10 comes first. The >= branch is reached only
            // for equal sizes and gives 0.
            if (f1.getSize() > f2.getSize()) {
                return 1;
            } else if (f1.getSize() >= f2.getSize()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareSizes((AppInfo) f1, (AppInfo) f2);
    }
}

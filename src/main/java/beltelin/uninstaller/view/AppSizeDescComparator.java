/*
 * Orders AppInfo by size, largest first, and puts null entries last. This is sort mode 3.
 */
package beltelin.uninstaller.view;

import beltelin.uninstaller.model.AppInfo;

import java.util.Comparator;

class AppSizeDescComparator implements Comparator {
    final AppListAdapter adapter;

    AppSizeDescComparator(AppListAdapter adapter){
        this.adapter = adapter;
    }

    public int compareSizesDescending(AppInfo f1, AppInfo f2) {
        if (f1 == null && f2 != null)
            return 1;
        else if (f1 != null && f2 == null)
            return -1;
        else if (f1 == null && f2 == null)
            return 0;
        else {
            // Example: sizes 20 and 10 give -1, so 20 leads. The >= branch is reached only for
            // equal sizes and gives 0.
            if (f1.getSize() > f2.getSize()) {
                return -1;
            } else if (f1.getSize() >= f2.getSize()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareSizesDescending((AppInfo) f1, (AppInfo) f2);
    }
}

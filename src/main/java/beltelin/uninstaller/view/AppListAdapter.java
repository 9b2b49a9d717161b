/*
 * Keeps every app in allItems, sorts that list in place with one of six comparators, and copies
 * the apps that match an upper-cased filter into filteredItems. Each row is built from
 * filteredItems, with the filter hits highlighted in the label. Item ids are positions in
 * filteredItems, so any resort or refilter renumbers the rows. Action-mode and item-selection
 * callbacks are passed on to an optional ActionModeListener, and a tap on an icon is matched to
 * its row through the position stored in the icon's tag.
 */
package beltelin.uninstaller.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import beltelin.uninstaller.R;
import beltelin.uninstaller.apps.AppUtils;
import beltelin.uninstaller.iconloader.IconView;
import beltelin.uninstaller.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class AppListAdapter extends com.manuelpeinado.multichoiceadapter.a.a.b implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * sortBy picks a comparator by mode: 0 name A-Z, 1 name Z-A, 2 size ascending, 3 size
     * descending, 4 date ascending, 5 date descending.
     */
    Comparator nameComparator = new AppNameComparator(this);
    Comparator nameDescComparator = new AppNameDescComparator(this);
    Comparator sizeComparator = new AppSizeComparator(this);
    Comparator sizeDescComparator = new AppSizeDescComparator(this);
    Comparator dateDescComparator =new AppDateDescComparator(this);
    Comparator dateComparator = new AppDateComparator(this);
    private final Context context;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    /**
     * Read from each newly inflated title. highlightText colors only through spans, so this stays
     * the layout's own text color.
     */
    private int defaultTextColor;
    private int notInstalledColor;
    private int notInstalledMatchColor;
    private int matchColor;
    private ArrayList allItems;
    private ArrayList filteredItems;
    private ActionModeListener listener;
    private int displayMode;
    /**
     * setItems puts it back to 0 first, so a new list keeps the loader's order in mode 0 and is
     * sorted again in any other mode, because sortBy acts only when the mode changes.
     */
    private int sortMode = 0;
    private boolean animateNewItems;
    private String filterText;
    /**
     * The highest row position that has played its entrance animation. It starts at -1 so that row
     * 0 animates, and it is only ever raised, so each row animates as the list scrolls down and
     * never again when scrolling back up.
     */
    private int lastAnimatedPosition;

    public AppListAdapter(Context context, Bundle savedInstanceState, int displayMode, boolean animateNewItems) {
        super(savedInstanceState);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = context.getPackageManager();
        notInstalledColor = context.getResources().getColor(R.color.app_not_installed);
        notInstalledMatchColor = context.getResources().getColor(R.color.app_not_installed_matches);
        matchColor = context.getResources().getColor(R.color.app_matches);
        this.displayMode = displayMode;
        this.animateNewItems = animateNewItems;
        lastAnimatedPosition = -1;
        // Runs last so that allItems and filteredItems exist before any row is requested.
        setItems(new ArrayList());
    }

    /**
     * Sorts only when the requested mode differs from the current one, so asking for the same mode
     * again after the items change does nothing. Sorting reorders allItems in place. A mode
     * outside 0-5 is stored but sorts nothing. setItems passes false because it rebuilds the
     * filtered list itself.
     */
    private void sortBy(int sortMode, boolean updateNow) {
        if (this.sortMode != sortMode) {
            this.sortMode = sortMode;
            switch (sortMode) {
                case 0:
                    Collections.sort(allItems, nameComparator);
                    break;
                case 1:
                    Collections.sort(allItems, nameDescComparator);
                    break;
                case 2:
                    Collections.sort(allItems, sizeComparator);
                    break;
                case 3:
                    Collections.sort(allItems, sizeDescComparator);
                    break;
                case 4:
                    Collections.sort(allItems, dateComparator);
                    break;
                case 5:
                    Collections.sort(allItems, dateDescComparator);
                    break;
                default:
                    break;
            }
            if (updateNow) {
                updateFilteredItems();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * filterText is already upper-cased, so upper-casing the label and the package name makes the
     * match case-insensitive. Example: the filter "cam", stored as "CAM", matches the label
     * "Camera" or the package "com.android.camera". A null or empty filter matches every app.
     */
    private boolean matchesFilter(AppInfo info) {
        if (TextUtils.isEmpty(filterText)) {
            return true;
        }
        return (info.getLabel() != null && info.getLabel().toUpperCase().contains(filterText))
                || (info.getPackageName() != null && info.getPackageName().toUpperCase().contains(filterText));
    }

    /**
     * Replaces filteredItems with a new list and clears the selection, whose positions would name
     * other apps in the new order.
     */
    private void updateFilteredItems() {
        // Walking allItems in order keeps filteredItems in the current sort order.
        filteredItems = new ArrayList();
        if (allItems != null) {
            for (AppInfo app : (ArrayList<AppInfo>) allItems) {
                if (matchesFilter(app)) {
                    filteredItems.add(app);
                }
            }
        }
        b();
    }

    /**
     * Builds the row for a position in filteredItems. When the list hands back a recycled
     * convertView, it reuses that view and the ViewHolder in its tag, so views are looked up only
     * when a row is inflated.
     */
    @Override
    public View a(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            holder = new ViewHolder(convertView);
            defaultTextColor = holder.title.getCurrentTextColor();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppInfo app = (AppInfo) getItem(position);
        if (app.getLabel() == null) {
            holder.title.setText(null);
        } else {
            // Installed apps get the default color with bold text. Apps that are not installed get
            // the not-installed colors without bold.
            if (app.isInstalled()) {
                highlightText(app.getLabel(), holder.title, defaultTextColor, matchColor, true);
            } else {
                highlightText(app.getLabel(), holder.title, notInstalledColor, notInstalledMatchColor, false);
            }
        }
        if (app.getLabel() == null) {
            holder.date.setText(null);
        } else {
            holder.date.setText(AppUtils.formatDate(app.getDate(), false));
        }
        holder.icon.setPackage(packageManager, app.getPackageName(), R.drawable.ic_default_launcher, true);
        if (app.isOnSdCard()) {
            holder.sdcard.setVisibility(View.VISIBLE);
        } else {
            holder.sdcard.setVisibility(View.GONE);
        }
        holder.size.setText(AppUtils.formatSize(app.getSize()));
        // Rewritten on every bind because recycled rows move between positions, and onClick reads
        // the position back from here.
        holder.icon.setTag(position);
        holder.icon.setOnClickListener(this);
        if (animateNewItems && position > lastAnimatedPosition) {
            ItemAnimations.animateEntrance(convertView);
            lastAnimatedPosition = position;
        }
        return convertView;
    }

    public void setListener(ActionModeListener listener) {
        this.listener = listener;
    }

    public void setFilterText(String text) {
        // Upper-cased once here so matchesFilter and highlightText can search upper-cased text for
        // it directly.
        filterText = (text == null ? null : text.toUpperCase());
        updateFilteredItems();
    }

    /**
     * Colors each filter hit matchColor and the text between hits normalColor, searching an
     * upper-cased copy of the text. Hits never overlap because each search resumes after the
     * previous hit. Example: text "Camera Cam" with filter "CAM" gives a hit at 0-3, a gap at 3-7,
     * a hit at 7-10, then an empty tail span at 10.
     */
    void highlightText(String text, TextView tv, int normalColor, int matchColor, boolean bold) {
        Spannable sp = new SpannableString(text);
        if (TextUtils.isEmpty(filterText)) {
            sp.setSpan(new ForegroundColorSpan(normalColor), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (bold) {
                sp.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            int i = 0;
            int filterLen = filterText.length();
            String upperText = text.toUpperCase();
            int p = upperText.indexOf(filterText, i);
            while (p >= 0) {
                if (p > i)
                    sp.setSpan(new ForegroundColorSpan(normalColor), i, p, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // toUpperCase can change the length of a string, for example ß becomes SS, so
                // positions found in upperText may run past text. This check and the tail check
                // keep setSpan inside the bounds of text.
                if (p + filterLen <= text.length()) {
                    sp.setSpan(new ForegroundColorSpan(matchColor), p, p + filterLen,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                i = p + filterLen;
                p = upperText.indexOf(filterText, i);
            }
            if (i <= text.length())
                sp.setSpan(new ForegroundColorSpan(normalColor), i, text.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (bold) {
                sp.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(sp);
    }

    /**
     * Keeps the current sort mode for the new list.
     */
    public void setItems(ArrayList items) {
        setItems(items, sortMode);
    }

    public void setItems(ArrayList items, int sortMode) {
        // Stores the caller's own list, so the later in-place sort also reorders the caller's
        // list.
        allItems = items;
        this.sortMode = 0;
        sortBy(sortMode, false);
        updateFilteredItems();
    }

    public ArrayList getFilteredItems() {
        return filteredItems;
    }

    public void setSortMode(int sortMode) {
        sortBy(sortMode, true);
    }

    public void clearSelection() {
        b();
    }

    /**
     * Reads the ids in the set returned by a() as positions in filteredItems, because getItemId
     * returns the position. Example: ids {0, 2} over three filtered apps give the first and third
     * app. A null set gives an empty list.
     */
    public ArrayList getSelectedItems() {
        ArrayList res = new ArrayList();
        Set<Long> checked = a();
        if (checked != null) {
            List items = getFilteredItems();
            int i = 0;
            for (int n = getCount(); i < n; i++) {
                if (checked.contains((long) i)) {
                    res.add(items.get(i));
                }
            }
        }
        return res;
    }

    @Override
    public int getCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null rather than throwing.
        return filteredItems == null || position >= filteredItems.size() ? null : filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because ids are positions, they change whenever sorting or filtering reorders the rows.
        return position;
    }

    /**
     * Returns true only when a listener took the menu item. Without a listener it returns false,
     * which reports the click as not handled.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (listener != null) {
            listener.onMenuItemSelected(item.getItemId());
            b();
            return true;
        }
        return false;
    }

    /**
     * Casting a null tag to Integer does not throw, and it is unboxed only inside the check, so a
     * view without a position tag is ignored.
     */
    @Override
    public void onClick(View v) {
        Integer pos = (Integer) v.getTag();
        if (v.getTag() != null) {
            a((long) pos, !a((long) pos));
        }

    }

    /**
     * Under the ActionMode.Callback contract, returning false aborts the mode, so the action mode
     * starts only when a listener is set.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (listener != null) {
            listener.onActionModeStarted();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        if (listener != null) {
            listener.onActionModeFinished();
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (listener != null)
            listener.onSelectionChanged();
    }

    /**
     * Returning false tells ActionMode that the menu was not changed.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * AppListAdapter$ViewHolder$$ViewBinder assigns these fields directly through
     * ButterKnife.bind, so they must stay non-private and their ids must match the binder's.
     */
    static class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(android.R.id.icon1)
        IconView icon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.app_date)
        TextView size;
        @Bind(android.R.id.text2)
        TextView date;
        @Bind(R.id.sdcard)
        ImageView sdcard;
        @Bind(R.id.checkbox)
        FrameLayout checkBox;
    }

}

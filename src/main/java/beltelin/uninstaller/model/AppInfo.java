/*
 * Holds the data shown for one app in the list and orders apps so that apps not installed come
 * before installed ones. compareApps does the ordering, and compareTo routes Comparable sorting to
 * it. writeToParcel and AppInfoCreator move an AppInfo through a Parcel, so both must handle the
 * fields in the same order.
 */
package beltelin.uninstaller.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.Collator;

public class AppInfo implements Parcelable, Comparable {
    /**
     * Each instance gets its own Collator for the default locale, so labels are compared by that
     * language's rules rather than by raw char codes.
     */
    private final Collator collator;
    private String label;
    private String packageName;
    private boolean installed;
    private long size;
    private long date;
    private boolean onSdCard;
    private String sourcePath;

    public AppInfo() {
        collator = Collator.getInstance();
    }

    /**
     * Example: an uninstalled "Zoom" against an installed "Alarm" gives -1, so Zoom sorts first
     * whatever the labels say. Two apps with the same installed flag fall through to the collator.
     */
    public int compareApps(AppInfo another) {
        if (!isInstalled() && another.isInstalled()) {
            return -1;
        } else if (isInstalled() && !another.isInstalled()) {
            return 1;
        }
        return collator.compare(getLabel(), another.getLabel());
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getLabel() {
        return label;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnSdCard(boolean onSdCard) {
        this.onSdCard = onSdCard;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public boolean isInstalled() {
        return installed;
    }

    @Override
    public int compareTo(Object another) {
        // Any argument that is not an AppInfo throws ClassCastException here.
        return compareApps((AppInfo) another);
    }

    public long getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getSize() {
        return size;
    }

    public boolean isOnSdCard() {
        return onSdCard;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the label, the package name and the installed flag go into the parcel, in the order
        // AppInfoCreator reads them back. The flag is written as the string "true" or "false".
        dest.writeString(label);
        dest.writeString(packageName);
        dest.writeString(Boolean.toString(installed));
    }

    public static final Parcelable.Creator CREATOR = new AppInfoCreator();
}

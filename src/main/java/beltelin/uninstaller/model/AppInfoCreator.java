/*
 * Rebuilds an AppInfo from a parcel in the order writeToParcel wrote the label, package name and
 * installed flag. Any string other than a case-insensitive "true" parses as false.
 */
package beltelin.uninstaller.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AppInfoCreator implements Parcelable.Creator {
    @Override
    public AppInfo createFromParcel(Parcel parcel) {
        AppInfo app = new AppInfo();
        app.setLabel(parcel.readString());
        app.setPackageName(parcel.readString());
        app.setInstalled(Boolean.parseBoolean(parcel.readString()));
        return app;
    }

    @Override
    public AppInfo[] newArray(int size) {
        return new AppInfo[size];
    }
}

package beltelin.uninstaller.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an AppInfo by reading the three strings back in the same order writeToParcel wrote
 * them.
 */
final class AppInfoCreator implements Parcelable.Creator {
    @Override
    public AppInfo createFromParcel(Parcel parcel) {
        AppInfo cont = new AppInfo();
        cont.setLabel(parcel.readString());
        cont.setPackageName(parcel.readString());
        // Boolean.parseBoolean yields false for null or any text other than "true", ignoring case.
        cont.setInstalled(Boolean.parseBoolean(parcel.readString()));
        return cont;
    }

    @Override
    public AppInfo[] newArray(int size) {
        return new AppInfo[size];
    }
}

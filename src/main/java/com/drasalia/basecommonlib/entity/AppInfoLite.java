package com.drasalia.basecommonlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** An app picked for the sandbox: package, APK path, label, and whether it opens fast. */
public class AppInfoLite implements Parcelable {
    public String packageName;
    public String path;
    public String appName;
    public boolean fastOpen;

    public AppInfoLite(String packageName, String path, String appName, boolean fastOpen) {
        this.packageName = packageName;
        this.path = path;
        this.appName = appName;
        this.fastOpen = fastOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeString(appName);
        dest.writeByte(fastOpen ? (byte) 1 : 0);
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            return new AppInfoLite(in.readString(), in.readString(), in.readString(), in.readByte() != 0);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}

/*
 * Carries url, cost and the new flag between screens as a Parcelable. The Parcel constructor must
 * read the fields in the order writeToParcel writes them: url, cost, then the flag.
 */
package com.albelio.template1.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One catalog entry, read from the catalog's JSON. A cost of 0 or less is free.
 */
public class Wallpaper implements Parcelable {

    private String url;
    private int cost;
    private boolean isNew;

    public Wallpaper(Parcel in) {
        url = in.readString();
        cost = in.readInt();
        isNew = in.readInt() == 1;
    }

    public String getUrl() {
        return url;
    }

    public int getCost() {
        return cost;
    }

    public boolean isNew() {
        return isNew;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(cost);
        // The flag travels as an int, 1 for true, which the constructor turns back with == 1.
        dest.writeInt(isNew ? 1 : 0);
    }

    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel in) {
            return new Wallpaper(in);
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };
}

/*
 * Pairs a category's id and name and makes them Parcelable, so a list of them can be passed
 * between screens; getTitle and getName both return the name.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

/** A category of courses; the search screens hand a list of them on as a filter. */
public class Category implements Parcelable {
    private String id;
    private String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the id before the name because createFromParcel reads them back in that order;
        // swapping either side would swap the two values.
        out.writeString(id);
        out.writeString(name);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in.readString(), in.readString());
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}

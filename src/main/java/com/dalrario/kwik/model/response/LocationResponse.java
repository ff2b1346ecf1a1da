/*
 * Gson-mapped page of locations from the "locations" key that can also travel through an Android
 * Parcel. The outer response parcels its cursor and location list, and each nested Location
 * parcels its own fields. In each class the Parcel constructor and writeToParcel must use the same
 * field order, because a Parcel has no field names and is read back in sequence.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationResponse extends SimpleCursorResponse<LocationResponse.Location>
    implements Parcelable {
  public static final Creator<LocationResponse> CREATOR = new Creator<LocationResponse>() {
    @Override
    public LocationResponse createFromParcel(Parcel source) {
      return new LocationResponse(source);
    }

    @Override
    public LocationResponse[] newArray(int size) {
      return new LocationResponse[size];
    }
  };

  @SerializedName("locations")
  public List<Location> mLocations;

  /**
   * Restores the cursor first and then the typed Location list, the same order writeToParcel
   * writes them.
   */
  public LocationResponse(Parcel parcel) {
    mCursor = parcel.readString();
    mLocations = parcel.createTypedArrayList(Location.CREATOR);
  }

  @Override
  public List<Location> getItems() {
    return mLocations;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mCursor);
    dest.writeTypedList(mLocations);
  }

  /**
   * A single location record mapped from the JSON keys id, title, address, latitude, longitude and
   * city.
   */
  public static class Location implements Parcelable {

    public static final Creator<Location> CREATOR = new Creator<Location>() {
      @Override
      public Location createFromParcel(Parcel source) {
        return new Location(source);
      }

      @Override
      public Location[] newArray(int size) {
        return new Location[size];
      }
    };

    @SerializedName("id")
    public long locationId;

    @SerializedName("title")
    public String title;

    @SerializedName("address")
    public String address;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("city")
    public String city;

    public Location() {}

    /**
     * Reads title, city, address, id, latitude and longitude in that order. If writeToParcel below
     * wrote them differently, values would land in the wrong fields.
     */
    public Location(Parcel parcel) {
      title = parcel.readString();
      city = parcel.readString();
      address = parcel.readString();
      locationId = parcel.readLong();
      latitude = parcel.readDouble();
      longitude = parcel.readDouble();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(title);
      dest.writeString(city);
      dest.writeString(address);
      dest.writeLong(locationId);
      dest.writeDouble(latitude);
      dest.writeDouble(longitude);
    }
  }
}

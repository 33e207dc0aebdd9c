// Stand-in for Google Play services' com.google.android.gms.cast.CastDevice: a receiver device, as a
// media route carries it in its extras.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;

/**
 * Keeps only a receiver's friendly name, parcelled as that one string and read from route extras
 * under a fixed key; the library's device also carries an id, address and model.
 */
public class CastDevice implements Parcelable {

  private static final String EXTRA_CAST_DEVICE = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

  public static final Creator<CastDevice> CREATOR =
      new Creator<CastDevice>() {
        @Override
        public CastDevice createFromParcel(Parcel in) {
          return new CastDevice(in.readString());
        }

        @Override
        public CastDevice[] newArray(int size) {
          return new CastDevice[size];
        }
      };

  private final String friendlyName;

  public CastDevice(String friendlyName) {
    this.friendlyName = friendlyName;
  }

  /** The device in a route's extras, or null. */
  @Nullable
  public static CastDevice getFromBundle(@Nullable Bundle extras) {
    if (extras == null) {
      return null;
    }
    extras.setClassLoader(CastDevice.class.getClassLoader());
    return extras.getParcelable(EXTRA_CAST_DEVICE);
  }

  public String getFriendlyName() {
    return friendlyName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(friendlyName);
  }
}

/*
 * A Parcelable with no state. writeToParcel writes nothing, and CREATOR builds a new empty item
 * for each parcel read. The private constructor leaves CREATOR as the only outside way to create
 * one.
 */
package com.mivorio.dev660523.app664698;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
  public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {

    @Override
    public AudioItem createFromParcel(Parcel source) {
      return new AudioItem();
    }

    @Override
    public AudioItem[] newArray(int size) {
      return new AudioItem[size];
    }

  };

  private AudioItem() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }
}

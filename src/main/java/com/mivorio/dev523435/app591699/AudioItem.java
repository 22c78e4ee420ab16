/*
 * Parcelable item that carries no data. writeToParcel writes nothing, and CREATOR reads nothing
 * back before returning a fresh instance, so a round trip gives an equal empty item.
 */
package com.mivorio.dev523435.app591699;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
	      @Override
	      public final AudioItem createFromParcel(Parcel parcel) {
	         return new AudioItem();
	      }
	
	      @Override
	      public final AudioItem[] newArray(int size) {
	         return new AudioItem[size];
	      }
	   };

	/**
	 * Private, so within this class instances come only from CREATOR.
	 */
	private AudioItem() {
	}
	  
	@Override
	public final int describeContents() {
	      return 0;
	   }

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
	   }
}

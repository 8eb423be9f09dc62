/*
 * Rebuilds an IconClickFallbackImagesImpl from a parcel by reading a single list, loading its
 * elements with the IconClickFallbackImages class loader.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImagesParcelableCreator
    implements Parcelable.Creator<IconClickFallbackImagesImpl> {
  @Override
  public IconClickFallbackImagesImpl createFromParcel(Parcel in) {
    return new IconClickFallbackImagesImpl(
        in.readArrayList(IconClickFallbackImages.class.getClassLoader()));
  }

  @Override
  public IconClickFallbackImagesImpl[] newArray(int size) {
    // Returns an array of nulls of the requested length, as the Creator contract expects.
    return new IconClickFallbackImagesImpl[size];
  }
}

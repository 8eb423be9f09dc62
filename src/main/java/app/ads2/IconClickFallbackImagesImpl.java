/*
 * Parcels an IconClickFallbackImagesBase by writing its image list with writeList. CREATOR, an
 * ImagesParcelableCreator, rebuilds instances from such a parcel.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The value class that AutoValue would generate for IconClickFallbackImages: what the builder and
 * ImagesParcelableCreator create, written to a parcel as the list that the creator reads back.
 */
public final class IconClickFallbackImagesImpl extends IconClickFallbackImagesBase {
  public static final Parcelable.Creator<IconClickFallbackImagesImpl> CREATOR = new ImagesParcelableCreator();

  public IconClickFallbackImagesImpl(List iconClickFallbackImageList) {
    super(iconClickFallbackImageList);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each list element must be a type that Parcel.writeList can write, or the call throws.
    dest.writeList(getIconClickFallbackImageList());
  }
}

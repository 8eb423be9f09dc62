package app.ads2;

import android.os.Parcelable;

import com.google.android.gms.internal.atv_ads_framework.zzbe;

import java.util.List;
import java.util.Objects;

/**
 * IconClickFallbackImages holds the list of fallback images for an icon click.
 */
public abstract class IconClickFallbackImages implements Parcelable {

  /**
   * Builder used to create an instance of {@link IconClickFallbackImages}.
   */
  public abstract static class Builder {

    /**
     * Creates a {@link IconClickFallbackImages} instance.
     */
    public abstract IconClickFallbackImages build();
  }

  /**
   * Returns a IconClickFallbackImages builder instance.
   */
  public static IconClickFallbackImages.Builder builder(
      List iconClickFallbackImageList) {
    // A null list fails here with NullPointerException, before zzbe.o is called. Whatever zzbe.o
    // returns is what the built value stores.
    Objects.requireNonNull(iconClickFallbackImageList);
    return new IconClickFallbackImagesBuilder()
        .setIconClickFallbackImageList(zzbe.o(iconClickFallbackImageList));
  }

  /**
   * Returns the list of icon click fallback images.
   */
  public abstract List getIconClickFallbackImageList();
}

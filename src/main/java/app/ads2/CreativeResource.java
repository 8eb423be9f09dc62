package app.ads2;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Information of an associated creative resource.
 */
public abstract class CreativeResource implements Parcelable {

  /**
   * Builder used to create an instance of {@link CreativeResource}.
   */
  public abstract static class Builder {

    /**
     * Width and height take any int with no range check; builder() sets both to 0.
     */
    public abstract Builder setWidth(int width);

    public abstract Builder setHeight(int height);

    @NonNull
    @KeepForSdk
    public abstract Builder setAltText(@Nullable String altText);

    @NonNull
    @KeepForSdk
    public abstract Builder setCreativeType(@Nullable String creativeType);

    @NonNull
    @KeepForSdk
    public abstract Builder setStaticResourceUri(@Nullable String staticResourceUri);

    /**
     * Creates a {@link CreativeResource} instance.
     */
    public abstract CreativeResource build();
  }

  /**
   * Returns a CreativeResource builder instance.
   */
  public static Builder builder() {
    // Every builder starts with zero sizes and empty strings, so build() sees every property set
    // even if the caller sets nothing. The string getters return null only when a setter is given
    // null.
    CreativeResourceBuilder builder = new CreativeResourceBuilder();
    builder.setWidth(0);
    builder.setHeight(0);
    builder.setAltText("");
    builder.setCreativeType("");
    builder.setStaticResourceUri("");
    return builder;
  }

  /**
   * Gets the width of the creative.
   */
  public abstract int getWidth();

  /**
   * Gets the height of the creative.
   */
  public abstract int getHeight();

  /**
   * Gets the alternate text of the creative.
   */
  @KeepForSdk
  @Nullable
  public abstract String getAltText();

  /**
   * Gets the content type of the creative.
   */
  @KeepForSdk
  @Nullable
  public abstract String getCreativeType();

  /**
   * Gets the static resource URI of the creative.
   */
  @KeepForSdk
  @Nullable
  public abstract String getStaticResourceUri();
}

/*
 * Mutable builder for CreativeResource: each setter stores one property and returns this for
 * chaining. build copies the five current values into an immutable private Value. Value returns
 * them from its getters and writes them to a Parcel as two ints, then three strings.
 */
package app.ads2;

import android.os.Parcel;

/**
 * The builder that AutoValue would generate for CreativeResource: holds the five properties and
 * builds a value from them.
 */
public final class CreativeResourceBuilder extends CreativeResource.Builder {
  /**
   * Unset properties keep Java defaults, 0 for the sizes and null for the strings; build checks
   * none of them.
   */
  private int width;
  private int height;
  private String altText;
  private String creativeType;
  private String staticResourceUri;

  @Override
  public CreativeResource.Builder setWidth(int width) {
    this.width = width;
    return this;
  }

  @Override
  public CreativeResource.Builder setHeight(int height) {
    this.height = height;
    return this;
  }

  @Override
  public CreativeResource.Builder setAltText(String altText) {
    this.altText = altText;
    return this;
  }

  @Override
  public CreativeResource.Builder setCreativeType(String creativeType) {
    this.creativeType = creativeType;
    return this;
  }

  @Override
  public CreativeResource.Builder setStaticResourceUri(String staticResourceUri) {
    this.staticResourceUri = staticResourceUri;
    return this;
  }

  @Override
  public CreativeResource build() {
    // Each call makes a new Value, so later setter calls don't change a value already built.
    return new Value(width, height, altText, creativeType, staticResourceUri);
  }

  private static final class Value extends CreativeResource {
    private final int width;
    private final int height;
    private final String altText;
    private final String creativeType;
    private final String staticResourceUri;

    Value(int width, int height, String altText, String creativeType, String staticResourceUri) {
      this.width = width;
      this.height = height;
      this.altText = altText;
      this.creativeType = creativeType;
      this.staticResourceUri = staticResourceUri;
    }

    @Override
    public int getWidth() {
      return width;
    }

    @Override
    public int getHeight() {
      return height;
    }

    @Override
    public String getAltText() {
      return altText;
    }

    @Override
    public String getCreativeType() {
      return creativeType;
    }

    @Override
    public String getStaticResourceUri() {
      return staticResourceUri;
    }

    @Override
    public int describeContents() {
      // 0: no file descriptors among the contents.
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The order is width, height, alt text, creative type, URI; a reader must take them back in
      // exactly this order.
      dest.writeInt(width);
      dest.writeInt(height);
      dest.writeString(altText);
      dest.writeString(creativeType);
      dest.writeString(staticResourceUri);
    }
  }
}

/*
 * Collects the fallback image list and builds an IconClickFallbackImagesImpl from it, so the
 * setter must run before build.
 */
package app.ads2;

import java.util.List;

public final class IconClickFallbackImagesBuilder extends IconClickFallbackImages.Builder {
  public List iconClickFallbackImageList;
  public final IconClickFallbackImages.Builder setIconClickFallbackImageList(List iconClickFallbackImageList) {
    // A null list is rejected at once here rather than later in build.
    if (iconClickFallbackImageList == null) {
      throw new NullPointerException("Null iconClickFallbackImageList");
    }
    this.iconClickFallbackImageList = iconClickFallbackImageList;
    return this;
  }
  @Override
  public final IconClickFallbackImages build() {
    List iconClickFallbackImageList;
    iconClickFallbackImageList = this.iconClickFallbackImageList;
    // This only triggers when the setter was never called, because the setter never stores null.
    if (iconClickFallbackImageList == null) {
      throw new IllegalStateException("Missing required properties: iconClickFallbackImageList");
    }
    return new IconClickFallbackImagesImpl(
        iconClickFallbackImageList);
  }
}

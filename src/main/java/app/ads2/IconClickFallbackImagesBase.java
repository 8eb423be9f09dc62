/*
 * Stores one non-null fallback image list and bases equality, hash code and string form on that
 * list alone.
 */
package app.ads2;

import java.util.List;

public abstract class IconClickFallbackImagesBase extends IconClickFallbackImages {

  public IconClickFallbackImagesBase(List iconClickFallbackImageList) {
    // The null check happens here, so every instance holds a list and the later methods can
    // dereference it without checks.
    if (iconClickFallbackImageList == null) {
      throw new NullPointerException("Null iconClickFallbackImageList");
    }
    this.iconClickFallbackImageList = iconClickFallbackImageList;
  }

  public final List iconClickFallbackImageList;

  @Override
  public List getIconClickFallbackImageList() {
    return iconClickFallbackImageList;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any IconClickFallbackImages through its getter, so instances of other
    // subclasses are equal when their lists are equal.
    if (o instanceof IconClickFallbackImages) {
      IconClickFallbackImages that = (IconClickFallbackImages) o;
      return this.iconClickFallbackImageList.equals(that.getIconClickFallbackImageList());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // For a list whose hash is 5, this gives (1 * 1000003) ^ 5 = 1000006.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.iconClickFallbackImageList.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "IconClickFallbackImages{"
        + "iconClickFallbackImageList=" + iconClickFallbackImageList
        + "}";
  }
}

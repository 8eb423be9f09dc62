/*
 * Binds activity_splash to a ConstraintLayout root holding a version TextView, a logo ImageView, a
 * GifImageView from the pl.droidsonroids.gif library and a loading TextView. inflate delegates to
 * bind, which looks the four children up in order and throws a NullPointerException naming the
 * first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import xyz.rogue.R;

/**
 * Binds R.layout.activity_splash. The generic lookups cast on assignment, so R.id.gif_image must
 * be a GifImageView or bind throws ClassCastException.
 */
public final class SplashBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final GifImageView gifImage;

  @NonNull
  public final TextView loadingView;

  /**
   * Nothing here ties container to rootLayout; only bind passes the same view for both, so a
   * direct caller may pass two different layouts.
   */
  public SplashBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView versionText,
      @NonNull ConstraintLayout container,
      @NonNull ImageView logoImage, @NonNull GifImageView gifImage, @NonNull TextView loadingView) {
    this.rootLayout = rootLayout;
    this.versionText = versionText;
    this.container = container;
    this.logoImage = logoImage;
    this.gifImage = gifImage;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the root's LayoutParams; attaching is done by addView, which throws on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.version_text;
      // version_text is searched first, so if it is absent the message names it even when later
      // views are missing too.
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }
      // container is not looked up. It is the root view itself, so container and rootLayout always refer
      // to the same ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.gif_image;
      GifImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TextView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root cast already ran when container was assigned, just after version_text was found,
      // so a root that is not a ConstraintLayout throws there before logo_image is searched, and
      // cannot fail here.
      return new SplashBinding((ConstraintLayout) rootView, versionText, container, logoImage, gifImage, loadingView);
    }
    // getResourceName gives the package:type/entry name, so a missing loading_view is reported by
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

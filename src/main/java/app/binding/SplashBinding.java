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
 * Binds R.layout.activity_splash. The generic lookups cast on assignment, so R.id.splash_logo must
 * be a GifImageView or bind throws ClassCastException.
 */
public final class SplashBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAppVersionName;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final GifImageView splashLogo;

  @NonNull
  public final TextView tvSlogan;

  public SplashBinding(@NonNull ConstraintLayout root, @NonNull TextView tvAppVersionName,
      @NonNull ConstraintLayout container,
      @NonNull ImageView ivSplash, @NonNull GifImageView splashLogo, @NonNull TextView tvSlogan) {
    this.root = root;
    this.tvAppVersionName = tvAppVersionName;
    this.container = container;
    this.ivSplash = ivSplash;
    this.splashLogo = splashLogo;
    this.tvSlogan = tvSlogan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; addView attaches, and it needs a non-null parent
    // when attachToParent is true.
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
      id = R.id.app_version_name;
      TextView tvAppVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionName == null) {
        break missingId;
      }
      // container is not looked up. It is the root view itself, so container and root always refer
      // to the same ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_splash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      GifImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      return new SplashBinding((ConstraintLayout) rootView, tvAppVersionName, container, ivSplash, splashLogo, tvSlogan);
    }
    // id still holds the failed lookup, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_dialog_setting, rooted at a ConstraintLayout, to a holder of 24 required children:
 * eight arrow images, eight row layouts and eight text views. The arrows and rows share the
 * suffixes about, audioLanguage, clearCache, language, parentalLock, subtitleBg, subtitleLanguage
 * and subtitleSize. Either inflate overload creates the tree and passes its root to bind, which
 * resolves all 24 ids in one fixed sequence. The first missing id ends that sequence with a
 * NullPointerException naming it, so a partially matching layout never produces a holder.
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

import xyz.rogue.R;

public final class SettingsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each of the eight arrow fields shares a suffix with one of the eight layout fields below. bind
   * fills both groups from ids of matching names, arrow_x and layout_x.
   */
  @NonNull
  public final ImageView arrowAbout;

  @NonNull
  public final ImageView arrowAudioLanguage;

  @NonNull
  public final ImageView arrowClearCache;

  @NonNull
  public final ImageView arrowLanguage;

  @NonNull
  public final ImageView arrowParentalLock;

  @NonNull
  public final ImageView arrowSubtitleBg;

  @NonNull
  public final ImageView arrowSubtitleLanguage;

  @NonNull
  public final ImageView arrowSubtitleSize;

  /**
   * Row containers. Like every field here they are final, assigned once in the constructor, and
   * non-null whenever bind made the holder, since bind throws rather than pass a null.
   */
  @NonNull
  public final ConstraintLayout layoutAbout;

  @NonNull
  public final ConstraintLayout layoutAudioLanguage;

  @NonNull
  public final ConstraintLayout layoutClearCache;

  @NonNull
  public final ConstraintLayout layoutLanguage;

  @NonNull
  public final ConstraintLayout layoutParentalLock;

  @NonNull
  public final ConstraintLayout layoutSubtitleBg;

  @NonNull
  public final ConstraintLayout layoutSubtitleLanguage;

  @NonNull
  public final ConstraintLayout layoutSubtitleSize;

  /**
   * Six text views share a suffix with a row: audioLanguage, language, parentalLock, subtitleBg,
   * subtitleLanguage and subtitleSize. tvCacheSize and tvSettingsTitle have no row of the same
   * suffix, and no text view exists for the about row.
   */
  @NonNull
  public final TextView tvAudioLanguage;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvParentalLock;

  @NonNull
  public final TextView tvSettingsTitle;

  @NonNull
  public final TextView tvSubtitleBg;

  @NonNull
  public final TextView tvSubtitleLanguage;

  @NonNull
  public final TextView tvSubtitleSize;

  /**
   * Takes the root, then the 24 children in field order: arrows, layouts, then text views, each
   * group alphabetical by suffix. Many arguments share a type, so swapping two of the same type
   * still compiles and misassigns them. Callers must keep this order, as bind does.
   */
  public SettingsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowAbout,
      @NonNull ImageView arrowAudioLanguage, @NonNull ImageView arrowClearCache,
      @NonNull ImageView arrowLanguage, @NonNull ImageView arrowParentalLock,
      @NonNull ImageView arrowSubtitleBg, @NonNull ImageView arrowSubtitleLanguage,
      @NonNull ImageView arrowSubtitleSize, @NonNull ConstraintLayout layoutAbout,
      @NonNull ConstraintLayout layoutAudioLanguage, @NonNull ConstraintLayout layoutClearCache,
      @NonNull ConstraintLayout layoutLanguage, @NonNull ConstraintLayout layoutParentalLock,
      @NonNull ConstraintLayout layoutSubtitleBg,
      @NonNull ConstraintLayout layoutSubtitleLanguage, @NonNull ConstraintLayout layoutSubtitleSize,
      @NonNull TextView tvAudioLanguage, @NonNull TextView tvCacheSize, @NonNull TextView tvLanguage,
      @NonNull TextView tvParentalLock, @NonNull TextView tvSettingsTitle,
      @NonNull TextView tvSubtitleBg, @NonNull TextView tvSubtitleLanguage,
      @NonNull TextView tvSubtitleSize) {
    this.rootView = rootView;
    this.arrowAbout = arrowAbout;
    this.arrowAudioLanguage = arrowAudioLanguage;
    this.arrowClearCache = arrowClearCache;
    this.arrowLanguage = arrowLanguage;
    this.arrowParentalLock = arrowParentalLock;
    this.arrowSubtitleBg = arrowSubtitleBg;
    this.arrowSubtitleLanguage = arrowSubtitleLanguage;
    this.arrowSubtitleSize = arrowSubtitleSize;
    this.layoutAbout = layoutAbout;
    this.layoutAudioLanguage = layoutAudioLanguage;
    this.layoutClearCache = layoutClearCache;
    this.layoutLanguage = layoutLanguage;
    this.layoutParentalLock = layoutParentalLock;
    this.layoutSubtitleBg = layoutSubtitleBg;
    this.layoutSubtitleLanguage = layoutSubtitleLanguage;
    this.layoutSubtitleSize = layoutSubtitleSize;
    this.tvAudioLanguage = tvAudioLanguage;
    this.tvCacheSize = tvCacheSize;
    this.tvLanguage = tvLanguage;
    this.tvParentalLock = tvParentalLock;
    this.tvSettingsTitle = tvSettingsTitle;
    this.tvSubtitleBg = tvSubtitleBg;
    this.tvSubtitleLanguage = tvSubtitleLanguage;
    this.tvSubtitleSize = tvSubtitleSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. Without a parent, the inflater has
    // no container from which to create layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to make layout params. Attaching is left to addView, so
    // the inflater returns the layout root that bind needs. Passing true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.layout_dialog_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // Lookup order matches the constructor: arrows, then layouts, then text views. If both
      // arrow_language and tv_cache_size are missing, the sequence stops at arrow_language, the
      // fourth check, and only that id is reported.
      id = R.id.arrow_about;
      ImageView arrowAbout = ViewBindings.findChildViewById(rootView, id);
      if (arrowAbout == null) {
        break missingId;
      }

      id = R.id.arrow_audio_language;
      ImageView arrowAudioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (arrowAudioLanguage == null) {
        break missingId;
      }

      id = R.id.arrow_clear_cache;
      ImageView arrowClearCache = ViewBindings.findChildViewById(rootView, id);
      if (arrowClearCache == null) {
        break missingId;
      }

      id = R.id.arrow_language;
      ImageView arrowLanguage = ViewBindings.findChildViewById(rootView, id);
      if (arrowLanguage == null) {
        break missingId;
      }

      id = R.id.arrow_parental_lock;
      ImageView arrowParentalLock = ViewBindings.findChildViewById(rootView, id);
      if (arrowParentalLock == null) {
        break missingId;
      }

      id = R.id.arrow_subtitle_bg;
      ImageView arrowSubtitleBg = ViewBindings.findChildViewById(rootView, id);
      if (arrowSubtitleBg == null) {
        break missingId;
      }

      id = R.id.arrow_subtitle_language;
      ImageView arrowSubtitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (arrowSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.arrow_subtitle_size;
      ImageView arrowSubtitleSize = ViewBindings.findChildViewById(rootView, id);
      if (arrowSubtitleSize == null) {
        break missingId;
      }

      // Row layouts are checked only after all eight arrows exist. A layout lacking an arrow
      // therefore reports that arrow id even when rows are missing too.
      id = R.id.layout_about;
      ConstraintLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_audio_language;
      ConstraintLayout layoutAudioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioLanguage == null) {
        break missingId;
      }

      id = R.id.layout_clear_cache;
      ConstraintLayout layoutClearCache = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = R.id.layout_language;
      ConstraintLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_parental_lock;
      ConstraintLayout layoutParentalLock = ViewBindings.findChildViewById(rootView, id);
      if (layoutParentalLock == null) {
        break missingId;
      }

      id = R.id.layout_subtitle_bg;
      ConstraintLayout layoutSubtitleBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitleBg == null) {
        break missingId;
      }

      id = R.id.layout_subtitle_language;
      ConstraintLayout layoutSubtitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.layout_subtitle_size;
      ConstraintLayout layoutSubtitleSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitleSize == null) {
        break missingId;
      }

      // Text views come last, so a missing text view is reported only when all 16 image and layout
      // lookups before it succeeded.
      id = R.id.tv_audio_language;
      TextView tvAudioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioLanguage == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_parental_lock;
      TextView tvParentalLock = ViewBindings.findChildViewById(rootView, id);
      if (tvParentalLock == null) {
        break missingId;
      }

      id = R.id.tv_settings_title;
      TextView tvSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_bg;
      TextView tvSubtitleBg = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleBg == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_language;
      TextView tvSubtitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_size;
      TextView tvSubtitleSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleSize == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned views. The root must itself be a
      // ConstraintLayout, or this cast throws ClassCastException, which escapes as is rather than
      // as the missing-view message.
      return new SettingsDialogBinding((ConstraintLayout) rootView, arrowAbout, arrowAudioLanguage,
          arrowClearCache, arrowLanguage, arrowParentalLock, arrowSubtitleBg,
          arrowSubtitleLanguage, arrowSubtitleSize, layoutAbout, layoutAudioLanguage,
          layoutClearCache, layoutLanguage, layoutParentalLock, layoutSubtitleBg,
          layoutSubtitleLanguage, layoutSubtitleSize, tvAudioLanguage, tvCacheSize, tvLanguage,
          tvParentalLock, tvSettingsTitle, tvSubtitleBg, tvSubtitleLanguage, tvSubtitleSize);
    }
    // id still holds the value set just before the failing check, so the message is the fixed
    // prefix followed by package:id/entry for that view. An id unknown to the resources would
    // instead make getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

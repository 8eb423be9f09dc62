/*
 * Binds a screen rooted in a ConstraintLayout to six TextViews: five per-language entries and a
 * title. Both inflate overloads hand the tree to bind, which resolves each TextView by id in a
 * fixed order. bind throws NullPointerException for the first view not found, so a binding
 * returned by bind has all six fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class SetDefaultLanguageActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLangAr;

  @NonNull
  public final TextView tvLangEn;

  @NonNull
  public final TextView tvLangEs;

  @NonNull
  public final TextView tvLangFr;

  @NonNull
  public final TextView tvLangPt;

  @NonNull
  public final TextView tvTitle;

  public SetDefaultLanguageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLangAr, @NonNull TextView tvLangEn, @NonNull TextView tvLangEs,
      @NonNull TextView tvLangFr, @NonNull TextView tvLangPt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvLangAr = tvLangAr;
    this.tvLangEn = tvLangEn;
    this.tvLangEs = tvLangEs;
    this.tvLangFr = tvLangFr;
    this.tvLangPt = tvLangPt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetDefaultLanguageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetDefaultLanguageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The addView below does it, which requires parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_default_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetDefaultLanguageActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Lookups go ar, en, es, fr, pt, then title. The first absent view is the one reported, even
      // if later ones are missing too.
      id = R.id.tv_lang_ar;
      TextView tvLangAr = ViewBindings.findChildViewById(rootView, id);
      if (tvLangAr == null) {
        break missingId;
      }

      id = R.id.tv_lang_en;
      TextView tvLangEn = ViewBindings.findChildViewById(rootView, id);
      if (tvLangEn == null) {
        break missingId;
      }

      id = R.id.tv_lang_es;
      TextView tvLangEs = ViewBindings.findChildViewById(rootView, id);
      if (tvLangEs == null) {
        break missingId;
      }

      id = R.id.tv_lang_fr;
      TextView tvLangFr = ViewBindings.findChildViewById(rootView, id);
      if (tvLangFr == null) {
        break missingId;
      }

      id = R.id.tv_lang_pt;
      TextView tvLangPt = ViewBindings.findChildViewById(rootView, id);
      if (tvLangPt == null) {
        break missingId;
      }

      // tv_title is checked last, so a layout missing only it still runs all five language lookups
      // before failing.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded, and the root cast needs a
      // ConstraintLayout top element.
      return new SetDefaultLanguageActivityBinding((ConstraintLayout) rootView, tvLangAr, tvLangEn,
          tvLangEs, tvLangFr, tvLangPt, tvTitle);
    }
    // getResourceName gives the id's package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

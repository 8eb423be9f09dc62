/*
 * Binds activity_smb, a ConstraintLayout screen holding back, add and sync image views, a title, a
 * TvRecyclerView server list, a ConstraintLayout under layout_loading, a GIF view and several
 * texts. bind checks ten child ids in a fixed order and stops at the first one that is absent,
 * naming it in a NullPointerException. If all ten are found, bind casts the root and passes
 * everything to the constructor. inflate produces the tree and delegates to bind, so both entry
 * points are checked the same way.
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

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import pl.droidsonroids.gif.GifImageView;

import xyz.rogue.R;

public final class SmbBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView backButton;

  /**
   * A GifImageView from pl.droidsonroids.gif, found under iv_loading. The generic lookup assigns
   * it without a type check, so a view of another type under that id fails with
   * ClassCastException.
   */
  @NonNull
  public final GifImageView loadingGif;

  @NonNull
  public final ImageView syncButton;

  /**
   * This is a ConstraintLayout found under layout_loading, separate from the root view.
   */
  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TvRecyclerView serverList;

  /**
   * appearText comes from tv_appear_moment and processText from tv_process_files. These field
   * names differ from the ids, so trace them to the layout by id.
   */
  @NonNull
  public final TextView appearText;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView processText;

  @NonNull
  public final TextView titleText;

  public SmbBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addButton,
      @NonNull ImageView backButton, @NonNull GifImageView loadingGif, @NonNull ImageView syncButton,
      @NonNull ConstraintLayout loadingLayout, @NonNull TvRecyclerView serverList,
      @NonNull TextView appearText, @NonNull TextView loadingText, @NonNull TextView processText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.loadingGif = loadingGif;
    this.syncButton = syncButton;
    this.loadingLayout = loadingLayout;
    this.serverList = serverList;
    this.appearText = appearText;
    this.loadingText = loadingText;
    this.processText = processText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmbBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The ids are checked in alphabetical order of their names. A missing id stops the search:
    // with iv_sync absent, the six ids after it are never looked up and the error names iv_sync.
    missingId: {
      id = R.id.iv_add;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      GifImageView loadingGif = ViewBindings.findChildViewById(rootView, id);
      if (loadingGif == null) {
        break missingId;
      }

      id = R.id.iv_sync;
      ImageView syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rv_server_list;
      TvRecyclerView serverList = ViewBindings.findChildViewById(rootView, id);
      if (serverList == null) {
        break missingId;
      }

      id = R.id.tv_appear_moment;
      TextView appearText = ViewBindings.findChildViewById(rootView, id);
      if (appearText == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_process_files;
      TextView processText = ViewBindings.findChildViewById(rootView, id);
      if (processText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout. The arguments
      // must stay in the order of the constructor's eleven parameters.
      return new SmbBinding((ConstraintLayout) rootView, addButton, backButton, loadingGif,
          syncButton, loadingLayout, serverList, appearText, loadingText, processText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SmbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies the layout params only. The view is attached through addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_smb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

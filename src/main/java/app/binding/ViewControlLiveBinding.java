/*
 * Binds the view_control_live layout, a FrameLayout root with fifteen required children: a plain
 * View, a RoundImageView, an ImageView, an AppCompatImageView, two ConstraintLayouts, a
 * TvRecyclerView and eight TextViews. inflate builds the tree and passes its root to bind. bind
 * looks up the children in a fixed order and either returns a binding with all sixteen fields set
 * or throws a NullPointerException naming the first missing id. Some id names, such as
 * layout_control, ll_epg and ll_favorite, are also bound by ViewControlLivePadBinding with other
 * view types, so each class works only on the tree of its own layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.RoundImageView;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class ViewControlLiveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RoundImageView ivChannelIcon;

  @NonNull
  public final ImageView ivLeftArrow;

  /**
   * Declared as AppCompatImageView, unlike ivLeftArrow, so bind accepts only that class or a
   * subclass under iv_right_arrow and fails the cast for a plain ImageView.
   */
  @NonNull
  public final AppCompatImageView ivRightArrow;

  @NonNull
  public final ConstraintLayout layoutControl;

  @NonNull
  public final ConstraintLayout layoutOptions;

  @NonNull
  public final TextView llChannelList;

  @NonNull
  public final TextView llEpg;

  @NonNull
  public final TextView llFavorite;

  @NonNull
  public final TvRecyclerView rvLiveList;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvControllerChannelId;

  @NonNull
  public final TextView tvControllerChannelName;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * The constructor stores the references as given and checks none for null; the non-null
   * guarantee on each field comes from bind's checks.
   */
  public ViewControlLiveBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull RoundImageView ivChannelIcon, @NonNull ImageView ivLeftArrow,
      @NonNull AppCompatImageView ivRightArrow, @NonNull ConstraintLayout layoutControl,
      @NonNull ConstraintLayout layoutOptions, @NonNull TextView llChannelList,
      @NonNull TextView llEpg, @NonNull TextView llFavorite, @NonNull TvRecyclerView rvLiveList,
      @NonNull TextView tvAudio, @NonNull TextView tvControllerChannelId,
      @NonNull TextView tvControllerChannelName, @NonNull TextView tvQuality,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivChannelIcon = ivChannelIcon;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRightArrow = ivRightArrow;
    this.layoutControl = layoutControl;
    this.layoutOptions = layoutOptions;
    this.llChannelList = llChannelList;
    this.llEpg = llEpg;
    this.llFavorite = llFavorite;
    this.rvLiveList = rvLiveList;
    this.tvAudio = tvAudio;
    this.tvControllerChannelId = tvControllerChannelId;
    this.tvControllerChannelName = tvControllerChannelName;
    this.tvQuality = tvQuality;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the root itself; attaching, when requested,
    // is left to addView below.
    View root = inflater.inflate(R.layout.view_control_live, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlLiveBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so a break leaves it holding the id of the first missing
    // view for the message after the block.
    int id;
    missingId: {
      id = R.id.divider;
      // findChildViewById returns a generic type that is cast on assignment, so each lookup also
      // checks the view's class; a wrong class throws ClassCastException rather than the
      // missing-view error.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_channel_icon;
      RoundImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelIcon == null) {
        break missingId;
      }

      id = R.id.iv_left_arrow;
      ImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftArrow == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      AppCompatImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.layout_control;
      // layout_control must hold a ConstraintLayout here, while ViewControlLivePadBinding expects
      // a LinearLayout under the same R.id constant, so passing the other layout's tree fails at
      // this cast.
      ConstraintLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_options;
      ConstraintLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = R.id.ll_channel_list;
      // ll_channel_list, ll_epg and ll_favorite are all fetched as TextView, so a view of another
      // class under any of them fails the cast on assignment.
      TextView llChannelList = ViewBindings.findChildViewById(rootView, id);
      if (llChannelList == null) {
        break missingId;
      }

      id = R.id.ll_epg;
      TextView llEpg = ViewBindings.findChildViewById(rootView, id);
      if (llEpg == null) {
        break missingId;
      }

      id = R.id.ll_favorite;
      TextView llFavorite = ViewBindings.findChildViewById(rootView, id);
      if (llFavorite == null) {
        break missingId;
      }

      id = R.id.rv_live_list;
      TvRecyclerView rvLiveList = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveList == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_controller_channel_id;
      TextView tvControllerChannelId = ViewBindings.findChildViewById(rootView, id);
      if (tvControllerChannelId == null) {
        break missingId;
      }

      id = R.id.tv_controller_channel_name;
      TextView tvControllerChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvControllerChannelName == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the eight TextViews share a type, so
      // swapping two of them would compile and bind the wrong view.
      return new ViewControlLiveBinding((FrameLayout) rootView, divider, ivChannelIcon, ivLeftArrow,
          ivRightArrow, layoutControl, layoutOptions, llChannelList, llEpg, llFavorite, rvLiveList,
          tvAudio, tvControllerChannelId, tvControllerChannelName, tvQuality, tvSubtitle);
    }
    // Example: if the first nine lookups succeed and rv_live_list is missing, id holds
    // rv_live_list's id here, and the lookups from tv_audio onward never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

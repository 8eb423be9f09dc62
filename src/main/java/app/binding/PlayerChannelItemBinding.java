/*
 * Binds the player's channel list item: a LinearLayout root with eight required children of mixed
 * types, including a RoundImageView, a ShimmerFrameLayout and a PlayingView. bind resolves them by
 * id in declaration order and builds the binding only when all eight are found. Otherwise it
 * throws a NullPointerException naming the first missing id. inflate creates the item detached,
 * attaches it if asked, and delegates to bind.
 */
package app.binding;

import java.util.Objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvenor.view.PlayingView;
import com.syvenor.view.RoundImageView;

import xyz.rogue.R;

/**
 * <p>
 * 播放器频道列表项布局的ViewBinding。
 */
public final class PlayerChannelItemBinding
    implements
        ViewBinding {

  /**
   * 根视图。
   */
  @NonNull public final LinearLayout root;

  /**
   * 获取根视图。
   *
   * @return 根视图。
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from the inflated root.
    return root;
  }

  /**
   * 子视图。
   */
  @NonNull public final ImageView ivVipIcon;
  @NonNull public final TextView liveChannelEpg;
  /**
   * Typed as RoundImageView, so the view under live_channel_image must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull public final RoundImageView liveChannelImage;
  @NonNull public final ShimmerFrameLayout liveChannelImageShimmer;
  @NonNull public final TextView liveChannelImageText;
  @NonNull public final TextView liveChannelTitle;
  @NonNull public final PlayingView playingView;
  @NonNull public final TextView tvLiveChannelNumber;

  /**
   * 构造方法。
   *
   * @param root
   * 根视图。
   */
  public PlayerChannelItemBinding(
      @NonNull LinearLayout root,
      @NonNull ImageView ivVipIcon,
      @NonNull TextView liveChannelEpg,
      @NonNull RoundImageView liveChannelImage,
      @NonNull ShimmerFrameLayout liveChannelImageShimmer,
      @NonNull TextView liveChannelImageText,
      @NonNull TextView liveChannelTitle,
      @NonNull PlayingView playingView,
      @NonNull TextView tvLiveChannelNumber) {
    // Four parameters are TextView, so the compiler cannot catch a swap among liveChannelEpg,
    // liveChannelImageText, liveChannelTitle and tvLiveChannelNumber. bind passes them in
    // declaration order.
    this.root = root;

    this.ivVipIcon = ivVipIcon;
    this.liveChannelEpg = liveChannelEpg;
    this.liveChannelImage = liveChannelImage;
    this.liveChannelImageShimmer = liveChannelImageShimmer;
    this.liveChannelImageText = liveChannelImageText;
    this.liveChannelTitle = liveChannelTitle;
    this.playingView = playingView;
    this.tvLiveChannelNumber = tvLiveChannelNumber;
  }

  /**
   * 从传入的根视图取出子视图，赋予成员变量。
   *
   * @param rootView
   * 根视图。
   *
   * @return 成员变量包装好的{@code PlayerChannelItemBinding}。
   *
   * @throws NullPointerException
   * 如果rootView为{@code null}或缺少必需的子视图。
   */
  @NonNull public static PlayerChannelItemBinding bind(
      @NonNull final View rootView) {
    // Updated before each lookup so the final throw can name the id whose lookup came back null.
    int id;
    missingId: {
      id = R.id.iv_vip_icon;
      final ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);

      if (Objects.nonNull(ivVipIcon)) {
        id = R.id.live_channel_epg;
        final TextView liveChannelEpg = ViewBindings.findChildViewById(rootView, id);

        if (Objects.nonNull(liveChannelEpg)) {
          id = R.id.live_channel_image;
          final RoundImageView liveChannelImage = ViewBindings.findChildViewById(rootView, id);

          if (Objects.nonNull(liveChannelImage)) {
            id = R.id.live_channel_image_shimmer;
            // Each assignment casts to the field's declared type, so a non-ShimmerFrameLayout
            // under this id throws ClassCastException before any null check.
            final ShimmerFrameLayout liveChannelImageShimmer = ViewBindings
                .findChildViewById(rootView, id);

            if (Objects.nonNull(liveChannelImageShimmer)) {
              id = R.id.live_channel_image_text;
              final TextView liveChannelImageText = ViewBindings.findChildViewById(rootView, id);

              if (Objects.nonNull(liveChannelImageText)) {
                id = R.id.live_channel_title;
                final TextView liveChannelTitle = ViewBindings.findChildViewById(rootView, id);

                if (Objects.nonNull(liveChannelTitle)) {
                  id = R.id.playing_view;
                  final PlayingView playingView = ViewBindings.findChildViewById(rootView, id);

                  if (Objects.nonNull(playingView)) {
                    id = R.id.tv_live_channel_number;
                    final TextView tvLiveChannelNumber = ViewBindings.findChildViewById(
                        rootView, id);

                    if (Objects.nonNull(tvLiveChannelNumber)) {
                      // All eight views were found, and the LinearLayout cast on rootView is the
                      // last point where bind can fail.
                      return new PlayerChannelItemBinding(
                          (LinearLayout) rootView,

                          ivVipIcon,
                          liveChannelEpg,
                          liveChannelImage,
                          liveChannelImageShimmer,
                          liveChannelImageText,
                          liveChannelTitle,
                          playingView,
                          tvLiveChannelNumber);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Example: if the first six views exist but playing_view is missing, id is R.id.playing_view
    // and tv_live_channel_number is never looked up.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
  }

  /**
   * 构造PlayerChannelItemBinding类型的新实例。
   *
   * @param inflater
   * 布局膨胀器。
   *
   * @param parent
   * 父容器。
   *
   * @param attachToParent
   * 参见{@link LayoutInflater#inflate(int, ViewGroup, boolean)}。
   *
   * @return 根据同名参数构造的{@code PlayerChannelItemBinding}类型的新实例。
   */
  @NonNull public static PlayerChannelItemBinding inflate(
      @NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // attachToParent false keeps inflation detached, while a non-null parent still supplies layout
    // params.
    final View root = inflater.inflate(
        R.layout.item_player_channel_new,
        parent, false);

    // Attaching requires a non-null parent. With a null parent and a true flag this dereferences
    // null.
    if (attachToParent) {
      parent.addView(root);
    }

    return PlayerChannelItemBinding.bind(root);
  }

}

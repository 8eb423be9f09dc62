/*
 * Binds the series-selection dialog layout: a LinearLayout root with two image views, a nested
 * LinearLayout, a TvRecyclerView and a text view. bind resolves the five children in a fixed order
 * and constructs the binding only when all are present. The one-argument inflate supplies no
 * parent and no attach. The three-argument form inflates detached, attaches on request and then
 * runs bind.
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

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

/**
 * <p>
 * 选集对话框布局的ViewBinding。
 */
public final class SelectSeriesDialogBinding
    implements
        ViewBinding {

  /**
   * 根视图。
   */
  @NonNull public final LinearLayout root;

  /**
   * Returns the root LinearLayout, which is a different view from the child LinearLayout held in
   * tvTips.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull public final ImageView ivSeasonNext;
  @NonNull public final ImageView ivSeasonPre;
  /**
   * Typed as LinearLayout, so bind's assignment requires the view under tv_tips to be a
   * LinearLayout or a subclass.
   */
  @NonNull public final LinearLayout tvTips;
  @NonNull public final TvRecyclerView rvEpisode;
  @NonNull public final TextView tvSeason;

  /**
   * 构造方法。
   *
   * @param root
   * 根视图。
   */
  public SelectSeriesDialogBinding(
      @NonNull LinearLayout root,

      @NonNull ImageView ivSeasonNext,
      @NonNull ImageView ivSeasonPre,
      @NonNull LinearLayout tvTips,
      @NonNull TvRecyclerView rvEpisode,
      @NonNull TextView tvSeason) {
    this.root = root;

    // ivSeasonNext and ivSeasonPre share the ImageView type, so swapping them in bind's call would
    // compile and bind each to the other's view.
    this.ivSeasonNext = ivSeasonNext;
    this.ivSeasonPre = ivSeasonPre;
    this.tvTips = tvTips;
    this.rvEpisode = rvEpisode;
    this.tvSeason = tvSeason;
  }

  /**
   * 从传入的根视图取出子视图，赋予成员变量。
   *
   * @param rootView
   * 根视图。
   *
   * @return 成员变量包装好的{@code SelectSeriesDialogBinding}。
   *
   * @throws NullPointerException
   * 如果rootView为{@code null}或缺少必需的子视图。
   */
  @NonNull public static SelectSeriesDialogBinding bind(@NonNull final View rootView) {
    // Set before each lookup. The throw below reads it to name the first child that was not found.
    int id;
    missingId: {
      id = R.id.iv_season_next;
      final ImageView ivSeasonNext = ViewBindings.findChildViewById(rootView, id);

      if (Objects.nonNull(ivSeasonNext)) {
        id = R.id.iv_season_pre;
        final ImageView ivSeasonPre = ViewBindings.findChildViewById(rootView, id);

        if (Objects.nonNull(ivSeasonPre)) {
          id = R.id.tv_tips;
          final LinearLayout tvTips = ViewBindings.findChildViewById(rootView, id);

          if (Objects.nonNull(tvTips)) {
            id = R.id.rv_episode;
            final TvRecyclerView rvEpisode = ViewBindings.findChildViewById(rootView, id);

            if (Objects.nonNull(rvEpisode)) {
              id = R.id.tv_season;
              final TextView tvSeason = ViewBindings.findChildViewById(rootView, id);

              if (Objects.nonNull(tvSeason)) {
                // rootView is cast to LinearLayout only after all five children are found. A
                // different root type throws ClassCastException here.
                return new SelectSeriesDialogBinding(
                    (LinearLayout) rootView,

                    ivSeasonNext,
                    ivSeasonPre,
                    tvTips,
                    rvEpisode,
                    tvSeason);
              }
            }
          }
        }
      }
    }

    // Example: with iv_season_next, iv_season_pre and tv_tips present but rv_episode absent, id is
    // R.id.rv_episode and tv_season is never checked.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
  }

  /**
   * 构造SelectSeriesDialogBinding类型的新实例。
   *
   * @param inflater
   * 布局膨胀器。
   *
   * @return 根据同名参数构造的{@code SelectSeriesDialogBinding}类型的新实例。
   */
  @NonNull public static SelectSeriesDialogBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // A null parent with attachToParent false is the one combination that skips addView, so this
    // overload cannot reach a null dereference there.
    return SelectSeriesDialogBinding.inflate(
        inflater,
        null,
        false);
  }

  /**
   * 构造SelectSeriesDialogBinding类型的新实例。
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
   * @return 根据同名参数构造的{@code SelectSeriesDialogBinding}类型的新实例。
   */
  @NonNull public static SelectSeriesDialogBinding inflate(
      @NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(
        R.layout.layout_dialog_select_series,
        parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return SelectSeriesDialogBinding.bind(root);
  }

}

/*
 * Wraps the single view of the EPG list item layout, which is itself the RecyclerWithPositionView,
 * so there are no child views to look up. inflate builds the view detached, adds it to the parent
 * when asked, and hands it to bind. bind rejects null and casts the view, and both fields end up
 * holding that same object.
 */
package app.binding;

import java.util.Objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvenor.ui.live.epg.RecyclerWithPositionView;

import xyz.rogue.R;

/**
 * <p>
 * EPG列表项布局的ViewBinding。
 */
public final class EpgListItemBinding
    implements
        ViewBinding {

  /**
   * 根视图。
   */
  @NonNull public final RecyclerWithPositionView root;

  /**
   * 获取根视图。
   *
   * @return 根视图。
   */
  @Override
  @NonNull
  public RecyclerWithPositionView getRoot() {
    return root;
  }

  /**
   * 列表视图，与根视图相同。
   */
  @NonNull public final RecyclerWithPositionView recyclerView;

  /**
   * Returns the same instance as getRoot, because bind passes one view for both constructor
   * arguments.
   */
  @NonNull
  public RecyclerWithPositionView getRecyclerView() {
    return recyclerView;
  }

  /**
   * 构造方法。
   *
   * @param root
   * 根视图。
   */
  public EpgListItemBinding(
      @NonNull RecyclerWithPositionView root,
      @NonNull RecyclerWithPositionView recyclerView) {
    this.root = root;

    this.recyclerView = recyclerView;
  }

  /**
   * 将传入的根视图包装为绑定。
   *
   * @param rootView
   * 根视图。
   *
   * @return 成员变量包装好的{@code EpgListItemBinding}。
   *
   * @throws NullPointerException
   * 如果rootView为{@code null}。
   */
  @NonNull public static EpgListItemBinding bind(@NonNull final View rootView) {
    // Without this check a null would pass the cast silently and yield a binding whose non-null
    // fields hold null.
    if (Objects.isNull(rootView)) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RecyclerWithPositionView.
    final RecyclerWithPositionView recyclerView = (RecyclerWithPositionView)
        rootView;
    return new EpgListItemBinding(recyclerView, recyclerView);
  }

  /**
   * 构造EpgListItemBinding类型的新实例。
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
   * @return 根据同名参数构造的{@code EpgListItemBinding}类型的新实例。
   */
  @NonNull public static EpgListItemBinding inflate(
      @NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params.
    // Attaching is done by hand below, so attachToParent true requires a non-null parent.
    final View root = inflater.inflate(
        R.layout.item_epg_list,
        parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return EpgListItemBinding.bind(root);
  }

}

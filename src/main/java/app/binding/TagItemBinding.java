/*
 * Binds the tag list item layout, a RelativeLayout root with one required TextView. inflate
 * creates the view detached, attaches it on request and passes it to bind. bind looks up tv_tag
 * and either builds the binding or throws a NullPointerException naming that id.
 */
package app.binding;

import java.util.Objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * <p>
 * 标签列表项布局的ViewBinding。
 */
public final class TagItemBinding
    implements
        ViewBinding {

  /**
   * 根视图。
   */
  @NonNull public final RelativeLayout root;

  /**
   * 获取根视图。
   *
   * @return 根视图。
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * 子视图。
   */
  @NonNull public final TextView tvTag;

  /**
   * 构造方法。
   *
   * @param root
   * 根视图。
   */
  public TagItemBinding(
      @NonNull RelativeLayout root,
      @NonNull TextView tvTag) {
    this.root = root;

    this.tvTag = tvTag;
  }

  /**
   * 从传入的根视图取出子视图，赋予成员变量。
   *
   * @param rootView
   * 根视图。
   *
   * @return 成员变量包装好的{@code TagItemBinding}。
   *
   * @throws NullPointerException
   * 如果rootView为{@code null}或缺少必需的子视图。
   */
  @NonNull public static TagItemBinding bind(@NonNull final View rootView) {
    // With a single lookup no nesting is needed and id can be final, so the message can only ever
    // name tv_tag.
    final int id = R.id.tv_tag;
    final TextView tvTag = ViewBindings.findChildViewById(rootView, id);

    if (Objects.nonNull(tvTag)) {
      // Casting rootView to RelativeLayout throws ClassCastException if the layout root has
      // another type.
      return new TagItemBinding(
          (RelativeLayout) rootView,
          tvTag);
    }

    throw new NullPointerException(
        "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
  }

  /**
   * 构造TagItemBinding类型的新实例。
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
   * @return 根据同名参数构造的{@code TagItemBinding}类型的新实例。
   */
  @NonNull public static TagItemBinding inflate(
      @NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The parent, if given, only supplies layout params here. With attachToParent true it must be
    // non-null for the addView below.
    final View root = inflater.inflate(
        R.layout.item_tag_new,
        parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return TagItemBinding.bind(root);
  }

}

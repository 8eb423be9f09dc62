/*
 * Binds the IPTV fragment layout: a ConstraintLayout root holding four sub-layouts, each wrapped
 * in its own binding. bind looks up the four child views in a fixed order (form, status, list,
 * progress) and passes each to its sub-binding's bind. It constructs the result only when all four
 * are present. inflate creates the root detached, optionally attaches it, and delegates to bind,
 * so both entry points yield the same structure.
 */
package app.binding;

import java.util.Objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * <p>
 * IPTV片段布局的ViewBinding。
 */
public final class IptvFragmentBinding
    implements
        ViewBinding {

  /**
   * 根视图。
   */
  @NonNull public final ConstraintLayout root;

  /**
   * 获取根视图。
   *
   * @return 根视图。
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * 子布局的绑定。
   */
  @NonNull public final LayoutAddIptvBinding layoutForm;
  /**
   * Each sub-binding wraps a view inside root's hierarchy, so changes made through it act on this
   * fragment's own views.
   */
  @NonNull public final IptvCompleteBinding layoutStatus;
  @NonNull public final IptvListBinding layoutList;
  @NonNull public final IptvProgressBinding layoutProgress;

  /**
   * 构造方法。
   *
   * @param root
   * 根视图。
   */
  public IptvFragmentBinding(
      @NonNull ConstraintLayout root,
      @NonNull LayoutAddIptvBinding layoutForm,
      @NonNull IptvCompleteBinding layoutStatus,
      @NonNull IptvListBinding layoutList,
      @NonNull IptvProgressBinding layoutProgress) {
    this.root = root;

    this.layoutForm = layoutForm;
    this.layoutStatus = layoutStatus;
    this.layoutList = layoutList;
    this.layoutProgress = layoutProgress;
  }

  /**
   * 从传入的根视图取出子视图，赋予成员变量。
   *
   * @param rootView
   * 根视图。
   *
   * @return 成员变量包装好的{@code IptvFragmentBinding}。
   *
   * @throws NullPointerException
   * 如果rootView为{@code null}或缺少必需的子视图。
   */
  @NonNull public static IptvFragmentBinding bind(@NonNull final View rootView) {
    // Holds the id currently being looked up. When a lookup returns null the nesting falls through
    // with id still set, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.layout_form;
      final View layoutAddIptvView = ViewBindings.findChildViewById(rootView, id);

      if (Objects.nonNull(layoutAddIptvView)) {
        // The sub-binding is built before the next lookup, so if its bind throws, the later ids
        // are never checked.
        final LayoutAddIptvBinding layoutForm =
            LayoutAddIptvBinding.bind(layoutAddIptvView);

        id = R.id.layout_status;
        final View layoutIptvCompleteView = ViewBindings.findChildViewById(rootView, id);

        if (Objects.nonNull(layoutIptvCompleteView)) {
          final IptvCompleteBinding layoutStatus =
              IptvCompleteBinding.bind(layoutIptvCompleteView);

          id = R.id.layout_list;
          final View layoutIptvListView = ViewBindings.findChildViewById(rootView, id);

          if (Objects.nonNull(layoutIptvListView)) {
            final IptvListBinding layoutList =
                IptvListBinding.bind(layoutIptvListView);

            id = R.id.layout_progress;
            final View layoutIptvProgressView = ViewBindings.findChildViewById(rootView, id);

            if (Objects.nonNull(layoutIptvProgressView)) {
              final IptvProgressBinding layoutProgress =
                  IptvProgressBinding.bind(layoutIptvProgressView);
              // Throws ClassCastException if the root is not a ConstraintLayout. This cast runs
              // only after all four child checks pass.
              return new IptvFragmentBinding(
                  (ConstraintLayout) rootView,
                  layoutForm,
                  layoutStatus,
                  layoutList,
                  layoutProgress);
            }
          }
        }
      }
    }

    // Example: if layout_form and layout_status are found but layout_list is not, id here is
    // R.id.layout_list and the message ends with that id's full resource name.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
  }

  /**
   * 构造IptvFragmentBinding类型的新实例。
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
   * @return 根据同名参数构造的{@code IptvFragmentBinding}类型的新实例。
   */
  @NonNull public static IptvFragmentBinding inflate(
      @NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(
        R.layout.fragment_iptv,
        parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return IptvFragmentBinding.bind(root);
  }

}

/*
 * Binds the number input layout: a ConstraintLayout root holding ten digit buttons and a delete
 * button. bind fetches btn_0 through btn_9 and then iv_del in that order. Each check is nested
 * inside the previous one, so construction happens only when all eleven are found. inflate creates
 * the layout without attaching it, adds it to the parent when asked, and hands the result to bind.
 */
package app.binding;

import java.util.Objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * <p>
 * 数字输入布局的ViewBinding。
 */
public final class NumberInputBinding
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
   * 子视图。
   */
  @NonNull public final Button digit0Button;
  /**
   * Each digitNButton field holds the view under id btn_N, so digit N maps to button N with no
   * offset.
   */
  @NonNull public final Button digit1Button;
  @NonNull public final Button digit2Button;
  @NonNull public final Button digit3Button;
  @NonNull public final Button digit4Button;
  @NonNull public final Button digit5Button;
  @NonNull public final Button digit6Button;
  @NonNull public final Button digit7Button;
  @NonNull public final Button digit8Button;
  @NonNull public final Button digit9Button;
  /**
   * Comes from id iv_del but is typed as Button, so the view under that id must be a Button or a
   * subclass for bind to succeed.
   */
  @NonNull public final Button deleteButton;

  /**
   * 构造方法。
   *
   * @param root
   * 根视图。
   */
  public NumberInputBinding(
      @NonNull ConstraintLayout root,
      @NonNull Button digit0Button,
      @NonNull Button digit1Button,
      @NonNull Button digit2Button,
      @NonNull Button digit3Button,
      @NonNull Button digit4Button,
      @NonNull Button digit5Button,
      @NonNull Button digit6Button,
      @NonNull Button digit7Button,
      @NonNull Button digit8Button,
      @NonNull Button digit9Button,
      @NonNull Button deleteButton) {
    this.root = root;

    // All eleven parameters share the Button type, so positional order alone ties each view to its
    // field. bind passes them 0 through 9, then delete.
    this.digit0Button = digit0Button;
    this.digit1Button = digit1Button;
    this.digit2Button = digit2Button;
    this.digit3Button = digit3Button;
    this.digit4Button = digit4Button;
    this.digit5Button = digit5Button;
    this.digit6Button = digit6Button;
    this.digit7Button = digit7Button;
    this.digit8Button = digit8Button;
    this.digit9Button = digit9Button;
    this.deleteButton = deleteButton;
  }

  /**
   * 从传入的根视图取出子视图，赋予成员变量。
   *
   * @param rootView
   * 根视图。
   *
   * @return 成员变量包装好的{@code NumberInputBinding}。
   *
   * @throws NullPointerException
   * 如果rootView为{@code null}或缺少必需的子视图。
   */
  @NonNull public static NumberInputBinding bind(@NonNull final View rootView) {
    // Reassigned before each lookup so that, on the first null result, it still holds the failing
    // id for the message below.
    int id;
    missingId: {
      id = R.id.btn_0;
      // The result is cast to Button on assignment. A non-Button under btn_0 throws
      // ClassCastException rather than the missing-view error.
      final Button digit0Button = ViewBindings.findChildViewById(rootView, id);

      if (Objects.nonNull(digit0Button)) {
        id = R.id.btn_1;
        final Button digit1Button = ViewBindings.findChildViewById(rootView, id);

        if (Objects.nonNull(digit1Button)) {
          id = R.id.btn_2;
          final Button digit2Button = ViewBindings.findChildViewById(rootView, id);

          if (Objects.nonNull(digit2Button)) {
            id = R.id.btn_3;
            final Button digit3Button = ViewBindings.findChildViewById(rootView, id);

            if (Objects.nonNull(digit3Button)) {
              id = R.id.btn_4;
              final Button digit4Button = ViewBindings.findChildViewById(rootView, id);

              if (Objects.nonNull(digit4Button)) {
                id = R.id.btn_5;
                final Button digit5Button = ViewBindings.findChildViewById(rootView, id);

                if (Objects.nonNull(digit5Button)) {
                  id = R.id.btn_6;
                  final Button digit6Button = ViewBindings.findChildViewById(rootView, id);

                  if (Objects.nonNull(digit6Button)) {
                    id = R.id.btn_7;
                    final Button digit7Button = ViewBindings.findChildViewById(rootView, id);

                    if (Objects.nonNull(digit7Button)) {
                      id = R.id.btn_8;
                      final Button digit8Button = ViewBindings.findChildViewById(rootView, id);

                      if (Objects.nonNull(digit8Button)) {
                        id = R.id.btn_9;
                        final Button digit9Button = ViewBindings.findChildViewById(rootView, id);

                        if (Objects.nonNull(digit9Button)) {
                          // The delete key is checked last, so its absence is reported only when
                          // every digit button exists.
                          id = R.id.iv_del;
                          final Button deleteButton = ViewBindings.findChildViewById(rootView, id);

                          if (Objects.nonNull(deleteButton)) {
                            // All eleven lookups succeeded. Casting rootView to ConstraintLayout
                            // throws ClassCastException if the layout root has another type.
                            return new NumberInputBinding(
                                (ConstraintLayout) rootView,
                                digit0Button,
                                digit1Button,
                                digit2Button,
                                digit3Button,
                                digit4Button,
                                digit5Button,
                                digit6Button,
                                digit7Button,
                                digit8Button,
                                digit9Button,
                                deleteButton);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Example: with btn_0 to btn_6 present and btn_7 absent, the lookup for btn_7 returns null, id
    // is R.id.btn_7, and the message ends with that id's full resource name.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
  }

  /**
   * 构造NumberInputBinding类型的新实例。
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
   * @return 根据同名参数构造的{@code NumberInputBinding}类型的新实例。
   */
  @NonNull public static NumberInputBinding inflate(
      @NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated with attachToParent false so the parent only shapes layout params. The manual
    // addView below requires a non-null parent whenever attachToParent is true.
    final View root = inflater.inflate(
        R.layout.view_number_input,
        parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return NumberInputBinding.bind(root);
  }

}

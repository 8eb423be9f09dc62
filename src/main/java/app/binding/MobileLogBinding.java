/*
 * Binds the mobile log screen: a LinearLayout root with five buttons and four text views, all
 * required. bind resolves them one at a time by id in a fixed order and builds the binding only
 * when all nine are found. The first missing view aborts with a NullPointerException naming its
 * resource. The one-argument inflate delegates to the three-argument form with no parent, which
 * inflates the layout detached and then calls bind.
 */
package app.binding;

import java.util.Objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * <p>
 * MobileLogActivity的ViewBinding。
 */
public final class MobileLogBinding
    implements
        ViewBinding {

  /**
   * 根视图。
   */
  @NonNull public final LinearLayout root;

  /**
   * Returns the same LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Each of these nine fields is filled from the view under the matching snake_case id in bind,
   * e.g. uploadLogType0Button from upload_log_type0_button.
   */
  @NonNull public final Button uploadLogType0Button;
  @NonNull public final Button localLogType1Button;
  @NonNull public final Button uploadLogType1Button;
  @NonNull public final Button localLogType2Button;
  @NonNull public final Button bitrateToggle;
  @NonNull public final TextView tvApp;
  @NonNull public final TextView logText;
  @NonNull public final TextView tvSdk;
  @NonNull public final TextView deviceIdText;

  /**
   * 构造方法。
   *
   * @param root
   * 根视图。
   */
  public MobileLogBinding(
      @NonNull LinearLayout root,
      @NonNull Button uploadLogType0Button,
      @NonNull Button localLogType1Button,
      @NonNull Button uploadLogType1Button,
      @NonNull Button localLogType2Button,
      @NonNull Button bitrateToggle,
      @NonNull TextView tvApp,
      @NonNull TextView logText,
      @NonNull TextView tvSdk,
      @NonNull TextView deviceIdText) {
    this.root = root;

    // Parameters of one type are interchangeable to the compiler, so bind must pass them in
    // declaration order. A swapped pair of Buttons or TextViews would compile and bind the wrong
    // views.
    this.uploadLogType0Button = uploadLogType0Button;
    this.localLogType1Button = localLogType1Button;
    this.uploadLogType1Button = uploadLogType1Button;
    this.localLogType2Button = localLogType2Button;
    this.bitrateToggle = bitrateToggle;
    this.tvApp = tvApp;
    this.logText = logText;
    this.tvSdk = tvSdk;
    this.deviceIdText = deviceIdText;
  }

  /**
   * 从传入的根视图取出子视图，赋予成员变量。
   *
   * @param rootView
   * 根视图。
   *
   * @return 成员变量包装好的{@code MobileLogBinding}。
   *
   * @throws NullPointerException
   * 如果rootView为{@code null}或缺少必需的子视图。
   */
  @NonNull public static MobileLogBinding bind(@NonNull final View rootView) {
    // Tracks the id of the lookup in progress, so the throw below reports whichever view was found
    // missing first.
    int id;
    missingId: {
      id = R.id.upload_log_type0_button;
      // The assignment casts the found view to Button. A view of another type under this id throws
      // ClassCastException instead of producing the missing-view error.
      final Button uploadLogType0Button = ViewBindings.findChildViewById(rootView, id);

      if (Objects.nonNull(uploadLogType0Button)) {
        id = R.id.local_log_type1_button;
        final Button localLogType1Button = ViewBindings.findChildViewById(rootView, id);

        if (Objects.nonNull(localLogType1Button)) {
          id = R.id.upload_log_type1_button;
          final Button uploadLogType1Button = ViewBindings.findChildViewById(rootView, id);

          if (Objects.nonNull(uploadLogType1Button)) {
            id = R.id.local_log_type2_button;
            final Button localLogType2Button = ViewBindings.findChildViewById(rootView, id);

            if (Objects.nonNull(localLogType2Button)) {
              id = R.id.bitrate_toggle;
              final Button bitrateToggle = ViewBindings.findChildViewById(rootView, id);

              if (Objects.nonNull(bitrateToggle)) {
                id = R.id.tv_app;
                final TextView tvApp = ViewBindings.findChildViewById(rootView, id);

                if (Objects.nonNull(tvApp)) {
                  id = R.id.log_text;
                  final TextView logText = ViewBindings.findChildViewById(rootView, id);

                  if (Objects.nonNull(logText)) {
                    id = R.id.tv_sdk;
                    final TextView tvSdk = ViewBindings.findChildViewById(rootView, id);

                    if (Objects.nonNull(tvSdk)) {
                      id = R.id.device_id_text;
                      final TextView deviceIdText = ViewBindings.findChildViewById(rootView, id);

                      if (Objects.nonNull(deviceIdText)) {
                        // Reached only after all nine lookups succeed. The cast to LinearLayout
                        // throws if the layout root has another type.
                        return new MobileLogBinding(
                            (LinearLayout) rootView,
                            uploadLogType0Button,
                            localLogType1Button,
                            uploadLogType1Button,
                            localLogType2Button,
                            bitrateToggle,
                            tvApp,
                            logText,
                            tvSdk,
                            deviceIdText);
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

    // Example: if every button is present but tv_app is absent, id still equals R.id.tv_app, so
    // the message is the prefix followed by that id's full resource name.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
  }

  /**
   * 构造MobileLogBinding类型的新实例。
   *
   * @param inflater
   * 布局膨胀器。
   *
   * @return 根据同名参数构造的{@code MobileLogBinding}类型的新实例。
   */
  @NonNull public static MobileLogBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // For callers without a container: null with attachToParent false is the one combination that
    // skips the parent.addView call.
    return MobileLogBinding.inflate(
        inflater,
        null,
        false);
  }

  /**
   * 构造MobileLogBinding类型的新实例。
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
   * @return 根据同名参数构造的{@code MobileLogBinding}类型的新实例。
   */
  @NonNull public static MobileLogBinding inflate(
      @NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(
        R.layout.activity_mobile_log,
        parent, false);

    // A true flag with a null parent reaches addView on null, so attachToParent true requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }

    return MobileLogBinding.bind(root);
  }

}

/*
 * Provides typed references to the video settings popup so code can update its controls and attach
 * listeners without repeated lookups. inflate builds the popup_video_setting tree with a
 * LinearLayout root and passes it to bind. bind looks up fourteen required descendant IDs in order
 * and hands them to the constructor. If any lookup fails, bind stops there and throws with that
 * ID's resource name, so the constructor, when reached through bind, receives only views from a
 * complete tree.
 */
package app.binding;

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

import xyz.rogue.R;

public final class PopupVideoSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * minusButton and plusButton are typed as ImageView; the layout must use ImageView or a subclass
   * under these IDs, or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final ImageView plusButton;

  @NonNull
  public final ImageView hardwareIcon;

  @NonNull
  public final ImageView subtitleBgIcon;

  /**
   * bind does not check that delayText or delayTipText lie inside this container, only that each
   * exists somewhere under the root.
   */
  @NonNull
  public final LinearLayout subtitleDelayLayout;

  @NonNull
  public final TextView delayText;

  @NonNull
  public final TextView largeText;

  @NonNull
  public final TextView mediumText;

  @NonNull
  public final TextView tvPopupTitle;

  @NonNull
  public final TextView smallText;

  @NonNull
  public final TextView delayTipText;

  /**
   * The three dividers are plain View references, so any widget class under their IDs is accepted.
   */
  @NonNull
  public final View largeDivider;

  @NonNull
  public final View mediumDivider;

  @NonNull
  public final View smallDivider;

  /**
   * Fourteen views follow the root in the order bind passes them. Several share the TextView,
   * ImageView or View type, so a reordered parameter list compiles but silently swaps views; keep
   * this signature and the call in bind in step.
   */
  public PopupVideoSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView minusButton,
      @NonNull ImageView plusButton, @NonNull ImageView hardwareIcon,
      @NonNull ImageView subtitleBgIcon, @NonNull LinearLayout subtitleDelayLayout,
      @NonNull TextView delayText, @NonNull TextView largeText, @NonNull TextView mediumText,
      @NonNull TextView tvPopupTitle, @NonNull TextView smallText, @NonNull TextView delayTipText,
      @NonNull View largeDivider, @NonNull View mediumDivider, @NonNull View smallDivider) {
    this.rootView = rootView;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.hardwareIcon = hardwareIcon;
    this.subtitleBgIcon = subtitleBgIcon;
    this.subtitleDelayLayout = subtitleDelayLayout;
    this.delayText = delayText;
    this.largeText = largeText;
    this.mediumText = mediumText;
    this.tvPopupTitle = tvPopupTitle;
    this.smallText = smallText;
    this.delayTipText = delayTipText;
    this.largeDivider = largeDivider;
    this.mediumDivider = mediumDivider;
    this.smallDivider = smallDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout parameters and
    // unattached, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so a non-null parent only supplies layout parameters and the
    // popup's own root is returned.
    View root = inflater.inflate(R.layout.popup_video_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVideoSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup leaves through this labeled block on failure, with id holding the ID just
    // tried. Only the first absent view in this order is reported; for example, if delay_text and
    // small_divider are both missing, the message names delay_text.
    missingId: {
      id = R.id.minus_button;
      ImageView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.plus_button;
      ImageView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.hardware_icon;
      ImageView hardwareIcon = ViewBindings.findChildViewById(rootView, id);
      if (hardwareIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_bg_icon;
      ImageView subtitleBgIcon = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBgIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_delay_layout;
      LinearLayout subtitleDelayLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleDelayLayout == null) {
        break missingId;
      }

      id = R.id.delay_text;
      TextView delayText = ViewBindings.findChildViewById(rootView, id);
      if (delayText == null) {
        break missingId;
      }

      id = R.id.large_text;
      TextView largeText = ViewBindings.findChildViewById(rootView, id);
      if (largeText == null) {
        break missingId;
      }

      id = R.id.medium_text;
      TextView mediumText = ViewBindings.findChildViewById(rootView, id);
      if (mediumText == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      id = R.id.small_text;
      TextView smallText = ViewBindings.findChildViewById(rootView, id);
      if (smallText == null) {
        break missingId;
      }

      id = R.id.delay_tip_text;
      TextView delayTipText = ViewBindings.findChildViewById(rootView, id);
      if (delayTipText == null) {
        break missingId;
      }

      id = R.id.large_divider;
      View largeDivider = ViewBindings.findChildViewById(rootView, id);
      if (largeDivider == null) {
        break missingId;
      }

      id = R.id.medium_divider;
      View mediumDivider = ViewBindings.findChildViewById(rootView, id);
      if (mediumDivider == null) {
        break missingId;
      }

      id = R.id.small_divider;
      View smallDivider = ViewBindings.findChildViewById(rootView, id);
      if (smallDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout, even when all
      // fourteen children were found.
      return new PopupVideoSettingBinding((LinearLayout) rootView, minusButton, plusButton,
          hardwareIcon, subtitleBgIcon, subtitleDelayLayout, delayText, largeText, mediumText,
          tvPopupTitle, smallText, delayTipText, largeDivider, mediumDivider, smallDivider);
    }
    // Turns the numeric ID into its package:type/entry name so the message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

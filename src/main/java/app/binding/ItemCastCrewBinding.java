package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.CustomImageView;

import xyz.rogue.R;

/**
 * Binding for item_cast_crew. Only the three-argument inflate exists, so callers always state a
 * parent, which may be null, and whether to attach.
 */
public final class ItemCastCrewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView rivCc;

  @NonNull
  public final TextView tvCcCharacter;

  @NonNull
  public final TextView tvCcName;

  public ItemCastCrewBinding(@NonNull ConstraintLayout rootView, @NonNull CustomImageView rivCc,
      @NonNull TextView tvCcCharacter, @NonNull TextView tvCcName) {
    this.rootView = rootView;
    this.rivCc = rivCc;
    this.tvCcCharacter = tvCcCharacter;
    this.tvCcName = tvCcName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCastCrewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off during inflation and the view is added afterwards. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.item_cast_crew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCastCrewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.riv_cc;
      CustomImageView rivCc = ViewBindings.findChildViewById(rootView, id);
      if (rivCc == null) {
        break missingId;
      }

      id = R.id.tv_cc_character;
      TextView tvCcCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvCcCharacter == null) {
        break missingId;
      }

      id = R.id.tv_cc_name;
      TextView tvCcName = ViewBindings.findChildViewById(rootView, id);
      if (tvCcName == null) {
        break missingId;
      }

      // Character and name are both TextView. Swapping them compiles but shows each text in the
      // other's view.
      return new ItemCastCrewBinding((ConstraintLayout) rootView, rivCc, tvCcCharacter, tvCcName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

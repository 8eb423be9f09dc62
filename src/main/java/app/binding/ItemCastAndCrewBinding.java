package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.RoundImageView;

import xyz.rogue.R;

/**
 * The type Item cast and crew binding.
 */
public final class ItemCastAndCrewBinding implements ViewBinding {
    /**
     * Outermost view of item_cast_and_crew. getRoot returns this same instance, and bind casts the
     * passed view to this type.
     */
    public final LinearLayout rootView;

    /**
     * The Riv cc.
     */
    @NonNull
    public final RoundImageView rivCc;
    /**
     * The Tv cc character.
     */
    @NonNull
    public final TextView tvCcCharacter;
    /**
     * The Tv cc name.
     */
    @NonNull
    public final TextView tvCcName;

    public ItemCastAndCrewBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView rivCc,
                                  @NonNull TextView tvCcCharacter, @NonNull TextView tvCcName) {
        this.rootView = rootView;
        this.rivCc = rivCc;
        this.tvCcCharacter = tvCcCharacter;
        this.tvCcName = tvCcName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate item cast and crew binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the item cast and crew binding
     */
    @NonNull
    public static ItemCastAndCrewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attachment is always false here and is done below instead, so bind always receives the
        // layout's own root.
        View root = inflater.inflate(R.layout.item_cast_and_crew, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item cast and crew binding.
     *
     * @param rootView the root view
     * @return the item cast and crew binding
     */
    @NonNull
    public static ItemCastAndCrewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup, so on break it names the first missing view in this
            // order.
            id = R.id.riv_cc;
            RoundImageView rivCc = ViewBindings.findChildViewById(rootView, id);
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

            // Reached only when all three children exist. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ItemCastAndCrewBinding((LinearLayout) rootView, rivCc, tvCcCharacter, tvCcName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

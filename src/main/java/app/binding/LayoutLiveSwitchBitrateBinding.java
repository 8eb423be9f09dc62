package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xyz.rogue.R;

/**
 * The type Layout live switch bitrate binding.
 */
public final class LayoutLiveSwitchBitrateBinding implements ViewBinding {
    /**
     * The Root.
     */
    @NonNull
    public final FrameLayout root;

    public LayoutLiveSwitchBitrateBinding(@NonNull FrameLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflate layout live switch bitrate binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the layout live switch bitrate binding
     */
    @NonNull
    public static LayoutLiveSwitchBitrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_live_switch_bitrate, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind layout live switch bitrate binding.
     *
     * @param rootView the root view
     * @return the layout live switch bitrate binding
     */
    @NonNull
    public static LayoutLiveSwitchBitrateBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime. Without this check, a null would pass the cast and
        // be stored as root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child views are looked up, so any FrameLayout binds. A root of another type throws
        // ClassCastException.
        return new LayoutLiveSwitchBitrateBinding((FrameLayout) rootView);
    }
}

/*
 * Wraps the layout_player_back layout, which exposes only its FrameLayout root. inflate builds the
 * tree and passes it to bind. bind checks for null and casts, with no child lookups at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xyz.rogue.R;

public final class LayoutPlayerBackBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public LayoutPlayerBackBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPlayerBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_player_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPlayerBackBinding bind(@NonNull View rootView) {
        // An explicit null check, so a null root fails with the message "rootView" instead of
        // inside the constructor or a later caller.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        return new LayoutPlayerBackBinding((FrameLayout) rootView);
    }
}

/*
 * Wraps the item_rogue_top_channel layout: a ConstraintLayout root and its single required child,
 * a CustomImageView. inflate creates the tree, adds it to parent if asked, and delegates to bind.
 * bind either returns the binding or throws naming iv_channel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.CustomImageView;

import xyz.rogue.R;

public final class ItemRogueTopChannelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CustomImageView ivChannel;

    public ItemRogueTopChannelBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomImageView ivChannel) {
        this.rootView = rootView;
        this.ivChannel = ivChannel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRogueTopChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rogue_top_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRogueTopChannelBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // With only one lookup there is only one break, so the error path after this block always
        // reports iv_channel.
        missingId: {
            id = R.id.iv_channel;
            CustomImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
            if (ivChannel == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here rather than the
            // missing-view error.
            return new ItemRogueTopChannelBinding((ConstraintLayout) rootView, ivChannel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

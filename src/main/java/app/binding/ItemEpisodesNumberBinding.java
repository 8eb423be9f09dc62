/*
 * Binds the item_episodes_number layout. inflate builds the tree and bind collects four required
 * children into one immutable holder: a CardView, two ImageViews and a TextView. A lookup that
 * returns null ends bind with a NullPointerException naming that id, and the later ids are not
 * searched.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class ItemEpisodesNumberBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CardView cvItemEpisodes;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivPlayNow;

    @NonNull
    public final TextView tvEpisodes;

    public ItemEpisodesNumberBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cvItemEpisodes, @NonNull ImageView ivDownload,
            @NonNull ImageView ivPlayNow, @NonNull TextView tvEpisodes) {
        this.rootView = rootView;
        this.cvItemEpisodes = cvItemEpisodes;
        this.ivDownload = ivDownload;
        this.ivPlayNow = ivPlayNow;
        this.tvEpisodes = tvEpisodes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEpisodesNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached even when attachToParent is true and is added afterwards,
        // so bind sees the same tree in both cases.
        View root = inflater.inflate(R.layout.item_episodes_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEpisodesNumberBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in declaration order and the first null one decides the error. If
        // cv_item_episodes and iv_download resolve but iv_play_now does not, the message names
        // iv_play_now even when tv_episodes is also absent.
        missingId: {
            id = R.id.cv_item_episodes;
            CardView cvItemEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (cvItemEpisodes == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.iv_play_now;
            ImageView ivPlayNow = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayNow == null) {
                break missingId;
            }

            id = R.id.tv_episodes;
            TextView tvEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (tvEpisodes == null) {
                break missingId;
            }

            // The root must be a LinearLayout; this cast runs only after all four children were
            // found.
            return new ItemEpisodesNumberBinding((LinearLayout) rootView, cvItemEpisodes, ivDownload,
                    ivPlayNow, tvEpisodes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the layout_audio_subtitle layout: a LinearLayout root holding a close
 * ImageView, two ListViews, two TextViews and a nested LinearLayout. Callers either inflate the
 * layout, with or without a parent, or pass an existing root to bind. Both paths end in bind,
 * which resolves six children by id and builds the immutable holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class LayoutAudioSubtitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * list and listLeft share the ListView type, so only their ids and the constructor's argument
     * order keep them apart; swapping arguments would still compile.
     */
    @NonNull
    public final ListView list;

    @NonNull
    public final ListView listLeft;

    @NonNull
    public final LinearLayout llWindowLeft;

    @NonNull
    public final TextView tvMenuTitle;

    @NonNull
    public final TextView tvMenuTitleLeft;

    public LayoutAudioSubtitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull ListView list, @NonNull ListView listLeft,
            @NonNull LinearLayout llWindowLeft, @NonNull TextView tvMenuTitle,
            @NonNull TextView tvMenuTitleLeft) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.list = list;
        this.listLeft = listLeft;
        this.llWindowLeft = llWindowLeft;
        this.tvMenuTitle = tvMenuTitle;
        this.tvMenuTitleLeft = tvMenuTitleLeft;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Variant with no parent: the root gets no parent-derived layout params and the attach branch
     * is never taken, so placing getRoot() in a container is left to the caller.
     */
    @NonNull
    public static LayoutAudioSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAudioSubtitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; attaching happens only through the explicit addView
        // below.
        View root = inflater.inflate(R.layout.layout_audio_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAudioSubtitleBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The six lookups form a chain, and the first null result skips the rest and the
        // constructor call. Example: with iv_close, list and list_left present but ll_window_left
        // missing, id ends as R.id.ll_window_left and the two title TextViews are never searched.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.list_left;
            ListView listLeft = ViewBindings.findChildViewById(rootView, id);
            if (listLeft == null) {
                break missingId;
            }

            id = R.id.ll_window_left;
            LinearLayout llWindowLeft = ViewBindings.findChildViewById(rootView, id);
            if (llWindowLeft == null) {
                break missingId;
            }

            id = R.id.tv_menu_title;
            TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuTitle == null) {
                break missingId;
            }

            id = R.id.tv_menu_title_left;
            TextView tvMenuTitleLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuTitleLeft == null) {
                break missingId;
            }

            return new LayoutAudioSubtitleBinding((LinearLayout) rootView, ivClose, list, listLeft,
                    llWindowLeft, tvMenuTitle, tvMenuTitleLeft);
        }
        // In that example the message ends with the resource name of ll_window_left, which points
        // straight at the layout element that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

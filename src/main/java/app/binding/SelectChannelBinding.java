/*
 * Binds the activity_select_channel layout, whose root is a SmartRefreshLayout, to a back
 * ImageView, a LinearLayout and three TvRecyclerView lists. Both inflate overloads funnel into
 * bind, which requires all five children. getRoot() returns the root typed as SmartRefreshLayout,
 * so callers can use it without casting.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class SelectChannelBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llEmpty;

    /**
     * lvChannel, lvGroup and rvEpg share one type, so only their ids keep them apart; passing them
     * to the constructor in another order would compile yet swap the lists.
     */
    @NonNull
    public final TvRecyclerView lvChannel;

    @NonNull
    public final TvRecyclerView lvGroup;

    @NonNull
    public final TvRecyclerView rvEpg;

    public SelectChannelBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView ivBack,
            @NonNull LinearLayout llEmpty, @NonNull TvRecyclerView lvChannel,
            @NonNull TvRecyclerView lvGroup, @NonNull TvRecyclerView rvEpg) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llEmpty = llEmpty;
        this.lvChannel = lvChannel;
        this.lvGroup = lvGroup;
        this.rvEpg = rvEpg;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent only shapes the root's layout params; attaching is done separately and
        // only on request, and with attachToParent true parent must be non-null.
        View root = inflater.inflate(R.layout.activity_select_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectChannelBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups stop at the first absent id. If iv_back, ll_empty and lv_channel resolve but
        // lv_group does not, id is R.id.lv_group on exit and rv_epg is never searched.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.lv_channel;
            TvRecyclerView lvChannel = ViewBindings.findChildViewById(rootView, id);
            if (lvChannel == null) {
                break missingId;
            }

            id = R.id.lv_group;
            TvRecyclerView lvGroup = ViewBindings.findChildViewById(rootView, id);
            if (lvGroup == null) {
                break missingId;
            }

            id = R.id.rv_epg;
            TvRecyclerView rvEpg = ViewBindings.findChildViewById(rootView, id);
            if (rvEpg == null) {
                break missingId;
            }

            // getRoot() returns this cast value, so a layout whose root is not a
            // SmartRefreshLayout cannot yield a binding.
            return new SelectChannelBinding((SmartRefreshLayout) rootView, ivBack, llEmpty,
                    lvChannel, lvGroup, rvEpg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.CustomImageView;
import com.syvenor.view.ThreeDotIndicatorView;
import com.syvenor.view.TriangleView;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

/**
 * Holds a direct reference to each view with an ID in activity_dashboard, so callers skip repeated
 * lookups. Instances built through bind always have every field non-null, because bind throws
 * before construction if any view is absent.
 */
public final class DashboardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ThreeDotIndicatorView indicator;

    @NonNull
    public final CustomImageView ivBanner;

    @NonNull
    public final CustomImageView ivBannerNext;

    @NonNull
    public final CustomImageView ivBannerPrevious;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final CustomImageView ivLogo;

    @NonNull
    public final CustomImageView ivLogoNext;

    @NonNull
    public final CustomImageView ivLogoPrevious;

    @NonNull
    public final ImageView ivNotification;

    @NonNull
    public final ImageView ivSettings;

    @NonNull
    public final ImageView ivUpdate;

    @NonNull
    public final ConstraintLayout llInfo;

    @NonNull
    public final ConstraintLayout llInfoNext;

    @NonNull
    public final ConstraintLayout llInfoPrevious;

    @NonNull
    public final TvRecyclerView rvLauncher;

    @NonNull
    public final LinearLayout search;

    @NonNull
    public final LinearLayout subscription;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvDescriptionNext;

    @NonNull
    public final TextView tvDescriptionPrevious;

    @NonNull
    public final TextView tvPlay;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleNext;

    @NonNull
    public final TextView tvTitlePrevious;

    @NonNull
    public final TriangleView tvTriangleUpdate;

    @NonNull
    public final TextView tvUpdate;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final LinearLayout user;

    public DashboardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThreeDotIndicatorView indicator, @NonNull CustomImageView ivBanner,
            @NonNull CustomImageView ivBannerNext, @NonNull CustomImageView ivBannerPrevious,
            @NonNull ImageView ivHeader, @NonNull CustomImageView ivLogo,
            @NonNull CustomImageView ivLogoNext, @NonNull CustomImageView ivLogoPrevious,
            @NonNull ImageView ivNotification, @NonNull ImageView ivSettings,
            @NonNull ImageView ivUpdate, @NonNull ConstraintLayout llInfo,
            @NonNull ConstraintLayout llInfoNext, @NonNull ConstraintLayout llInfoPrevious,
            @NonNull TvRecyclerView rvLauncher, @NonNull LinearLayout search,
            @NonNull LinearLayout subscription, @NonNull TextView tvDescription,
            @NonNull TextView tvDescriptionNext, @NonNull TextView tvDescriptionPrevious,
            @NonNull TextView tvPlay, @NonNull TextView tvTitle, @NonNull TextView tvTitleNext,
            @NonNull TextView tvTitlePrevious, @NonNull TriangleView tvTriangleUpdate,
            @NonNull TextView tvUpdate, @NonNull TextView tvUsername, @NonNull LinearLayout user) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.ivBanner = ivBanner;
        this.ivBannerNext = ivBannerNext;
        this.ivBannerPrevious = ivBannerPrevious;
        this.ivHeader = ivHeader;
        this.ivLogo = ivLogo;
        this.ivLogoNext = ivLogoNext;
        this.ivLogoPrevious = ivLogoPrevious;
        this.ivNotification = ivNotification;
        this.ivSettings = ivSettings;
        this.ivUpdate = ivUpdate;
        this.llInfo = llInfo;
        this.llInfoNext = llInfoNext;
        this.llInfoPrevious = llInfoPrevious;
        this.rvLauncher = rvLauncher;
        this.search = search;
        this.subscription = subscription;
        this.tvDescription = tvDescription;
        this.tvDescriptionNext = tvDescriptionNext;
        this.tvDescriptionPrevious = tvDescriptionPrevious;
        this.tvPlay = tvPlay;
        this.tvTitle = tvTitle;
        this.tvTitleNext = tvTitleNext;
        this.tvTitlePrevious = tvTitlePrevious;
        this.tvTriangleUpdate = tvTriangleUpdate;
        this.tvUpdate = tvUpdate;
        this.tvUsername = tvUsername;
        this.user = user;
    }

    /**
     * Returns the layout's top-level view, the same instance on every call. This is the view to
     * pass to setContentView or to attach elsewhere.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to resolve the root's layout attributes against.
     * The returned root is detached, and the caller must add it somewhere.
     */
    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the root's layout params be built for
        // that parent without attaching yet. Attachment then happens in one place below, whichever
        // way the flag is set.
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        // attachToParent set to true with a null parent fails here with a NullPointerException.
        // Callers must supply a parent whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required view below rootView and fails on the first one not found. rootView
     * itself must be a ConstraintLayout, or the cast at the end throws ClassCastException, and
     * only after all lookups have succeeded.
     */
    @NonNull
    public static DashboardBinding bind(@NonNull View rootView) {
        // Always holds the ID of the lookup in progress. After a break it names exactly the view
        // that was missing.
        int id;
        // Each failed lookup breaks out of this block to the shared error path, which keeps one
        // throw site for all views. The order of lookups decides which ID gets reported when
        // several are absent.
        missingId: {
            id = R.id.indicator;
            // The search covers the descendants of rootView, so a view whose own ID matches
            // rootView is not found this way.
            ThreeDotIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.iv_banner;
            CustomImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.iv_banner_next;
            CustomImageView ivBannerNext = ViewBindings.findChildViewById(rootView, id);
            if (ivBannerNext == null) {
                break missingId;
            }

            id = R.id.iv_banner_previous;
            CustomImageView ivBannerPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivBannerPrevious == null) {
                break missingId;
            }

            id = R.id.iv_header;
            ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            CustomImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_logo_next;
            CustomImageView ivLogoNext = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoNext == null) {
                break missingId;
            }

            id = R.id.iv_logo_previous;
            CustomImageView ivLogoPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoPrevious == null) {
                break missingId;
            }

            id = R.id.iv_notification;
            ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
            if (ivNotification == null) {
                break missingId;
            }

            id = R.id.iv_settings;
            ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            id = R.id.iv_update;
            ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
            if (ivUpdate == null) {
                break missingId;
            }

            id = R.id.ll_info;
            ConstraintLayout llInfo = ViewBindings.findChildViewById(rootView, id);
            if (llInfo == null) {
                break missingId;
            }

            id = R.id.ll_info_next;
            ConstraintLayout llInfoNext = ViewBindings.findChildViewById(rootView, id);
            if (llInfoNext == null) {
                break missingId;
            }

            id = R.id.ll_info_previous;
            ConstraintLayout llInfoPrevious = ViewBindings.findChildViewById(rootView, id);
            if (llInfoPrevious == null) {
                break missingId;
            }

            id = R.id.rv_launcher;
            TvRecyclerView rvLauncher = ViewBindings.findChildViewById(rootView, id);
            if (rvLauncher == null) {
                break missingId;
            }

            id = R.id.search;
            LinearLayout search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.subscription;
            LinearLayout subscription = ViewBindings.findChildViewById(rootView, id);
            if (subscription == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_description_next;
            TextView tvDescriptionNext = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionNext == null) {
                break missingId;
            }

            id = R.id.tv_description_previous;
            TextView tvDescriptionPrevious = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionPrevious == null) {
                break missingId;
            }

            id = R.id.tv_play;
            TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlay == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_next;
            TextView tvTitleNext = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleNext == null) {
                break missingId;
            }

            id = R.id.tv_title_previous;
            TextView tvTitlePrevious = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePrevious == null) {
                break missingId;
            }

            id = R.id.tv_triangle_update;
            TriangleView tvTriangleUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvTriangleUpdate == null) {
                break missingId;
            }

            id = R.id.tv_update;
            TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            id = R.id.tv_username;
            TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
            if (tvUsername == null) {
                break missingId;
            }

            id = R.id.user;
            LinearLayout user = ViewBindings.findChildViewById(rootView, id);
            if (user == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view, so every argument here is non-null.
            return new DashboardBinding((ConstraintLayout) rootView, indicator, ivBanner,
                    ivBannerNext, ivBannerPrevious, ivHeader, ivLogo, ivLogoNext, ivLogoPrevious,
                    ivNotification, ivSettings, ivUpdate, llInfo, llInfoNext, llInfoPrevious,
                    rvLauncher, search, subscription, tvDescription, tvDescriptionNext,
                    tvDescriptionPrevious, tvPlay, tvTitle, tvTitleNext, tvTitlePrevious,
                    tvTriangleUpdate, tvUpdate, tvUsername, user);
        }
        // Turns the numeric ID into its full resource name, so the message is readable. For
        // example, a missing user view is reported by its resource name rather than a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown, not a checked exception. Callers cannot tell a missing
        // view from other null errors by type alone, only by this message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

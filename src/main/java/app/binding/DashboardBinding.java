/*
 * Wraps the dashboard layout's view tree in one object that holds a typed reference to each
 * required child view, so callers use fields instead of looking views up by ID. Control runs from
 * either inflate overload, which inflates R.layout.activity_dashboard, into bind, which looks up
 * all 28 children by ID, casts the root to ConstraintLayout and hands everything to the
 * constructor. bind stops at the first ID it cannot find and throws NullPointerException, so a
 * DashboardBinding only exists once every lookup has succeeded. All fields are final and set once,
 * so a binding stays tied to the one view tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.CustomImageView;
import com.syvenor.view.ThreeDotIndicatorView;
import com.syvenor.view.TriangleView;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

/**
 * Holds one final field per required view plus the root; callers read the fields directly and the
 * object has no other state.
 */
public final class DashboardBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the view it is given to this
     * type, so a root of another class fails with ClassCastException, but only after all 28
     * lookups have succeeded.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ThreeDotIndicatorView indicator;

    /**
     * The banner, logo, info, title and description views each come as a set of three under
     * separate IDs, so renaming or removing one in the layout means editing the matching lookup,
     * field and constructor argument here.
     */
    @NonNull
    public final CustomImageView bannerImage;

    @NonNull
    public final CustomImageView bannerNextImage;

    @NonNull
    public final CustomImageView bannerPreviousImage;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final CustomImageView logoImage;

    @NonNull
    public final CustomImageView logoNextImage;

    @NonNull
    public final CustomImageView logoPreviousImage;

    @NonNull
    public final ImageView ivNotification;

    @NonNull
    public final ImageView settingsImage;

    @NonNull
    public final ImageView updateImage;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ConstraintLayout infoNextLayout;

    @NonNull
    public final ConstraintLayout infoPreviousLayout;

    /**
     * The one list in the layout; bind rejects the layout if no TvRecyclerView carries the
     * launcher_list ID.
     */
    @NonNull
    public final TvRecyclerView launcherList;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final LinearLayout subscriptionLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView descriptionNextText;

    @NonNull
    public final TextView descriptionPreviousText;

    @NonNull
    public final TextView playText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView titleNextText;

    @NonNull
    public final TextView titlePreviousText;

    @NonNull
    public final TriangleView updateTriangle;

    @NonNull
    public final TextView updateText;

    @NonNull
    public final TextView usernameText;

    @NonNull
    public final LinearLayout userLayout;

    public DashboardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThreeDotIndicatorView indicator, @NonNull CustomImageView bannerImage,
            @NonNull CustomImageView bannerNextImage, @NonNull CustomImageView bannerPreviousImage,
            @NonNull ImageView avatarImage, @NonNull CustomImageView logoImage,
            @NonNull CustomImageView logoNextImage, @NonNull CustomImageView logoPreviousImage,
            @NonNull ImageView ivNotification, @NonNull ImageView settingsImage,
            @NonNull ImageView updateImage, @NonNull ConstraintLayout infoLayout,
            @NonNull ConstraintLayout infoNextLayout, @NonNull ConstraintLayout infoPreviousLayout,
            @NonNull TvRecyclerView launcherList, @NonNull LinearLayout searchLayout,
            @NonNull LinearLayout subscriptionLayout, @NonNull TextView descriptionText,
            @NonNull TextView descriptionNextText, @NonNull TextView descriptionPreviousText,
            @NonNull TextView playText, @NonNull TextView titleText, @NonNull TextView titleNextText,
            @NonNull TextView titlePreviousText, @NonNull TriangleView updateTriangle,
            @NonNull TextView updateText, @NonNull TextView usernameText, @NonNull LinearLayout userLayout) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.bannerImage = bannerImage;
        this.bannerNextImage = bannerNextImage;
        this.bannerPreviousImage = bannerPreviousImage;
        this.avatarImage = avatarImage;
        this.logoImage = logoImage;
        this.logoNextImage = logoNextImage;
        this.logoPreviousImage = logoPreviousImage;
        this.ivNotification = ivNotification;
        this.settingsImage = settingsImage;
        this.updateImage = updateImage;
        this.infoLayout = infoLayout;
        this.infoNextLayout = infoNextLayout;
        this.infoPreviousLayout = infoPreviousLayout;
        this.launcherList = launcherList;
        this.searchLayout = searchLayout;
        this.subscriptionLayout = subscriptionLayout;
        this.descriptionText = descriptionText;
        this.descriptionNextText = descriptionNextText;
        this.descriptionPreviousText = descriptionPreviousText;
        this.playText = playText;
        this.titleText = titleText;
        this.titleNextText = titleNextText;
        this.titlePreviousText = titlePreviousText;
        this.updateTriangle = updateTriangle;
        this.updateText = updateText;
        this.usernameText = usernameText;
        this.userLayout = userLayout;
    }

    /**
     * Narrows the View return type declared by ViewBinding to ConstraintLayout, handing back the
     * same instance given to the constructor.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_* attributes on the layout's root element are not
        // turned into LayoutParams; the caller must attach the root itself, for example with
        // setContentView(binding.getRoot()).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, because with true LayoutInflater returns the parent instead of the
        // layout root, and bind needs the root; a non-null parent here only supplies the
        // LayoutParams.
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        // The view is attached before bind runs, so if a lookup fails the inflated tree stays in
        // the parent while the exception propagates.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed, which the code after the block turns into the error message.
        int id;
        // Each lookup either falls through to the next or breaks out of this block; reaching the
        // end of the block means the return ran, so the statements after it run only when a view
        // is missing. Lookups go in a fixed order and the first miss wins: if avatar_image and
        // user_layout are both absent, id holds R.id.avatar_image at the break and only that name
        // is reported.
        missingId: {
            id = R.id.indicator;
            // The generic return is cast to the variable's type on assignment, so a view that has
            // the right ID but the wrong class throws ClassCastException here instead of taking
            // the missing-view path.
            ThreeDotIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.banner_image;
            CustomImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.banner_next_image;
            CustomImageView bannerNextImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerNextImage == null) {
                break missingId;
            }

            id = R.id.banner_previous_image;
            CustomImageView bannerPreviousImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerPreviousImage == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.logo_image;
            CustomImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.logo_next_image;
            CustomImageView logoNextImage = ViewBindings.findChildViewById(rootView, id);
            if (logoNextImage == null) {
                break missingId;
            }

            id = R.id.logo_previous_image;
            CustomImageView logoPreviousImage = ViewBindings.findChildViewById(rootView, id);
            if (logoPreviousImage == null) {
                break missingId;
            }

            id = R.id.iv_notification;
            ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
            if (ivNotification == null) {
                break missingId;
            }

            id = R.id.settings_image;
            ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
            if (settingsImage == null) {
                break missingId;
            }

            id = R.id.update_image;
            ImageView updateImage = ViewBindings.findChildViewById(rootView, id);
            if (updateImage == null) {
                break missingId;
            }

            id = R.id.info_layout;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.info_next_layout;
            ConstraintLayout infoNextLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoNextLayout == null) {
                break missingId;
            }

            id = R.id.info_previous_layout;
            ConstraintLayout infoPreviousLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoPreviousLayout == null) {
                break missingId;
            }

            id = R.id.launcher_list;
            TvRecyclerView launcherList = ViewBindings.findChildViewById(rootView, id);
            if (launcherList == null) {
                break missingId;
            }

            id = R.id.search_layout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.subscription_layout;
            LinearLayout subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionLayout == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.description_next_text;
            TextView descriptionNextText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionNextText == null) {
                break missingId;
            }

            id = R.id.description_previous_text;
            TextView descriptionPreviousText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionPreviousText == null) {
                break missingId;
            }

            id = R.id.play_text;
            TextView playText = ViewBindings.findChildViewById(rootView, id);
            if (playText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.title_next_text;
            TextView titleNextText = ViewBindings.findChildViewById(rootView, id);
            if (titleNextText == null) {
                break missingId;
            }

            id = R.id.title_previous_text;
            TextView titlePreviousText = ViewBindings.findChildViewById(rootView, id);
            if (titlePreviousText == null) {
                break missingId;
            }

            id = R.id.update_triangle;
            TriangleView updateTriangle = ViewBindings.findChildViewById(rootView, id);
            if (updateTriangle == null) {
                break missingId;
            }

            id = R.id.update_text;
            TextView updateText = ViewBindings.findChildViewById(rootView, id);
            if (updateText == null) {
                break missingId;
            }

            id = R.id.username_text;
            TextView usernameText = ViewBindings.findChildViewById(rootView, id);
            if (usernameText == null) {
                break missingId;
            }

            id = R.id.user_layout;
            LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
            if (userLayout == null) {
                break missingId;
            }

            // Reached only after all 28 lookups returned non-null; the cast assumes the layout's
            // top element is a ConstraintLayout, matching the rootView field type.
            return new DashboardBinding((ConstraintLayout) rootView, indicator, bannerImage,
                    bannerNextImage, bannerPreviousImage, avatarImage, logoImage, logoNextImage, logoPreviousImage,
                    ivNotification, settingsImage, updateImage, infoLayout, infoNextLayout, infoPreviousLayout,
                    launcherList, searchLayout, subscriptionLayout, descriptionText, descriptionNextText,
                    descriptionPreviousText, playText, titleText, titleNextText, titlePreviousText,
                    updateTriangle, updateText, usernameText, userLayout);
        }
        // Turns the numeric ID into its full resource name, so the message is readable. For
        // example, a missing user_layout view is reported by its resource name rather than a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding
        // and need no null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

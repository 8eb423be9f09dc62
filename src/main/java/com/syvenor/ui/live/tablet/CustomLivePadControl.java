/*
 * Overlay of live-playback controls for tablets: a top bar, a control bar of option layouts, and
 * previous/next arrows that slide in from and out to the screen edges. All views come from one
 * inflated binding. Callers reach them through the getters to attach listeners, and drive
 * visibility with showControls and hideSlidePanels. Those two cancel any running arrow animation,
 * toggle the bars at once, and post the 200 ms slide so it runs after the current UI work. Text
 * setters ignore null or empty values and keep the previous text.
 */
package com.syvenor.ui.live.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.binding.ViewControlLivePadBinding;

import com.syvenor.utils.LogUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.view.UiHelper;

import androidx.appcompat.content.res.AppCompatResources;

import xyz.rogue.R;

public class CustomLivePadControl extends FrameLayout {
    public final ViewControlLivePadBinding binding;

    public CustomLivePadControl(Context context) {
        this(context, null);
    }

    public CustomLivePadControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLivePadControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, the layout is added as this FrameLayout's child, so the
        // binding's views are live as soon as the constructor returns.
        binding = ViewControlLivePadBinding.inflate(LayoutInflater.from(context), this, true);
        setupInitialState();
    }

    public final void setupInitialState() {
        // INVISIBLE rather than GONE, so these views still take part in layout before the controls
        // are first shown.
        binding.controlLayout.setVisibility(INVISIBLE);
        binding.topLayout.setVisibility(INVISIBLE);
        binding.previousButton.setVisibility(INVISIBLE);
        binding.nextButton.setVisibility(INVISIBLE);
        // A scaleX of -1 mirrors the back and arrow icons when the language contains "ar".
        if(AppConfig.getInstance().getLanguage().contains("ar")) {
            binding.backButton.setScaleX(-1f);
            binding.nextButton.setScaleX(-1f);
            binding.previousButton.setScaleX(-1f);
        }

        UiHelper.disableFocus(getBtnLike());
        UiHelper.disableFocus(getBtnAudio());
        UiHelper.disableFocus(getBtnQuality());
        UiHelper.disableFocus(getBtnEpg());
        UiHelper.disableFocus(getBtnSubtitle());
        UiHelper.disableFocus(getBtnMenu());
        UiHelper.disableFocus(getRatio());

        getBtnMenu().setVisibility(VISIBLE);
        getRatio().setVisibility(VISIBLE);
    }

    public final void hidePreview() {
        binding.previousButton.setVisibility(GONE);
    }

    public final void slideOutPreview() {
        // The off-screen offset is the button's own width. A 48 px arrow moves to -48 (leftward)
        // normally, or to +48 when the language is exactly "ar". This check uses equals, while
        // setupInitialState uses contains.
        float newTranslation = -binding.previousButton.getWidth();
        if (AppConfig.getInstance().getLanguage().equals("ar")) {
            newTranslation = binding.previousButton.getWidth();
        }
        binding.previousButton.
                animate().
                translationX(newTranslation).
                setDuration(200).
                withEndAction(() -> hidePreview()).
                start();
    }

    public final void hideNext() {
        binding.nextButton.setVisibility(GONE);
    }

    public final void slideOutNext() {

        // Mirror of slideOutPreview: the next arrow leaves rightward by +width, or leftward in
        // "ar".
        float newTranslation = binding.nextButton.getWidth();
        if (AppConfig.getInstance().getLanguage().equals("ar")) {
            newTranslation = -binding.nextButton.getWidth();
        }
        binding.nextButton.
                animate().
                translationX(newTranslation).
                setDuration(200).
                withEndAction(() -> hideNext()).
                start();
    }

    public final void slideInPreview() {

        float newTranslation = -binding.previousButton.getWidth();
        if (AppConfig.getInstance().getLanguage().equals("ar")) {
            newTranslation = binding.previousButton.getWidth();
        }
        // The arrow jumps to the off-screen offset before it becomes visible, then animates back
        // to 0, so it slides in from the same edge it left by.
        binding.previousButton.setTranslationX(newTranslation);
        binding.previousButton.setVisibility(VISIBLE);
        binding.previousButton.
                animate().
                translationX(0).
                setDuration(200).
                start();
    }

    public final void slideInNext() {

        float newTranslation = binding.nextButton.getWidth();
        if (AppConfig.getInstance().getLanguage().equals("ar")) {
            newTranslation = -binding.nextButton.getWidth();
        }
        binding.nextButton.setTranslationX(newTranslation);
        binding.nextButton.setVisibility(VISIBLE);
        binding.nextButton.
                animate().
                translationX(0).
                setDuration(200).
                start();
    }

    public void showControls() {
        // Cancelling first drops the pending hide from an unfinished slide-out, which would
        // otherwise make the arrows GONE after they reappear.
        binding.previousButton.animate().cancel();
        binding.nextButton.animate().cancel();

        binding.controlLayout.setVisibility(VISIBLE);
        binding.topLayout.setVisibility(VISIBLE);

        // Posted, so the slide, which reads getWidth(), runs after work already queued on the UI
        // thread rather than inside this call.
        binding.previousButton.post(this::slideInPreview);
        binding.nextButton.post(this::slideInNext);
    }

    public void hideSlidePanels() {
        // The bars vanish at once, while only the arrows animate out.
        binding.controlLayout.setVisibility(GONE);
        binding.topLayout.setVisibility(GONE);
        binding.previousButton.animate().cancel();
        binding.nextButton.animate().cancel();
        binding.previousButton.post(this::slideOutPreview);

        binding.nextButton.post(this::slideOutNext);
    }


    public LinearLayout getBtnAudio() {
        return binding.audioLayout;
    }

    public LinearLayout getBtnLike() {
        return binding.favoriteLayout;
    }

    public LinearLayout getBtnQuality() {
        return binding.qualityLayout;
    }

    public LinearLayout getBtnEpg() {
        return binding.epgLayout;
    }

    public LinearLayout getBtnMenu() {
        return binding.controllerAllLayout;
    }

    public LinearLayout getBtnSubtitle() {
        return binding.subtitleLayout;
    }


    public ImageView getBtnNext() {
        return binding.nextButton;
    }

    public ImageView getBtnPreview() {
        return binding.previousButton;
    }

    public ImageView getIvBack() {
        return binding.backButton;
    }

    public LinearLayout getRatio() {
        return binding.videoRatioLayout;
    }

    public TextView getRatioText() {
        return binding.videoRatioText;
    }

    public void setQualityText(String text) {
        // Null or empty leaves the current label unchanged; the subtitle and audio setters follow
        // the same rule.
        if (text == null || text.isEmpty()) return;
        binding.qualityText.setText(text);
    }

    public void setSubtitleText(String text) {
        if (text == null || text.isEmpty()) return;
        binding.subtitleText.setText(text);
    }

    public void setAudioText(String text) {
        if (text == null || text.isEmpty()) return;
        binding.audioText.setText(text);
    }

    public void setData(String channelName, String epgContent, boolean isLiked) {
        try {
            // Any exception while loading the drawable or setting the name is logged and
            // swallowed, so it never reaches the caller.
            binding.likeButton.setImageDrawable(isLiked ? AppCompatResources.getDrawable(getContext(), R.drawable.like) : AppCompatResources.getDrawable(getContext(), R.drawable.like_no));
            binding.controllerChannelNameText.setText(channelName);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    public ImageView getBtnFeedback() {
        return binding.feedbackButton;
    }

    public void setLiked(boolean b) {
        // Same drawable choice as setData, but without the try/catch.
        binding.likeButton.setImageDrawable(b ? AppCompatResources.getDrawable(getContext(), R.drawable.like) : AppCompatResources.getDrawable(getContext(), R.drawable.like_no));

    }
}

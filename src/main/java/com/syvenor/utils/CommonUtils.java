package com.syvenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvenor.MyApplication;
import com.syvenor.SplashActivity;
import com.syvenor.api.ResultCallback;
import com.syvenor.api.VideoApiClient;
import com.syvenor.database.entity.LiveHistory;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.ui.MainTvActivity;
import com.syvenor.ui.live.tablet.ChannelListActivity;
import com.syvenor.ui.live.tablet.LivePlayActivity;
import com.syvenor.ui.live.tv.LiveActivity;
import com.syvenor.ui.login.LoginActivity;
import com.syvenor.ui.login.NFLoginActivity;
import com.syvenor.ui.login.RogueLoginActivity;
import com.syvenor.ui.player.PlayerActivity;
import com.syvenor.ui.video_info.VideoInfoActivity;
import com.syvenor.ui.video_library.SelectTagActivity;
import com.syvenor.utils.bean.AudioBean;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.bean.CmsTags;
import com.syvenor.utils.bean.CmsVideoSource;
import com.syvenor.utils.bean.DashboardBean;
import com.syvenor.utils.bean.LanguageConfig;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.SeriesBean;
import com.syvenor.utils.bean.VideoCategory;
import com.syvenor.view.UiHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.binding.TitleBinding;
import app.events.CheckResultHolder;
import app.repository.UserLibraryRepository;
import app.repository.VideoRepository;

import xyz.rogue.R;

/**
 * Static helpers shared by the screens: D-pad key tests, focus and scroll helpers, login and plan
 * state, opening the player, live and detail screens, source and URL picking, and the labels of
 * the detail headers. Live channels and VOD sources are opened with the same picking rules the
 * player screens use when they switch on their own.
 */
public abstract class CommonUtils {

    // Filter kinds handed to SelectTagActivity by VideoLibraryActivity. The names do not match
    // the filters they stand for there (see VideoLibraryActivity.onFilterSelected).
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_SEARCH = 3;
    public static final int TYPE_YEAR = 4;
    public static final int TYPE_NETWORK = 5;
    public static final int TYPE_REGION = 6;

    /** Check result stored by checkPlan; its absence means no valid plan. */
    private static final String CHECK_DATA_KEY = "flutter.object_checkData";

    // ---------------------------------------------------------------- keys

    /**
     * The key that moves toward the start of a row, where the side menu is: left, or right when
     * the app language is Arabic and the screens are laid out right to left.
     */
    public static boolean isForwardKey(int keyCode) {
        boolean rtl = AppConfig.getInstance().getLanguage().contains("ar");
        return keyCode == (rtl ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
    }

    /**
     * The key that moves toward the end of a row: right, or left in right-to-left layouts.
     */
    public static boolean isBackwardKey(int keyCode) {
        boolean rtl = AppConfig.getInstance().getLanguage().contains("ar");
        return keyCode == (rtl ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    /** Hands focus back to the menu, like the forward key. */
    public static boolean isNavigationKey(int keyCode) {
        return isForwardKey(keyCode);
    }

    /** On a menu entry: the key that keeps focus in the menu. */
    public static boolean isFocusMenuKey(int keyCode) {
        return isForwardKey(keyCode);
    }

    /** On a menu entry: the key that moves into the page content. */
    public static boolean isFocusContentKey(int keyCode) {
        return isBackwardKey(keyCode);
    }

    public static boolean isLeftKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public static boolean isDpadLeft(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public static boolean isDpadRight(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    // ---------------------------------------------------------------- focus, scroll, keyboard

    /** Posted so the scale starts after the focus change has been laid out. */
    public static void animateScaleDelayed(View view, float scale) {
        view.post(() -> view.animate().scaleX(scale).scaleY(scale).setDuration(200).start());
    }

    public static void animateScaleResetDelayed(View view) {
        animateScaleDelayed(view, 1.0f);
    }

    /** Called on every progress update, so a running rotation is left alone. */
    public static void startRotation(View view) {
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            return;
        }
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotation);
    }

    public static void stopRotation(View view) {
        view.clearAnimation();
    }

    public static void showKeyboard(View input) {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Waits for a panel's fade-in or the window focus, which would close an earlier keyboard. */
    public static void showKeyboardDelayed(View input) {
        input.postDelayed(() -> showKeyboard(input), 200);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** Scrolls so the view, a descendant of scrollView, sits in the vertical middle. */
    public static void scrollToView(NestedScrollView scrollView, View view) {
        int top = 0;
        View current = view;
        while (current != null && current != scrollView) {
            top += current.getTop();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        scrollView.smoothScrollTo(0, Math.max(0, top - (scrollView.getHeight() - view.getHeight()) / 2));
    }

    public static void scrollToView(Activity activity, RecyclerView recyclerView, View view) {
        smoothScrollToCenter(activity, recyclerView, view);
    }

    public static void scrollToViewDelayed(NestedScrollView scrollView, View view) {
        scrollView.post(() -> scrollToView(scrollView, view));
    }

    /** Scrolls the list along its own axis so the view's centre meets the screen's centre. */
    public static void smoothScrollToCenter(Activity activity, RecyclerView recyclerView, View view) {
        if (view == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().canScrollHorizontally()) {
            int center = activity.getWindow().getDecorView().getWidth() / 2;
            recyclerView.smoothScrollBy(location[0] + view.getWidth() / 2 - center, 0);
        } else {
            int center = activity.getWindow().getDecorView().getHeight() / 2;
            recyclerView.smoothScrollBy(0, location[1] + view.getHeight() / 2 - center);
        }
    }

    /** Puts the item at the top of the list. */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /** Puts the item in the middle of the list, measured with the first visible row's height. */
    public static void scrollToPositionWithOffset2(RecyclerView recyclerView, int position) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            recyclerView.scrollToPosition(position);
            return;
        }
        View child = recyclerView.getChildAt(0);
        int itemHeight = child != null ? child.getHeight() : 0;
        ((LinearLayoutManager) recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(position, Math.max(0, (recyclerView.getHeight() - itemHeight) / 2));
    }

    // ---------------------------------------------------------------- menu, avatar, labels

    /** Shows the selected menu entry's icon in the accent colour used for its label. */
    public static void setMenuIcon(ImageView icon, String menu) {
        int resId;
        switch (menu) {
            case "menu_search": resId = R.drawable.main_search; break;
            case "menu_cloud": resId = R.drawable.main_cloud; break;
            case "menu_history": resId = R.drawable.main_history; break;
            case "menu_favorite": resId = R.drawable.main_my_list; break;
            case "menu_subscription": resId = R.drawable.main_subscrip; break;
            case "menu_setting": resId = R.drawable.main_setting; break;
            case "menu_help": resId = R.drawable.main_help; break;
            default: resId = R.drawable.main_home; break;
        }
        AppUtils.setTintedSvgPicture(icon, resId, R.color.main_color);
    }

    public static int getAvatarResource() {
        return isLoggedIn() ? R.drawable.default_head : R.drawable.tv_default_head;
    }

    /** Fills the page title's remaining-time badge with the text posted in a NameHolder. */
    public static void bindLabel(TitleBinding binding, String name) {
        setLabelVisibility(binding.llRemainTime, binding.tvRemainTime, binding.tvTriangle, name);
    }

    /** An empty text hides the badge and its pointer. */
    public static void setLabelVisibility(View container, TextView textView, View triangle, String text) {
        boolean show = text != null && !text.isEmpty();
        container.setVisibility(show ? View.VISIBLE : View.GONE);
        triangle.setVisibility(show ? View.VISIBLE : View.GONE);
        textView.setText(show ? text : "");
    }

    /**
     * The string resource named after the label ("Most popular" -> most_popular), or the label
     * itself when there is none.
     */
    public static String translateLabel(Context context, String label) {
        if (label == null) {
            return null;
        }
        String name = label.trim().toLowerCase().replaceAll("[^a-z0-9]+", "_");
        return UiHelper.getStringResource(context, name, label);
    }

    /** Keeps the first and last two characters, e.g. "tt1234567" -> "tt*****67". */
    public static String maskText(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (text.length() <= 4) {
            return text.charAt(0) + "***";
        }
        char[] chars = text.toCharArray();
        Arrays.fill(chars, 2, chars.length - 2, '*');
        return new String(chars);
    }

    public static void setReleaseYear(TextView textView, String releaseDate) {
        if (releaseDate == null || releaseDate.length() < 4) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(releaseDate.substring(0, 4));
    }

    public static void setYearText(TextView textView, String releaseDate) {
        setReleaseYear(textView, releaseDate);
    }

    /** Local titles (source type 99) carry no certificate of their own. */
    public static void setCertification(TextView textView, String certificate, int sourceType) {
        boolean show = sourceType != 99 && certificate != null && !certificate.isEmpty();
        textView.setVisibility(show ? View.VISIBLE : View.GONE);
        textView.setText(show ? certificate : "");
    }

    public static void setRatingText(TextView textView, String certificate, int sourceType) {
        setCertification(textView, certificate, sourceType);
    }

    /** Audio languages by display name in the server's order; none hides text and icon. */
    public static void setAudios(Context context, TextView textView, ImageView icon, List<String> languages) {
        showLanguages(textView, icon, languages, false);
    }

    public static void setAudioInfo(Context context, TextView textView, ImageView icon, List<String> languages) {
        setAudios(context, textView, icon, languages);
    }

    public static void showGenres(Context context, TextView textView, ImageView icon, List<String> languages) {
        setAudios(context, textView, icon, languages);
    }

    /** Subtitle languages by display name, sorted alphabetically. */
    public static void setSubtitles(Context context, TextView textView, ImageView icon, List<String> languages) {
        showLanguages(textView, icon, languages, true);
    }

    public static void setSubtitleInfo(Context context, TextView textView, ImageView icon, List<String> languages) {
        setSubtitles(context, textView, icon, languages);
    }

    public static void showSortedGenres(Context context, TextView textView, ImageView icon, List<String> languages) {
        setSubtitles(context, textView, icon, languages);
    }

    private static void showLanguages(TextView textView, ImageView icon, List<String> languages, boolean sorted) {
        List<String> names = new ArrayList<>();
        if (languages != null) {
            for (String code : languages) {
                String name = LanguageUtils.getInstance().getLanguageName(code);
                names.add(name != null ? name : code);
            }
        }
        if (sorted) {
            Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        }
        int visibility = names.isEmpty() ? View.GONE : View.VISIBLE;
        textView.setVisibility(visibility);
        icon.setVisibility(visibility);
        textView.setText(android.text.TextUtils.join(", ", names));
    }

    public static boolean containsAdultTag(List<CmsTags> tags) {
        if (tags == null) {
            return false;
        }
        for (CmsTags tag : tags) {
            if (tag != null && tag.getTitle() != null
                    && (tag.getTitle().equalsIgnoreCase("adult") || tag.getTitle().contains("18+"))) {
                return true;
            }
        }
        return false;
    }

    /** Sorts by each item's sort key, ignoring case; items without a key go last. */
    public static void sortByProvider(List<? extends SortKeyProvider> list) {
        Collections.sort(list, (a, b) -> {
            String ka = a.getProvideSort();
            String kb = b.getProvideSort();
            if (ka == null || kb == null) {
                return ka == null ? (kb == null ? 0 : 1) : -1;
            }
            return ka.compareToIgnoreCase(kb);
        });
    }

    public static void sortAudioTracks(List<AudioBean> tracks) {
        sortByProvider(tracks);
    }

    // ---------------------------------------------------------------- login, plan, VIP

    public static boolean isLoggedIn() {
        return PreferenceStore.getInstance().getBoolean("sp_is_login_new", false);
    }

    /** The brand's login screen: the netfly and rogue builds have their own. */
    public static Intent buildLoginIntent(Context context) {
        return new Intent(context, AppUtils.getBrand().equals("netfly") ? NFLoginActivity.class
                : AppUtils.getBrand().equals("rogue") ? RogueLoginActivity.class : LoginActivity.class);
    }

    /** A fresh id for one QR login; the phone confirms it and loginDevice polls it. */
    public static String getLoginUuid() {
        return UUID.randomUUID().toString();
    }

    /** QR scan code tying this device and build to one login attempt; empty without a device id. */
    public static String buildDeviceChannelToken() {
        String deviceId = AppConfig.getInstance().getDeviceId();
        if (deviceId == null || deviceId.isEmpty()) {
            return "";
        }
        return deviceId + "_" + AppUtils.getBrand() + "_" + UUID.randomUUID().toString().replace("-", "");
    }

    /** After a login the push token is bound to the new account. */
    public static void refreshLoginState() {
        registerPushToken();
    }

    /**
     * Asks the server for the plan (app/check). A 200 answer is stored as the check result;
     * any other answer removes the stored one, so the user counts as having no plan. Either way
     * a sticky CheckResultHolder carries the outcome. A failed request keeps the stored result.
     */
    public static void checkPlan(Context context) {
        VideoApiClient.getInstance().checkAppUpdate(new ResultCallback() {
            @Override
            public void onSuccess(Object payload) {
                BaseModel model = (BaseModel) payload;
                CheckResultBean result = null;
                if (model != null && model.getCode() == 200 && model.getData() != null) {
                    result = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(model.getData()), CheckResultBean.class);
                }
                if (result != null) {
                    PreferenceStore.getInstance().putObject(CHECK_DATA_KEY, result);
                } else {
                    PreferenceStore.getInstance().remove2(CHECK_DATA_KEY);
                }
                EventBus.getDefault().postSticky(new CheckResultHolder(result));
            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.error("checkPlan: " + errorMessage);
                EventBus.getDefault().postSticky(new CheckResultHolder(
                        PreferenceStore.getInstance().getObject(CHECK_DATA_KEY, CheckResultBean.class)));
            }
        });
    }

    /**
     * 0 for a free channel, 1 for a premium channel the stored plan covers (VIP), 2 for a premium
     * channel without VIP, which opens the wallet instead of playing.
     */
    public static int getPremiumStatus(LiveChannelBean channel) {
        if (channel == null || channel.getIsPremium() != 1) {
            return 0;
        }
        CheckResultBean plan = PreferenceStore.getInstance().getObject(CHECK_DATA_KEY, CheckResultBean.class);
        return plan != null && plan.getIsVip() != null && plan.getIsVip() == 1 ? 1 : 2;
    }

    public static int getVipLevel(LiveChannelBean channel) {
        return getPremiumStatus(channel);
    }

    public static boolean isDislikedId(Integer id) {
        List<Integer> disliked = PreferenceStore.getInstance().getList("sp_dislike_list", Integer.class);
        return id != null && disliked != null && disliked.contains(id);
    }

    /** Binds the Firebase token to this device on the server, once per token. */
    public static void registerPushToken() {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful() || task.getResult() == null) {
                    return;
                }
                String token = task.getResult();
                if (!token.equals(PreferenceStore.getInstance().getString("sp_firebase_token", ""))) {
                    VideoApiClient.getInstance().uploadDeviceToken(token, new FirebaseTokenCallback(token));
                }
            });
        } catch (Exception e) {
            LogUtils.error("registerPushToken: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- start-up modes

    /** The operator set-top-box build: no account pages and no start-up requests. */
    public static boolean isLiteMode() {
        return AppUtils.isStb();
    }

    /** The operator box brings its own live TV, so the Live TV tab is left out there. */
    public static boolean isLiveTvDisabled() {
        return isLiteMode();
    }

    /** Boxes from Android 9 on run the current home screen; older ones get the TV menu screen. */
    public static boolean isNewStbSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** TVs start on the dashboard; tablets and phones on the home screen. */
    public static boolean isDashboardMode() {
        return DeviceTypeDetector.getInstance().isTv;
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MainTvActivity.class);
    }

    /** Entries of the dashboard's launcher row, in display order. */
    public static List<DashboardBean> getDashboardItems(Context context) {
        List<DashboardBean> items = new ArrayList<>();
        int background = R.drawable.shape_radius_black6_12;
        if (!isLiveTvDisabled()) {
            items.add(new DashboardBean(context.getString(R.string.live_tv), 6, R.drawable.ic_main_live, background, 0, 0L));
        }
        items.add(new DashboardBean(context.getString(R.string.search_movie), 2, R.drawable.ic_main_movie, background, 0, 0L));
        items.add(new DashboardBean(context.getString(R.string.series), 3, R.drawable.ic_main_tv, background, 0, 0L));
        items.add(new DashboardBean(context.getString(R.string.kids), 5, R.drawable.ic_main_kid, background, 0, 0L));
        if (AppUtils.getBrand().equals("netfly")) {
            items.add(new DashboardBean(context.getString(R.string.sports), 11, R.drawable.ic_main_sport, background, 0, 0L));
        }
        items.add(new DashboardBean("IPTV", 7, R.drawable.ic_main_iptv, background, 0, 0L));
        return items;
    }

    /** Starts over at the splash screen in a new task, as a language change does. */
    public static void restartApp() {
        Context context = MyApplication.getAppContext();
        AppConfig.getInstance().activityRefs.clear();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- opening screens

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * TVs play in LiveActivity, which also copes with no channel (it loads the category).
     * Tablets and phones play in LivePlayActivity, or show the category's channel list when there
     * is no channel to play.
     */
    public static void openLiveChannel(Context context, LiveChannelBean channel, int categoryId) {
        if (DeviceTypeDetector.getInstance().isTv) {
            launchLiveActivity(context, channel, categoryId, false);
            return;
        }
        Intent intent = new Intent(context, channel != null ? LivePlayActivity.class : ChannelListActivity.class);
        if (channel != null) {
            intent.putExtra("channel", channel);
        }
        intent.putExtra("groupId", categoryId);
        start(context, intent);
    }

    /** categoryFocus opens the TV player with focus on the category list. */
    public static void launchLiveActivity(Context context, LiveChannelBean channel, int categoryId, boolean categoryFocus) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("groupId", categoryId);
        intent.putExtra("categoryFocus", categoryFocus);
        start(context, intent);
    }

    public static void openVideoInfo(Context context, int videoId, int sourceType) {
        openVideoInfoFlagged(context, videoId, sourceType, false);
    }

    /** fromSearch makes the detail screen report the search hit. */
    public static void openVideoInfoFlagged(Context context, int videoId, int sourceType, boolean fromSearch) {
        Intent intent = new Intent(context, VideoInfoActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("isFromSearch", fromSearch);
        start(context, intent);
    }

    /** searchName and searchVideoList drive the detail screen's "more like this" row. */
    public static void openVideoInfoDetail(Context context, int videoId, int sourceType, String searchName,
                                           ArrayList<Integer> searchVideoList, boolean fromSearch) {
        Intent intent = new Intent(context, VideoInfoActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("searchName", searchName);
        intent.putIntegerArrayListExtra("searchVideoList", searchVideoList);
        intent.putExtra("isFromSearch", fromSearch);
        start(context, intent);
    }

    /** A topic opens its lead video with the topic's videos as the related row. */
    public static void openTopicDetail(Context context, int videoId, int sourceType, String name,
                                       List<Integer> videoIds, boolean fromSearch) {
        openVideoInfoDetail(context, videoId, sourceType, name,
                videoIds != null ? new ArrayList<>(videoIds) : null, fromSearch);
    }

    /**
     * Opens the player at playTime seconds. An empty url lets the player fetch the episode's
     * sources itself.
     */
    public static void openPlayer(Context context, String url, Integer videoId, Integer seriesId, Integer playTime,
                                  String playId, Double subtitleDelay, Integer hardwareDecode, ShowcaseItems showcase) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("videoId", videoId != null ? videoId : 0);
        intent.putExtra("seriesId", seriesId != null ? seriesId : 0);
        intent.putExtra("seekAtStart", playTime != null ? playTime : 0);
        intent.putExtra("play_id", playId);
        intent.putExtra("subtitleDelay", subtitleDelay != null ? subtitleDelay : 0.0);
        intent.putExtra("hardwareDecode", hardwareDecode != null ? hardwareDecode : 1);
        if (showcase != null) {
            intent.putExtra("showcaseEntity", showcase);
        }
        start(context, intent);
    }

    /** The selector shows the labels; isNetwork switches it to the 5-column logo grid. */
    public static void openTagSelector(Activity activity, ActivityResultLauncher<Intent> launcher, int type, List<?> list, int index) {
        ArrayList<String> labels = new ArrayList<>();
        for (Object item : list) {
            labels.add(String.valueOf(item));
        }
        Intent intent = new Intent(activity, SelectTagActivity.class);
        intent.putStringArrayListExtra("selectList", labels);
        intent.putExtra("selectIndex", index);
        intent.putExtra("isNetwork", type == TYPE_NETWORK);
        launcher.launch(intent);
    }

    public static List<String> extractTagTitles(List<CmsTags> tags) {
        List<String> titles = new ArrayList<>();
        for (CmsTags tag : tags) {
            titles.add(tag.getTitle());
        }
        return titles;
    }

    public static List<String> extractRegionLabels(List<VideoCategory.RegionDTO> regions) {
        List<String> labels = new ArrayList<>();
        for (VideoCategory.RegionDTO region : regions) {
            labels.add(region.getLabel());
        }
        return labels;
    }

    public static List<String> extractOrderLabels(List<VideoCategory.OrderDTO> orders) {
        List<String> labels = new ArrayList<>();
        for (VideoCategory.OrderDTO order : orders) {
            labels.add(order.getLabel());
        }
        return labels;
    }

    public static List<String> extractYearValues(List<VideoCategory.YearDTO> years) {
        List<String> values = new ArrayList<>();
        for (VideoCategory.YearDTO year : years) {
            values.add(year.getValue());
        }
        return values;
    }

    /** The network names, which the selector's network grid shows as logos. */
    public static List<String> extractNetworkLogos(List<VideoCategory.NetworkDTO> networks) {
        List<String> values = new ArrayList<>();
        for (VideoCategory.NetworkDTO network : networks) {
            values.add(network.getValue());
        }
        return values;
    }

    // ---------------------------------------------------------------- sources and URLs

    /**
     * The URL to start with: the source whose quality was last chosen ("sp_vod_bitrate"), else
     * the default source (isDefault 1), else the first. The quality selectors pick the same way.
     * Empty when there is no source.
     */
    public static String pickVideoSourceUrl(List<CmsVideoSource> sources) {
        if (sources == null || sources.isEmpty()) {
            return "";
        }
        String saved = PreferenceStore.getInstance().getString("sp_vod_bitrate", null);
        CmsVideoSource picked = null;
        for (CmsVideoSource source : sources) {
            if (saved != null && !saved.isEmpty() && saved.equals(source.getSourceQuality())) {
                picked = source;
                break;
            }
            if (picked == null && source.getIsDefault() != null && source.getIsDefault() == 1) {
                picked = source;
            }
        }
        if (picked == null) {
            picked = sources.get(0);
        }
        return picked.getVideoSource() != null ? picked.getVideoSource() : "";
    }

    /** Quality names, best first, in upper case. */
    public static List<String> getQualityOrder() {
        return Arrays.asList("8K", "4K", "UHD", "2160P", "2K", "QHD", "1440P", "FHD", "1080P", "HD", "720P", "480P", "SD", "360P");
    }

    /**
     * Sources of one episode, fetched synchronously: call off the main thread. Empty when the
     * request fails or gets no answer within 15 s.
     */
    public static List<CmsVideoSource> fetchVideoSources(int seriesId, int videoId) {
        AtomicReference<List<CmsVideoSource>> result = new AtomicReference<>(new ArrayList<>());
        CountDownLatch latch = new CountDownLatch(1);
        VideoApiClient.getInstance().getEpisodeSources(seriesId, videoId, new ResultCallback() {
            @Override
            public void onSuccess(Object payload) {
                BaseModel model = (BaseModel) payload;
                if (model != null && model.getData() != null) {
                    List<CmsVideoSource> sources = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(model.getData()),
                            new TypeToken<List<CmsVideoSource>>() {}.getType());
                    if (sources != null) {
                        result.set(sources);
                    }
                }
                latch.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                latch.countDown();
            }
        });
        await(latch);
        return result.get();
    }

    /**
     * Episodes of a season, or of the season holding videoId (0 or null: none) when season is
     * null, with each episode's saved progress. Local titles (showcase) come from the local
     * library. The records are read on the repository's executor, as its other reads are, since
     * some callers wait for the list on the main thread.
     */
    public static List<SeriesBean> loadEpisodesWithProgress(int seriesId, Integer videoId, Integer season, ShowcaseItems showcase) {
        List<SeriesBean> episodes;
        if (showcase != null) {
            episodes = season != null ? VideoRepository.getInstance().getMovies(seriesId, season) : VideoRepository.getInstance().getSeriesDetails(seriesId, videoId);
        } else {
            AtomicReference<List<SeriesBean>> result = new AtomicReference<>();
            CountDownLatch latch = new CountDownLatch(1);
            Integer video = videoId != null && videoId > 0 ? videoId : null;
            VideoApiClient.getInstance().getEpisodeList(seriesId, video, season, new ResultCallback() {
                @Override
                public void onSuccess(Object payload) {
                    BaseModel model = (BaseModel) payload;
                    if (model != null && model.getData() != null) {
                        result.set(JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(model.getData()),
                                new TypeToken<List<SeriesBean>>() {}.getType()));
                    }
                    latch.countDown();
                }

                @Override
                public void onError(String errorMessage) {
                    latch.countDown();
                }
            });
            await(latch);
            episodes = result.get();
        }
        if (episodes == null || episodes.isEmpty()) {
            return episodes;
        }
        int recordSeriesId = showcase != null ? showcase.getId() : seriesId;
        String profile = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        UserLibraryRepository repository = UserLibraryRepository.getInstance();
        List<RecordEntity> records = null;
        try {
            records = repository.executor.submit(() -> repository.queryRecordList(recordSeriesId, profile)).get();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        if (records != null) {
            for (SeriesBean episode : episodes) {
                for (RecordEntity record : records) {
                    if (Objects.equals(record.getVideoId(), episode.getVideoId()) && Objects.equals(record.getSeriesId(), recordSeriesId)) {
                        episode.setCurrentDuration(record.getPlayTime() != null ? record.getPlayTime() : 0);
                        episode.setRuntime(record.getTotalTime() != null ? record.getTotalTime() : 0);
                        break;
                    }
                }
            }
        }
        return episodes;
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The first play URL of type 0, else the first listed, else the channel's turbo URL. */
    public static String getDefaultPlayUrl(LiveChannelBean channel) {
        List<LiveChannelBean.PlayUrlListBean> urls = channel.getPlayUrlList();
        if (urls == null || urls.isEmpty()) {
            return channel.getTurboUrl();
        }
        for (LiveChannelBean.PlayUrlListBean url : urls) {
            if (url.getType() == 0) {
                return url.getPlayUrl();
            }
        }
        return urls.get(0).getPlayUrl();
    }

    /** The play URL of type 1, which players switch to after repeated stalls; null if none. */
    public static String getPrimaryPlayUrl(LiveChannelBean channel) {
        if (channel.getPlayUrlList() == null) {
            return null;
        }
        for (LiveChannelBean.PlayUrlListBean url : channel.getPlayUrlList()) {
            if (url.getType() == 1) {
                return url.getPlayUrl();
            }
        }
        return null;
    }

    /** True when there is no usable URL to fall back to, so stall recovery is skipped. */
    public static boolean checkBackupUrl(String url) {
        return url == null || url.isEmpty();
    }

    /** The URL kept in live history and favourites, which restore it as the turbo URL. */
    public static String getChannelUrl(LiveChannelBean channel) {
        return getDefaultPlayUrl(channel);
    }

    /** Preferred audio language as a code: the chosen one, else the app language. */
    public static String getAudioLanguage() {
        String language = PreferenceStore.getInstance().getString("flutter.spAudioLanguage", null);
        if (language == null) {
            language = PreferenceStore.getInstance().getString("sp_language", null);
        }
        return language != null ? LanguageUtils.toLanguageCode(language) : null;
    }

    /** TMDB paths ("/abc.jpg") get the image host; other URLs are returned unchanged. */
    public static String resolveImageUrl(String path) {
        if (path != null && path.startsWith("/")) {
            return "https://image.tmdb.org/t/p/w500" + path;
        }
        return path;
    }

    public static String resolveUrl(String url) {
        return resolveImageUrl(url);
    }

    /** The channel logo, drawn over a cropped copy of itself. */
    public static void loadPosterImage(String logo, ImageView background, ImageView logoView) {
        String url = resolveImageUrl(logo);
        Glide.with(background).load(url).centerCrop().into(background);
        Glide.with(logoView).load(url).placeholder(R.mipmap.channel_icon).error(R.mipmap.channel_icon).into(logoView);
    }

    // ---------------------------------------------------------------- lists and options

    /**
     * Player resize modes (fit, fixed width, fixed height, fill, zoom) and their labels, looked up
     * by name so a translation can supply them.
     */
    public static Map<Integer, String> getAspectRatioOptions(Context context) {
        Map<Integer, String> options = new LinkedHashMap<>();
        options.put(0, UiHelper.getStringResource(context, "ratio_fit", "Fit"));
        options.put(1, UiHelper.getStringResource(context, "ratio_fixed_width", "Fixed width"));
        options.put(2, UiHelper.getStringResource(context, "ratio_fixed_height", "Fixed height"));
        options.put(3, UiHelper.getStringResource(context, "ratio_fill", "Stretch"));
        options.put(4, UiHelper.getStringResource(context, "ratio_zoom", "Zoom"));
        return options;
    }

    public static Map<Integer, String> getRatioOptions(Context context) {
        return getAspectRatioOptions(context);
    }

    /** Subtitle text sizes; the player settings map small/medium/large to the same values. */
    public static Map<Integer, String> getSizeOptions(Context context) {
        Map<Integer, String> options = new LinkedHashMap<>();
        options.put(43, context.getString(R.string.small));
        options.put(48, context.getString(R.string.medium));
        options.put(53, context.getString(R.string.large));
        return options;
    }

    /**
     * App languages from the CMS "language_config" (keyed by language code); the five built-in
     * languages when it is missing, since the settings dialog needs at least one.
     */
    public static List<LanguageConfig> getLanguageConfigs() {
        List<LanguageConfig> configs = new ArrayList<>();
        try {
            String json = CmsConfigUtils.getInstance().getConfigString("language_config");
            if (json != null && !json.isEmpty() && !json.equals("null") && !json.equals("{}")) {
                Map<String, LanguageConfig> map = JsonUtils.getGson().fromJson(json, new TypeToken<Map<String, LanguageConfig>>() {}.getType());
                for (Map.Entry<String, LanguageConfig> entry : map.entrySet()) {
                    if (entry.getValue() != null) {
                        entry.getValue().setLanguageCode(entry.getKey());
                        configs.add(entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("getLanguageConfigs: " + e.getMessage());
        }
        if (configs.isEmpty()) {
            configs.add(new LanguageConfig("en-US", 1, "English", "EN"));
            configs.add(new LanguageConfig("es-ES", 0, "Español", "ES"));
            configs.add(new LanguageConfig("pt-BR", 0, "Português", "PT"));
            configs.add(new LanguageConfig("fr-FR", 0, "Français", "FR"));
            configs.add(new LanguageConfig("ar", 0, "العربية", "AR"));
        }
        return configs;
    }

    /** Splits a list into consecutive pages of at most size items. */
    public static <T> List<List<T>> partitionList(List<T> list, int size) {
        List<List<T>> pages = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            pages.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return pages;
    }

    /** Pages of 10, the live screen's list height. */
    public static <T> List<List<T>> partitionList(List<T> list) {
        return partitionList(list, 10);
    }

    public static List<RecordEntity> getRecordEntities() {
        return UserLibraryRepository.getInstance().getRecordList();
    }

    public static List<LiveHistory> getLiveHistories() {
        return UserLibraryRepository.getInstance().getHistoryList();
    }

    /** Live history for the history page's live tab (see HistoryListFragment.bindLiveList). */
    @SuppressWarnings("rawtypes")
    public static List loadLiveHistory() {
        return getLiveHistories();
    }

    /** Watch records for the history page's movie and series tabs (bindRecordList). */
    @SuppressWarnings("rawtypes")
    public static List loadPopularVideos() {
        return getRecordEntities();
    }

    /** A black-on-white QR code of the text, for the sign-in screens' scan-to-login codes. */
    public static Bitmap createQrCode(String text, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            LogUtils.error("createQrCode: " + e.getMessage());
            return null;
        }
    }
}

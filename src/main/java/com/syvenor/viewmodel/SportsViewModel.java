/*
 * Drives a football section: it loads match lists grouped by date, the league list and cached
 * collection pages into LiveData fields that each load call replaces. Match maps come from two
 * endpoint variants, and both pass through sortMatchesByDate so their keys iterate in ascending
 * calendar order. Playback starts at playMatch, which stores currentMatch and builds channel
 * choices. It plays a single choice directly or shows a picker dialog for several. playChannel
 * then branches on the match state: it shows a reminder dialog, opens a live channel or starts
 * PlaybackActivity. Both dialogs dim the screen to 0.4 brightness, keep the system bars hidden,
 * and rely on cancel, dismiss or playChannel to restore full brightness.
 */
package com.syvenor.viewmodel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;
import ui.base.BaseListAdapter;
import ui.base.ItemListener;

import com.google.gson.reflect.TypeToken;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.api.ResultCallback;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.main.sport.playback.PlaybackActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.MatchReminderManager;
import com.syvenor.utils.UiManager;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.LeagueBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.MatchBean;
import com.syvenor.utils.bean.MatchChannelBean;
import com.syvenor.utils.bean.VideoCollectionBean;
import com.syvenor.view.UiHelper;

import app.binding.LayoutDialogChoiceChannelBinding;
import app.binding.LayoutDialogReminderBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import sport.ui.MatchChannelAdapter;

import xyz.rogue.R;
import com.syvenor.utils.AppUtils;

public class SportsViewModel extends AppViewModel {

    /**
     * Reassigned by each loadMatchesByDate call; a null value signals no data or a failure, as
     * distinct from an empty map.
     */
    public LiveData<Map<String, List<MatchBean>>> matchesByDate;

    public LiveData<Map<String, List<MatchBean>>> matchesGrouped;

    public LiveData<List<LeagueBean>> leagues;

    public LiveData<List<VideoCollectionBean>> cachedChannels;

    /**
     * Maps league ids to icon resources; ids not listed here resolve to 0 through getLeagueIcon.
     */
    private static final SparseIntArray LEAGUE_ICONS = new SparseIntArray();

    /**
     * Set by playMatch and read later by playChannel and by the reminder confirm button.
     * playChannel does nothing while it is null.
     */
    private MatchBean currentMatch;

    /**
     * Caches the league list after the first successful parse, so later loadLeagues calls skip the
     * network.
     */
    private List leagueList;

    static {
        LEAGUE_ICONS.put(15, R.mipmap.ic_league_15);
        LEAGUE_ICONS.put(2, R.mipmap.ic_league_2);
        LEAGUE_ICONS.put(5, R.mipmap.ic_league_5);
        LEAGUE_ICONS.put(6, R.mipmap.ic_league_6);
        LEAGUE_ICONS.put(11, R.mipmap.ic_league_11);
        LEAGUE_ICONS.put(7, R.mipmap.ic_league_7);
        LEAGUE_ICONS.put(8, R.mipmap.ic_league_8);
        LEAGUE_ICONS.put(13, R.mipmap.ic_league_13);
        LEAGUE_ICONS.put(3, R.mipmap.ic_league_3);
        LEAGUE_ICONS.put(10, R.mipmap.ic_league_10);
        LEAGUE_ICONS.put(37, R.mipmap.ic_league_37);
        LEAGUE_ICONS.put(72, R.mipmap.ic_league_72);
        LEAGUE_ICONS.put(219, R.mipmap.ic_league_219);
    }

    /**
     * This endpoint variant (flag true) returns a list of objects, each with a "date" string and a
     * "matches" array, which are rebuilt into a date-keyed map.
     */
    public void loadMatchesByDate() {
        MutableLiveData result = new MutableLiveData();
        matchesByDate = result;
        VideoApiClient.getInstance().getFootballMatches(true, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel baseModel = (BaseModel) data;
                try {
                    if (baseModel != null && baseModel.getData() != null) {
                        String json = JsonUtils.getInstance().toJson(baseModel.getData());
                        List<Map> rawGroups = (List<Map>) JsonUtils.getInstance().fromJson(json, new TypeToken<List<Map<String, Object>>>() {
                        }.getType());
                        // A HashMap gives no key order, which is why the result goes through
                        // sortMatchesByDate. A repeated date overwrites the earlier group.
                        Map<String, List<MatchBean>> matchesByDate = new HashMap<>();
                        // If the parsed list is null, iterating it throws. The catch below then
                        // posts null.
                        for (Map map : rawGroups) {
                            String date = (String) map.get("date");
                            String matchesJson = JsonUtils.getInstance().toJson(map.get("matches"));
                            List<MatchBean> matches = (List<MatchBean>) JsonUtils.getInstance().fromJson(matchesJson, new TypeToken<List<MatchBean>>() {
                            }.getType());
                            matchesByDate.put(date, matches);
                        }
                        result.postValue(sortMatchesByDate(matchesByDate));
                    } else {
                        result.postValue(null);
                    }
                } catch (Exception e) {
                    Logger.error("Get match list error: " + e.getMessage());
                    result.postValue(null);
                }
            }

            @Override
            public void onError(String message) {
                Logger.error("Get match list failed: " + message);
                result.postValue(null);
            }
        });
    }

    /**
     * The false flag returns an object already keyed by date, so it parses straight into the map
     * type before sorting.
     */
    public void loadMatchesGrouped() {
        MutableLiveData result = new MutableLiveData();
        matchesGrouped = result;
        VideoApiClient.getInstance().getFootballMatches(false, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel baseModel = (BaseModel) data;
                try {
                    if (baseModel != null && baseModel.getData() != null) {
                        String json = JsonUtils.getInstance().toJson(baseModel.getData());
                        Map<String, List<MatchBean>> groupedMatches = (Map<String, List<MatchBean>>) JsonUtils.getInstance().fromJson(json, new TypeToken<Map<String, List<MatchBean>>>() {
                        }.getType());
                        result.postValue(sortMatchesByDate(groupedMatches));
                    } else {
                        result.postValue(null);
                    }
                } catch (Exception e) {
                    Logger.error("Get match list error: " + e.getMessage());
                    result.postValue(null);
                }
            }

            @Override
            public void onError(String message) {
                Logger.error("Get match list failed: " + message);
                result.postValue(null);
            }
        });
    }

    /**
     * Reapplies the stored flags whatever the system reports, so the bars are hidden again
     * whenever they reappear; the flags argument is not used.
     */
    public static void keepSystemUiFlags(View view, int previousFlags, int flags) {
        view.setSystemUiVisibility(previousFlags);
    }

    /**
     * Returns brightness to full when the channel picker is cancelled (back key or outside touch).
     */
    public static void restoreBrightnessOnCancel(Activity mContext, DialogInterface dialog) {
        UiManager.getInstance().setBrightness(mContext, 1.0f);
    }

    /**
     * The layout manager may not have laid out position 0 yet, so each step is null-checked and
     * focus is silently skipped.
     */
    public static void focusFirstItem(LayoutDialogChoiceChannelBinding viewBinding) {
        View view = null;
        if (viewBinding.rvSelect.getLayoutManager() != null) {
            view = viewBinding.rvSelect.getLayoutManager().findViewByPosition(0);
        }
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Builds and shows the channel picker; it returns early when the activity is gone, because a
     * dialog cannot be shown on a finishing or destroyed activity.
     */
    public void showChannelPicker(Activity mContext, List<MatchChannelBean> data) {
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }

        LayoutDialogChoiceChannelBinding viewBinding = LayoutDialogChoiceChannelBinding.inflate(LayoutInflater.from(mContext));

        int displayCount = data.size();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.CustomDialog);
        builder.setView(viewBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();

        // The window attributes below are changed after show().
        dialog.show();

        if (dialog.getWindow() == null) {
            return;
        }

        // Clear default system padding for dialog window
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // Dim screen
        UiManager.getInstance().setBrightness(mContext, 0.4f);

        // Adjust dialog width and height
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = AppUtils.dpToPx(680.0f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Calculate RecyclerView height based on item count.
        int visibleCount = Math.min(displayCount, 7);
        int itemHeight = AppUtils.dpToPx(88.0f);
        int rvHeight = visibleCount * itemHeight;
        params.height = AppUtils.dpToPx(170.0f) + rvHeight;
        dialog.getWindow().setAttributes(params);

        // Apply RecyclerView height.
        try {
            ViewGroup.LayoutParams rvParams = viewBinding.rvSelect.getLayoutParams();
            if (rvParams != null) {
                rvParams.height = rvHeight;
                viewBinding.rvSelect.setLayoutParams(rvParams);
            }
        } catch (Exception e) {
            // Ignore size update failure
        }

        // Hide navigation bar and status bar
        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(flags -> keepSystemUiFlags(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags));

        // Set transparent background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only cancel restores brightness here. The item-click path dismisses without cancelling
        // and relies on playChannel, or the reminder dialog's dismiss listener, to restore it.
        dialog.setOnCancelListener(dialog1 -> restoreBrightnessOnCancel(mContext, dialog1));

        BaseListAdapter mAdapter = new MatchChannelAdapter(data, mContext);
        viewBinding.rvSelect.setAdapter(mAdapter);

        // Request focus on the first item
        viewBinding.rvSelect.post(() -> focusFirstItem(viewBinding));

        mAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                dialog.dismiss();
                // The position indexes data because the adapter was built from the same list. The
                // dialog is dismissed before playback starts.
                playChannel(mContext, data.get(position).getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
            }

            @Override
            public boolean onItemKey(View view, int position, KeyEvent event, int keyCode) {
                return ItemListener.super.onItemKey(view, position, event, keyCode);
            }
        });
    }

    /**
     * Returns a LinkedHashMap whose keys iterate in ascending date order. A null or empty input is
     * returned as is, and any failure returns the original map unsorted.
     */
    private Map<String, List<MatchBean>> sortMatchesByDate(Map<String, List<MatchBean>> matchesMap) {
        if (matchesMap == null || matchesMap.isEmpty()) {
            return matchesMap;
        }

        try {
            List<String> dateKeys = new ArrayList<>(matchesMap.keySet()); // Sort date keys ascending by calendar date
            // The formatter is created per call and shared only by the comparisons of this one
            // sort.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dateKeys.sort((dateStr1, dateStr2) -> compareDates(formatter, dateStr1, dateStr2)); // Rebuild ordered map
            Map<String, List<MatchBean>> sortedMap = new LinkedHashMap<>();
            for (String dateKey : dateKeys) {
                sortedMap.put(dateKey, matchesMap.get(dateKey));
            }

            return sortedMap;
        } catch (Exception e) {
            return matchesMap;
        }
    }

    /**
     * Compares two "yyyy-MM-dd" keys as dates. If either fails to parse, it falls back to plain
     * string comparison, which orders zero-padded dates the same way.
     */
    private static int compareDates(SimpleDateFormat formatter, String date1Str, String date2Str) {
        try {
            Date date1 = formatter.parse(date1Str);
            Date date2 = formatter.parse(date2Str);
            if (date1 == null || date2 == null) {
                return date1Str.compareTo(date2Str);
            }

            return date1.compareTo(date2);
        } catch (Exception e) {
            return date1Str.compareTo(date2Str);
        }
    }

    /**
     * States 1 and 2 use the match's live channel list, including picture URLs. Any other state
     * uses the playback list with no picture. No choices shows a toast, one choice plays directly,
     * and several open the picker.
     */
    public void playMatch(Activity context, MatchBean matchBean) {
        List<MatchChannelBean> list = new ArrayList<>();
        currentMatch = matchBean;
        if ((currentMatch.getState() == 1 || currentMatch.getState() == 2)
                && currentMatch.getChannelList() != null) {
            for (MatchBean.ChannelListDTO channelListDTO : currentMatch.getChannelList()) {
                list.add(new MatchChannelBean(channelListDTO.getChannelId(), channelListDTO.getChannelName(), channelListDTO.getPictureUrl()));
            }
        } else {
            if (currentMatch.getPlaybackList() != null) {
                for (MatchBean.PlaybackListDTO playbackListDTO : currentMatch.getPlaybackList()) {
                    list.add(new MatchChannelBean(playbackListDTO.getId(), playbackListDTO.getChannelName(), null));
                }
            }
        }

        if (list.isEmpty()) {
            UiHelper.showToastOnMain(context, context.getString(R.string.no_video_source));
            return;
        }

        if (list.size() > 1) {
            showChannelPicker(context, list);
        } else {
            playChannel(context, list.get(0).getId());
        }
    }

    /**
     * The dialog's confirm button adds a reminder for currentMatch on the given channel.
     */
    public void showReminderDialog(Activity mContext, int channelId) {
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }

        LayoutDialogReminderBinding viewBinding = LayoutDialogReminderBinding.inflate(LayoutInflater.from(mContext));

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.CustomDialog);
        builder.setView(viewBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();

        dialog.show();

        if (dialog.getWindow() == null) {
            return;
        }
        // Clear default system padding for dialog window
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // Dim screen
        UiManager.getInstance().setBrightness(mContext, 0.4f);
        // Every way of closing this dialog goes through dismiss, so this one listener restores
        // brightness for confirm, the cancel button and back alike.
        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBrightness(mContext, 1.0f));

        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = AppUtils.dpToPx(600.0f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        // Hide navigation bar and status bar
        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(flags -> keepSystemUiFlagsOnDialog(decorView, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags));

        // Set transparent background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set colored tip text
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        SpannableString spannableString_1 = new SpannableString(mContext.getString(R.string.reminder_tip_1));
        spannableString_1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black_9)), 0, spannableString_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(spannableString_1);

        // The middle fragment is padded with spaces and drawn in the main color, between two
        // fragments drawn in black_9.
        SpannableString spannableString_2 = new SpannableString(" " + mContext.getString(R.string.reminder_tip_2) + " ");
        spannableString_2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.main_color)), 0, spannableString_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(spannableString_2);

        SpannableString spannableString_3 = new SpannableString(mContext.getString(R.string.reminder_tip_3));
        spannableString_3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black_9)), 0, spannableString_3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append(spannableString_3);
        viewBinding.tvTip.setText(spannableBuilder);

        // Cancel
        viewBinding.tvCancel.setOnClickListener(view -> dialog.dismiss());

        // Add reminder
        viewBinding.tvConfirm.setOnClickListener(view -> {
            // The match is read from currentMatch when the button is clicked, not when the dialog
            // is opened.
            MatchReminderManager.getInstance().addReminder(currentMatch, channelId);
            dialog.dismiss();
        });
        viewBinding.tvConfirm.requestFocus();

        // On tablets both buttons become unfocusable, and the confirm button gets the red
        // background and main text color directly.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(viewBinding.tvConfirm);
            UiHelper.disableFocus(viewBinding.tvCancel);
            viewBinding.tvConfirm.setBackgroundResource(R.drawable.shape_radius_red_select_24);
            viewBinding.tvConfirm.setTextColor(mContext.getResources().getColor(R.color.main_text));
        }
    }

    /**
     * Same behavior as keepSystemUiFlags: the given flags are reapplied and the reported flags are
     * ignored.
     */
    public static void keepSystemUiFlagsOnDialog(View decorView, int previousFlags, int flags) {
        decorView.setSystemUiVisibility(previousFlags);
    }

    /**
     * State 1 shows the reminder dialog and leaves the screen dimmed until that dialog is
     * dismissed. State 2 opens the matching live channel, and does nothing more if no channel has
     * that id. Any other state opens PlaybackActivity with the match and the chosen id as extras.
     */
    public void playChannel(Activity context, int channelId) {
        if (currentMatch == null) {
            return;
        }

        if (currentMatch.getState() == 1) {
            showReminderDialog(context, channelId);
        } else if (currentMatch.getState() == 2) {
            UiManager.getInstance().setBrightness(context, 1.0f);
            LiveChannelBean liveChannelBean = LiveManager.getInstance().findChannelById(channelId);
            if (liveChannelBean != null) {
                CommonUtils.openLiveChannel(context, liveChannelBean, liveChannelBean.getCategoryId());
            }
        } else {
            UiManager.getInstance().setBrightness(context, 1.0f);
            Intent intent = new Intent(context, PlaybackActivity.class);
            intent.putExtra("matchBean", currentMatch);
            intent.putExtra("id", channelId);
            context.startActivity(intent);
        }
    }

    /**
     * Reads page of collection 11 from the local cache and posts it, substituting an empty list
     * for null. It then calls preloadCollectionPage with the same arguments.
     */
    private static void fetchCachedChannels(int page, int pageSize, MutableLiveData result) {
        List list = ApiDataCacheUtils.getInstance().getCollectionPage(11, page, pageSize);
        result.postValue(list != null ? list : new ArrayList<>());
        ApiDataCacheUtils.getInstance().preloadCollectionPage(11, page, pageSize);
    }

    public void loadCachedChannels(int page, int pageSize) {
        MutableLiveData result = new MutableLiveData();
        cachedChannels = result;
        // A new single-thread executor is created per call, so the cache read stays off the
        // caller's thread.
        Executors.newSingleThreadExecutor().execute(() -> fetchCachedChannels(page, pageSize, result));
    }

    /**
     * The cached list is posted without a network call. Only a successful parse fills the cache,
     * so after a null result the next call fetches again.
     */
    public void loadLeagues() {
        MutableLiveData result = new MutableLiveData();
        leagues = result;
        List local = leagueList;
        if (local != null) {
            result.postValue(local);
            return;
        }
        VideoApiClient.getInstance().getFootballLeagues(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseModel baseModel = (BaseModel) data;
                try {
                    if (baseModel != null && baseModel.getData() != null) {
                        String json = JsonUtils.getInstance().toJson(baseModel.getData());
                        List<LeagueBean> list = (List<LeagueBean>) JsonUtils.getInstance().fromJson(json, new TypeToken<List<LeagueBean>>() {
                        }.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        for (LeagueBean leagueBean : list) {
                            // Each league's icon is resolved from its id before caching, so cached
                            // entries already carry their icons; unmapped ids get 0.
                            leagueBean.setIcon(getLeagueIcon(leagueBean.getId()));
                        }
                        leagueList = list;
                        result.postValue(list);
                    } else {
                        result.postValue(null);
                    }
                } catch (Exception e) {
                    Logger.error("Get league list error: " + e.getMessage());
                    result.postValue(null);
                }
            }

            @Override
            public void onError(String message) {
                result.postValue(null);
            }
        });
    }

    /**
     * SparseIntArray.get returns the default 0 when the id is absent.
     */
    private int getLeagueIcon(int leagueId) {
        return LEAGUE_ICONS.get(leagueId, 0);
    }
}

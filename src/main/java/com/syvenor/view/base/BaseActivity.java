/*
 * A generic base activity that gives each screen a shared startup sequence, language setup,
 * screen-density scaling and event handling. Before the activity is created, it restarts the app
 * and finishes if the network is restricted or the user is logged out. Otherwise it gets the
 * subclass's view model, creates its view binding, shows the binding's root view and then calls
 * the init hooks in a fixed order. Its base context uses the saved language, and AutoSize density
 * is reapplied whenever resources are read and on resume. Key and touch input reschedules a
 * delayed task. Between onStart and onStop the activity listens on EventBus for match reminders.
 */
package com.syvenor.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import org.greenrobot.eventbus.EventBus;
import app.events.MatchReminderHolder;
import ui.base.AppViewModel;

import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.AppInitializer;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DelayedTaskScheduler;
import com.syvenor.utils.DeviceLocaleAndId;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.NetworkUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.view.autosize.AutoSize;
import com.syvenor.view.autosize.AutoSizeCompat;
import com.syvenor.view.UiHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<BVM extends AppViewModel, VB extends ViewBinding> extends AppCompatActivity {

    /**
     * Both fields are assigned only in onCreate's normal path; they stay null when the restart
     * path finishes the activity early.
     */
    public BVM viewModel;
    public VB binding;

    /**
     * Reads the platform Window styleable array through reflection and passes it to the static
     * ActivityInfo.isTranslucentOrFloating; any failure is logged and yields false.
     */
    public static boolean isActivityTranslucent(Activity activity) {
        boolean result = false;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);

            final TypedArray ta = activity.obtainStyledAttributes(windowStyleable);
            Method isTranslucentOrFloating = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloating.setAccessible(true);

            result = (boolean) isTranslucentOrFloating.invoke(null, ta);

            isTranslucentOrFloating.setAccessible(false);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return result;
    }

    /**
     * Called once in onCreate, after the view model exists; the binding's root becomes the content
     * view.
     */
    public abstract VB createBinding();

    public abstract void initViews();

    public void initData() {
    }

    public void initListeners() {

    }

    /**
     * The returned class goes to ViewModelProvider, and the result is cast to BVM without a check,
     * so it must match BVM.
     */
    public abstract Class getViewModelClass();

    // Applies AutoSize density to the global resources
    public final void applyAutoSizeDensity() {
        // Uses super.getResources() because this class's getResources override posts this method
        // again on every call.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
    }

    /**
     * Runs before super.onCreate, and only when the restart path is not taken.
     */
    public void onPreCreate() {

    }

    /**
     * Called by onMessageEvent only for LiveActivity or LivePlayActivity; channel is null when no
     * channel matches the reminder.
     */
    public void onLiveChannelReceived(LiveChannelBean channel) {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Get the language from the local SharePreference
        String language_short = PreferenceStore.getInstance().getString("sp_language", DeviceLocaleAndId.getLanguageCode());
        Locale locale;

        try {
            // Keeps the first two characters, so "en_US" becomes "en"; null or a one-character
            // value falls back to the device language code.
            if (language_short != null && language_short.length() >= 2){
                language_short = language_short.substring(0,2);
            } else {
                language_short = DeviceLocaleAndId.getLanguageCode();
            }
            locale = new Locale(language_short);
        } catch (Exception e){
            // Invalid locale so get a default one
            locale = Locale.getDefault();
        }

        try {
            // Create context using the config from the current one and locale from the language setting
            // This way we don't have to consider changing other parameters e.g. fontScale
            Configuration conf = new Configuration(newBase.getResources().getConfiguration());
            conf.setLocale(locale);
            Context context = newBase.createConfigurationContext(conf);
            // If attaching the localized context throws, the unmodified base context is attached
            // instead.
            try {
                super.attachBaseContext(context);
            } catch (Throwable t) {
                super.attachBaseContext(newBase);
            }
        }catch(Throwable t){
            // something went wrong so just return the current context
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only presses count, so releasing a key does not reschedule again.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            DelayedTaskScheduler.rescheduleRelease();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The masked action drops the pointer index, and only these three actions reschedule;
        // secondary-pointer down and up events are ignored.
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                DelayedTaskScheduler.rescheduleRelease(); break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        //Apply auto sizing of screen immediately before returning resources
        runOnUiThread(this::applyAutoSizeDensity);
        return super.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The restart path still calls super.onCreate before finish, because Activity requires it;
        // it applies only when AppInitializer's count is above zero.
        if ((NetworkUtils.isRestricted() || isUserLoggedOut()) && AppInitializer.getInstance().getCount() > 0) {
            CommonUtils.restartApp();
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        onPreCreate();
        super.onCreate(savedInstanceState);

        if (!DeviceTypeDetector.getInstance().isPhone) {
            UiHelper.setupFullscreenWindow(this, null);
        }

        // ViewModelProvider returns the same instance to this activity across configuration
        // changes.
        viewModel = (BVM) new ViewModelProvider(this).get(getViewModelClass());

        binding = createBinding();
        View root = binding.getRoot();
        setContentView(root);
        // initViews runs after setContentView so that bound views are attached; initData and
        // initListeners follow in that order.
        initViews();
        initData();
        initListeners();
    }

    public final boolean isUserLoggedOut() {
        return AppInitializer.getInstance().getState() == -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AutoSize.autoConvertDensityOfGlobal(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps exactly one registration while the
        // activity is visible; EventBus rejects a second registration.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Ignored on API 26 for translucent or floating activities
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isActivityTranslucent(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchReminderHolder matchReminderEvent) {
        LogUtils.debug("Class Name" + getClass().getSimpleName() + " receive MatchReminderEvent");
        // A channel that cannot be found gives null, which both branches below tolerate.
        LiveChannelBean channel = LiveManager.getInstance().findChannelById(matchReminderEvent.reminder.getChannelId());
        // Matches by simple class name. In this branch, PlayerActivity finishes itself and then
        // opens the channel if one was found, while other screens only open it.
        if (!getClass().getSimpleName().equals("LiveActivity") && !getClass().getSimpleName().equals("LivePlayActivity")) {
            if (getClass().getSimpleName().equals("PlayerActivity")) {
                finish();
            }
            if (channel != null) {
                CommonUtils.openLiveChannel(this, channel, channel.getCategoryId());
            }
        } else {
            onLiveChannelReceived(channel);
        }
    }

}

/*
 * Hosts one fragment chosen by a string tag in the launching intent, with an optional argument
 * bundle. The static starters put the tag under "fragmentTag" and any bundle under "params".
 * initViews then reuses a BaseFragment already in the root container or builds one through
 * createFragment, gives the bundle only to a new fragment, and adds it. The back icon is shown
 * only on tablets; it asks the fragment first and closes the activity when the fragment does not
 * consume the press.
 */
package com.syvenor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ui.base.AppViewModel;
import ui.base.BaseFragment;

import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.base.BaseActivity;

import app.binding.ActivityCommonBinding;

import app.iptv.servers.ServerListFragment;

import app.tv.cards.SearchFragment;

import app.ui.detail.PersonFragment;

public class CommonActivity extends BaseActivity<AppViewModel, ActivityCommonBinding> {
    public static void startWithTag(Context context, String tag) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("fragmentTag", tag);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity Context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithParams(Context context, String tag, Bundle params) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("fragmentTag", tag);
        intent.putExtra("params", params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void initViews() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.ivBack.setVisibility(View.VISIBLE);
        }
        var existing = getSupportFragmentManager().findFragmentById(binding.rootViewLayout.getId());
        // Reusing the fragment the manager already holds in the container avoids stacking a second
        // copy over it. A fragment there that is not a BaseFragment is ignored, and a new one is
        // created.
        var fragment = existing instanceof BaseFragment ? (BaseFragment) existing : createFragment();
        // An unknown or missing tag gives null here, which leaves the container empty and the back
        // icon without a click listener.
        if (fragment == null) {
            return;
        }
        // Arguments are set only on a new fragment when a "params" bundle was passed; otherwise the
        // fragment keeps whatever it set itself.
        var params = fragment != existing && getIntent() != null ? getIntent().getBundleExtra("params") : null;
        if (params != null) {
            fragment.setArguments(params);
        }
        if (fragment != existing) {
            getSupportFragmentManager().beginTransaction()
                    .add(binding.rootViewLayout.getId(), fragment).commit();
        }
        binding.ivBack.setOnClickListener(v -> handleBackClick(fragment, v));
    }

    public final BaseFragment createFragment() {
        // String.valueOf turns a missing extra into the text "null", so the switch never receives
        // a null string and such an intent falls through to return null.
        switch (String.valueOf(getIntent().getStringExtra("fragmentTag"))) {
            case "fragment_person" -> {
                return new PersonFragment(); // 演员详情
            }

            case "fragment_search" -> {
                return new SearchFragment(); // 搜索
            }
            case "fragment_iptv" -> {
                return new ServerListFragment();
            }
        }
        return null;
    }

    @Override
    public ActivityCommonBinding createBinding() {
        return ActivityCommonBinding.inflate(getLayoutInflater());
    }

    public final void handleBackClick(BaseFragment fragment, View v) {
        // A true result means the fragment dealt with the press itself, so the activity stays
        // open.
        if (!fragment.isBackHandled()) {
            finish();
        }
    }
}

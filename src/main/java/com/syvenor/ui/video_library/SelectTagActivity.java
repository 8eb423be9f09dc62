/*
 * Shows a list of strings passed in the launching intent and returns the chosen position to the
 * caller. initData reads the list, the preselected index and a network flag; the flag switches the
 * list to a five-column spaced grid and is also passed to the adapter. A click finishes with
 * RESULT_OK and the position in the selectIndex extra. The close button and Back finish with
 * RESULT_OK and no data, so the caller can only tell a cancel by the missing extra.
 */
package com.syvenor.ui.video_library;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import ui.base.AppViewModel;
import ui.base.BaseListAdapter;
import ui.base.ItemListener;

import app.binding.SelectTagActivityBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;

import app.events.BooleanHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selecttag.ReloginCallback;
import selecttag.SelectTagAdapter;

public class SelectTagActivity
        extends BaseActivity<AppViewModel, SelectTagActivityBinding> {
    /**
     * -1 means no preselection; initData overwrites it from the intent and scrolls to it only when
     * it is not -1.
     */
    public int selectedIndex = -1;

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    /**
     * Because the subscription is sticky, the latest BooleanHolder is delivered even if it was
     * posted before this activity subscribed; its value is ignored and the dialog is always shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BooleanHolder booleanExtra) {
        DialogUtils.showLoginExpiredDialog(this,new ReloginCallback(this));
    }

    @Override
    public void initData() {
        ArrayList<String> tempList = getIntent().getStringArrayListExtra("selectList");
        selectedIndex = getIntent().getIntExtra("selectIndex", -1);
        // The boolean flag becomes 1 or 0 because the adapter constructor takes it as an int.
        int isNetwork = getIntent().getBooleanExtra("isNetwork", false) ? 1 : 0;
        if (isNetwork != 0){
            V7GridLayoutManager mGridLayoutManager = new V7GridLayoutManager(this, 5);
            binding.rvSelectTag.setLayoutManager(mGridLayoutManager);

            int spanCount = 5; //每行的列数
            // 10 dp is converted to pixels for the gap between cells, and the decoration gets the
            // same 5 columns as the layout manager.
            int spacing = AppUtils.dpToPx(10.0F);
            binding.rvSelectTag.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        }
        BaseListAdapter adapter;
        adapter = new SelectTagAdapter(tempList,this,isNetwork,selectedIndex);

        binding.rvSelectTag.setAdapter(adapter);
        if (selectedIndex!=-1){
            // Posted so the selection is applied after the adapter is set and the list has had a
            // chance to lay out.
            binding.rvSelectTag.post(() -> selectCurrentItem());
        }
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("selectIndex", position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        binding.rvSelectTag.setSelectedItemAtCentered(true);
        binding.rvSelectTag.setAnimation(null);
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.ivClose.setVisibility(View.VISIBLE);
            binding.ivClose.setOnClickListener(this::cancelSelection);
        }
    }

    private void cancelSelection(View v) {
        // Finishing with RESULT_OK but no intent means the caller finds no selectIndex extra.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void selectCurrentItem() {
        // 滚动到目标位置，并使其聚焦
        binding.rvSelectTag.setSelection(selectedIndex);
    }

    @Override
    public SelectTagActivityBinding createBinding() {
        return SelectTagActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;

        // 获取屏幕尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The window is sized to the default display's pixel width and height, and with top-start
        // gravity it covers the display from the corner.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // 设置窗口宽度为屏幕宽度
        lp.width = screenWidth;
        // 设置窗口高度为屏幕高度
        lp.height = screenHeight;

        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // -1 is the value of Activity.RESULT_OK, so Back reports the same result as the
                // close button, again without data.
                setResult(-1);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

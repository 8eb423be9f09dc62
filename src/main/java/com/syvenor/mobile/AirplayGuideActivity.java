/*
 * Static screen that fills a guide layout with localized strings and closes on the back button.
 * Before the layout is created it drops the title bar, records a page visit and sets up the
 * immersive status bar. For the "rogue" brand, two of the step texts are rewritten so they point
 * at the mirror address.
 */
package com.syvenor.mobile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import app.binding.AirplayGuideBinding;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.view.base.BaseActivity;

import ui.base.AppViewModel;

import xyz.rogue.R;

public class AirplayGuideActivity extends BaseActivity<AppViewModel, AirplayGuideBinding> {
    @Override
    public AirplayGuideBinding createBinding() {
        return AirplayGuideBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void initViews() {
        binding.ivBack.setOnClickListener(this::onCloseClick);
        // The back arrow is flipped horizontally whenever the configured language string contains
        // "ar", so it points the other way for right-to-left text.
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            binding.ivBack.setScaleX(-1);
        }
        binding.tvTitle.setText(getString(R.string.guide_title));
        binding.tvGuideDesc.setText(getString(R.string.guide_desc));

        binding.tvGuideSec1.setText(getString(R.string.guide_sec_1));
        binding.tvGuideSec2.setText(getString(R.string.guide_sec_2));

        String guide3 = getString(R.string.guide_sec_3);
        // For the "rogue" brand only, each occurrence of the placeholder host in step three is
        // swapped for the mirror URL. Other brands show the resource text unchanged.
        if (AppUtils.getBrand().equals("rogue")) {
            guide3 = guide3.replace("homepage.example", "http://mirror.example");
        }
        binding.tvGuideSec3.setText(guide3);

        binding.tvGuideSec4.setText(getString(R.string.guide_sec_4));

        binding.tvGuideThr1.setText(getString(R.string.guide_thr_1));
        binding.tvGuideThr2.setText(getString(R.string.guide_thr_2));

        String guide7 = getString(R.string.guide_thr_3);
        if (AppUtils.getBrand().equals("rogue")) {
            // For this brand the text comes from guide_sec_3, not guide_thr_3, with the same host
            // swap, so both sections display the same sentence.
            guide7 = getString(R.string.guide_sec_3).replace("homepage.example", "http://mirror.example");
        }
        binding.tvGuideThr3.setText(guide7);

        binding.tvGuideThr4.setText(getString(R.string.guide_thr_4));
        binding.tvGuideThr5.setText(getString(R.string.guide_thr_5));
        binding.tvGuideThr6.setText(getString(R.string.guide_thr_6));
    }

    /**
     * Bound to ivBack in initViews; closing the activity is the only action.
     */
    public final void onCloseClick(View v) {
        finish();
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        // The no-title feature is requested in the pre-create hook, ahead of the rest of setup,
        // since a window feature cannot be requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PageTracker.trackPage("MobileAirplayGuideActivity");
        AppUtils.setupImmersiveStatusBar(this);
    }
}

/*
 * Shows the help page: it sets the title and help image, shows a second image and caption for only
 * one brand, and refreshes the expiry countdown on each start. It registers with the default
 * EventBus in onStart and unregisters in onStop, so the sticky name subscriber runs only while the
 * fragment is started.
 */
package app.ui.fragment;

import app.events.NameHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.base.AppViewModel;
import ui.base.BaseFragment;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ExpiryCountdown;

import app.binding.HelpFragmentBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import xyz.rogue.R;

public class HelpFragment extends BaseFragment<AppViewModel, HelpFragmentBinding> {

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void setupView() {
        PageTracker.trackPage("HelpPage");
        binding.titleBar.tvTitle.setText(getString(R.string.help));
        binding.helpIcon.setImageResource(R.mipmap.qr_help);
        // Both second-row views start as GONE, and only the matching brand switches them to
        // VISIBLE, so one value drives both setVisibility calls.
        int visibility = View.GONE;
        if (AppUtils.getBrand().equals("zoku")) {
            binding.helpIcon2.setImageResource(R.mipmap.qr_what);
            visibility = View.VISIBLE;
        }
        binding.helpIcon2.setVisibility(visibility);
        binding.helpText2.setVisibility(visibility);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        ExpiryCountdown.getInstance().updateCountdown(requireActivity());
    }

    @Override
    public HelpFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return HelpFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(NameHolder event) {
        // Removing the sticky event before relabelling stops the same name from being delivered
        // again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        CommonUtils.bindLabel(binding.titleBar, event.name);
    }
}

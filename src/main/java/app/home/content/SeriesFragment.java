package app.home.content;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ui.base.BaseFragment;

import com.syvenor.utils.PageTracker;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.viewmodel.VideoActionViewModel;

import app.binding.VideosBinding;

import app.events.IntHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a video list through a HomeContentController initialised with type 3 and otherwise mirrors
 * MovieFragment. setupView records the page, registers with EventBus and initialises the
 * controller. bindViews refreshes the list and then resets it to the top. A sticky IntHolder
 * removes disliked videos, and onDestroy unregisters from EventBus.
 */
public class SeriesFragment extends BaseFragment<VideoActionViewModel, VideosBinding> {
    /**
     * Delegates loading, refresh, scrolling and focus for the list to this controller. It is
     * created with the fragment itself, before any views exist.
     */
    public final HomeContentController presenter = new HomeContentController(this);

    @Override
    public Class getViewModelClass() {
        return VideoActionViewModel.class;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        presenter.refresh();
        // Called only for its resetToTop side effect, after the refresh rather than before it as
        // in MovieFragment; the result is ignored.
        isLoadOnVisible();
    }

    @Override
    public void setupView() {
        PageTracker.trackPage("SeriesPage");
        EventBus.getDefault().register(this);
        presenter.init(viewModel, 3, binding.refreshLayout, binding.recyclerView, callback, activityListener);
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        binding.refreshLayout.closeHeaderOrFooter();
    }


    @Override
    public boolean isLoadOnVisible() {
        presenter.resetToTop();
        return true;
    }

    @Override
    public VideosBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return VideosBinding.inflate(inflater, container, false);
    }


    /**
     * Being sticky, the subscription receives the last posted IntHolder as soon as the fragment
     * registers, as well as later posts. Its value is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(IntHolder intHolder) {
        presenter.removeDislikedVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPreShow() {
        // On tablets this returns early and no focus is requested; on other devices the controller
        // requests focus later.
        if(DeviceTypeDetector.getInstance().isTablet)return;
        presenter.requestFocusDeferred();
    }
}

package app.live;

import com.syvenor.ui.live.ChannelCallbackHelper;
import com.syvenor.ui.live.LiveManager;

import java.util.List;

public class ListUpdateListener implements LiveManager.ChannelListCallback {


    public final LiveChannelController controller;



    public ListUpdateListener(LiveChannelController controller) {
        this.controller = controller;
    }
    @Override
    public void onChannelsReady(List categories) {
        // The first channel list goes to the helper rather than straight to the controller.
        ChannelCallbackHelper.sendChannels(this, categories);
    }
    @Override
    public void onChannelsUpdated(List newCategories) {
        // This callback may arrive on any thread, so the new categories are applied on the
        // activity's UI thread.
        LiveChannelController.getActivity(controller).runOnUiThread(() -> updateList(newCategories));
    }
    public final void updateList(List newCategories) {
        LiveChannelController.applyCategories(controller, newCategories);
    }
    
    
}

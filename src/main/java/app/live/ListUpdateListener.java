/*
 * Passes LiveManager channel-list updates to a LiveChannelController. Each update is posted to the
 * controller's activity UI thread, where updateList hands the new categories to applyCategoryList.
 */
package app.live;

import com.syvenor.ui.live.LiveManager;

import java.util.List;

public class ListUpdateListener implements LiveManager.ChannelListCallback {


    public final LiveChannelController controller;



    public ListUpdateListener(LiveChannelController controller) {
        this.controller = controller;
    }
    @Override
    public void onChannelsReady(List categories) {
        // The first channel list goes to the default method rather than straight to the controller.
        LiveManager.ChannelListCallback.super.onChannelsReady(categories);
    }
    @Override
    public void onChannelsUpdated(List newCategories) {
        // Posting through runOnUiThread keeps applyCategoryList on the activity's UI thread,
        // whichever thread delivers the update.
        controller.activity.runOnUiThread(() -> updateList(newCategories));
    }
    public final void updateList(List newCategories) {
        controller.applyCategoryList(newCategories);
    }
    
    
}

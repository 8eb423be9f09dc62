/*
 * Callback interface of four methods; only onChannelSelected takes an argument, a LiveChannelBean.
 */
package app.ui.callback;

import com.syvenor.utils.bean.LiveChannelBean;

public interface LiveControlListener {
    void onChannelSelected(LiveChannelBean channel);

    void onFinish();

    void onError2();

    void onClose();
}

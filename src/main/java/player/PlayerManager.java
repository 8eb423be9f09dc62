/*
 * Keeps one process-wide player state: the video id, the SDK play session id, the decode mode and
 * a weakly held IjkVideoView. preparePlayer reuses or creates the view, asks SdkManager for a play
 * URL and session id, then calls configureAndPlay to reset the view and load the source. release
 * stops the view, drops the reference and deletes the SDK play session.
 */
package player;

import android.net.Uri;

import com.syvenor.MyApplication;
import com.syvenor.api.SdkManager;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class PlayerManager {
    public static volatile PlayerManager instance;
    public String videoId = "";
    public String playId = "";
    public WeakReference<IjkVideoView> viewRef;
    public VideoInfoBean videoInfo;
    public int decodeMode = 1;
    public boolean playing = false;

    public PlayerManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the first unsynchronized check see a fully
     * built instance, and the lock makes only one thread construct it.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Exceptions are swallowed, so playId and playing are reset only if no earlier step throws.
     */
    public void release() {
        try {
            IjkVideoView playerView = null;
            if (viewRef != null) playerView = viewRef.get();
            if (playerView != null) {
                playerView.stop();
                playerView.release();
                if (viewRef != null) {
                    viewRef.clear();
                    viewRef = null;
                }
            }
            // A second release finds playId null and makes no further delete call.
            if (playId != null && !playId.isEmpty()) {
                SdkManager.getInstance().deletePlay(playId);
            }
            playId = null;
            playing = false;
        } catch (Exception ex) {
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public IjkVideoView getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public String getPlayId() {
        return playId;
    }

    public void preparePlayer(String videoId, int startPos) {
        if (videoId == null || videoId.isEmpty()) {
            return;
        }

        IjkVideoView view = null;

        // The lock stops two concurrent calls from each creating a view, and the null check covers
        // a referent the garbage collector has already cleared.
        synchronized (this) {
            if (viewRef != null) {
                view = viewRef.get();
            }
            if (view == null) {
                view = new IjkVideoView(MyApplication.getAppContext());
                viewRef = new WeakReference<>(view);
            }
        }

        this.videoId = videoId;

        Map<String, String> result = SdkManager.getInstance().createPlayParams(null, videoId);
        String playUrl = result.get("url");
        playId = result.get("play_id");
        LogUtils.log("preparePlayer: playUrl = " + playUrl);
        playing = true;
        configureAndPlay(view, playUrl, startPos);
    }

    public void configureAndPlay(IjkVideoView view, String playUrl, int startPos) {
        if (view == null) return;

        // The given view is always rewrapped, so a view passed in from outside replaces the cached
        // one.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.clear();
        }
        viewRef = new WeakReference<>(view);

        // Stopping and releasing first discards any earlier source before the new settings and
        // media source are applied.
        view.stop();
        view.release();
        view.setPlayer(1);

        // 解码模式
        view.decode(decodeMode);

        // 拉伸模式
        view.setResizeMode(PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0));

        // 配置缓存
        String finalUrl = "ijkio:cache:ffio:" + playUrl;
        MediaSource source = new MediaSource(new HashMap<String, String>(), Uri.parse(finalUrl));
        view.setMediaSource(source, startPos, CommonUtils.getAudioLanguage());
    }
}

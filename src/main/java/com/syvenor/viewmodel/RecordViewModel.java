/*
 * Loads the data for the history screens on a four-thread pool. Each load method creates a new
 * LiveData, stores it in the matching result field and runs a worker that posts the outcome. Main
 * records merge stored playback records with live channel history, sort them newest first and keep
 * twenty. The random video and record page loads read from ApiDataCacheUtils, and the pool is shut
 * down in onCleared.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.database.entity.LiveHistory;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.MainRecordBean;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.bean.VideoCollectionBean;

public class RecordViewModel extends AppViewModel {

    /**
     * Shared by all loads, so several loads can run at once; each one writes to its own LiveData.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);

    public LiveData<VideoInfoBean> randomVideoResult;
    public LiveData<List<MainRecordBean>> mainRecordsResult;
    public LiveData<List<VideoCollectionBean>> recordPageResult;

    public List<RecordEntity> recordEntities;
    public List<LiveHistory> liveHistories;

    public void loadRandomVideo() {
        MutableLiveData result = new MutableLiveData();
        randomVideoResult = result;
        executor.execute(() -> {
            fetchRandomVideo(result);
        });
    }

    public static void fetchRandomVideo(MutableLiveData result) {
        // Picks cache list 3 when nextInt() is odd and 2 when it is even; a negative odd value
        // gives -1 from %, which is still non-zero and so also picks 3.
        int index = new Random(1000).nextInt() % 2 != 0 ? 3 : 2;
        List<VideoInfoBean> videoList = ApiDataCacheUtils.getInstance().getTopVideos(index);
        // A null or empty list posts nothing, leaving randomVideoResult without a value; otherwise
        // one element is chosen uniformly at random.
        if (videoList != null && !videoList.isEmpty()) {
            result.postValue(videoList.get(new Random().nextInt(videoList.size())));
        }
    }

    public void loadMainRecords() {
        MutableLiveData result = new MutableLiveData();
        mainRecordsResult = result;
        executor.execute(() -> {
            buildMainRecords(result);
        });
    }

    public final void buildMainRecords(MutableLiveData result) {
        // The fetched lists are kept in recordEntities and liveHistories, and these fields are
        // written from the worker thread.
        recordEntities = CommonUtils.getRecordEntities();
        List<MainRecordBean> mainRecordBeans = new ArrayList<>();

        if (recordEntities != null && !recordEntities.isEmpty()) {
            for (RecordEntity recordEntity : recordEntities) {
                // Playback records become type 2 entries that carry play time and total time.
                mainRecordBeans.add(new MainRecordBean(
                        recordEntity.getId().intValue(),
                        recordEntity.getTitle(),
                        recordEntity.getVideoPic(),
                        recordEntity.getUpdateDate(),
                        recordEntity.getPlayTime(),
                        recordEntity.getTotalTime(),
                        2));
            }
        }

        // Live history is left out only on a TV device whose brand is "netfly"; in that case
        // liveHistories keeps whatever an earlier run stored.
        if (!DeviceTypeDetector.getInstance().isTv || !AppUtils.getBrand().equals("netfly")) {
            liveHistories = CommonUtils.getLiveHistories();
            if (liveHistories != null && !liveHistories.isEmpty()) {
                for (LiveHistory liveHistorie : liveHistories) {
                    // Live channels become type 1 entries with zero play time and zero total time.
                    mainRecordBeans.add(new MainRecordBean(
                            liveHistorie.getId().intValue(),
                            liveHistorie.getTvgName(),
                            liveHistorie.getTvgLogo(),
                            liveHistorie.getUpdateDate(),
                            0,
                            0,
                            1));
                }
            }
        }

        Collections.sort(mainRecordBeans, (o1, o2) -> compareByUpdateDate(o1, o2));

        // At most 20 entries are posted, so 25 merged items yield the first 20; the posted list is
        // a subList view of the local list.
        result.postValue(mainRecordBeans.subList(0, Math.min(mainRecordBeans.size(), 20)));
    }

    public void loadRecordPage(int pageIndex, int count) {
        MutableLiveData result = new MutableLiveData();
        recordPageResult = result;
        executor.execute(() -> {
            fetchRecordPage(pageIndex, count, result);
        });
    }

    public static void fetchRecordPage(int pageIndex, int count, MutableLiveData result) {
        // The first argument 1 is passed unchanged to both cache calls. A null page becomes an
        // empty list, and the page is posted before preloadCollectionPage runs with the same
        // arguments.
        List<VideoCollectionBean> recordEntities = ApiDataCacheUtils.getInstance().getCollectionPage(1, pageIndex, count);
        result.postValue(recordEntities == null ? new ArrayList<>() : recordEntities);
        ApiDataCacheUtils.getInstance().preloadCollectionPage(1, pageIndex, count);
    }

    /**
     * The arguments are swapped in the comparison, so later update dates sort first: dates 5 and 9
     * come out in the order 9, 5.
     */
    public static int compareByUpdateDate(MainRecordBean mainRecordBean, MainRecordBean mainRecordBean2) {
        return mainRecordBean2.getUpdateDate().compareTo(mainRecordBean.getUpdateDate());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets loads that are already queued finish but rejects new ones, so a load
        // called after clearing throws RejectedExecutionException.
        executor.shutdown();
    }
}

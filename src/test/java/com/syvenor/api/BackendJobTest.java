/*
 * Runs the app's HTTP API code against an in-process backend server and checks how results and
 * failures come back. Setup starts the server, publishes its URL in the system property EtsStub
 * reads, and initialises AppConfig before any request; teardown stops the server. The first test
 * drives PersonViewModel and polls its LiveData, while the second calls VideoApiClient directly
 * and waits on a latch for the callback.
 */
package com.syvenor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.OkHttpUtil;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.viewmodel.PersonViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ets.stub.EtsStub;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * The app's API calls, sent the default way (VideoApiClient routeMode 1, SdkManager, the native
 * ets proxy), reach the backend replacement and their results land in the view model.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; url() reports the one chosen.
        backend = new BackendServer(0);
        backend.start(BackendServer.SOCKET_READ_TIMEOUT, true);
        System.setProperty(EtsStub.BACKEND_PROPERTY, backend.url());
        // As SplashActivity's start-up does before any screen calls the API.
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication(), "rogue", "1.1.3", "xyz.rogue");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // posted values are delivered; returns null if nothing arrives.
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    private static List<String> titles(List<VideoJoin> videos) {
        List<String> titles = new ArrayList<>();
        for (VideoJoin v : videos) {
            titles.add(v.getTitle());
        }
        return titles;
    }

    @Test
    public void personFilmsPageIntoViewModelNewestFirst() throws Exception {
        // Fails early if the client is not on route mode 1, the path this test exercises.
        assertEquals(1, VideoApiClient.getInstance().routeMode);
        PersonViewModel viewModel = new PersonViewModel();

        viewModel.loadVideoJoins(1, 1, 2);
        List<VideoJoin> first = await(viewModel.videoJoinLive);
        assertNotNull(first);
        assertEquals(Arrays.asList("The Quiet Harbour", "Little Lanterns"), titles(first));

        // The second request differs only in its second argument and must bring back the single
        // remaining title.
        viewModel.loadVideoJoins(1, 2, 2);
        assertEquals(Arrays.asList("Paper Kites"), titles(await(viewModel.videoJoinLive)));
    }

    @Test
    public void nonOkStatusReachesCallbackError() throws Exception {
        String url = "https://as.videoapi.example/api/v1/no/such/endpoint";
        // The last of SdkManager's 15 attempts, so the test skips the 14 one-second retries.
        SdkManager.getInstance().retryCounts.put(url, SdkManager.getInstance().maxRetries - 2);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Exception> error = new AtomicReference<>();
        VideoApiClient client = VideoApiClient.getInstance();
        client.getRequest(url, client.headers(), null, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                done.countDown();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                error.set(e);
                done.countDown();
            }
        });

        // Waits up to ten seconds for either callback; onResponse also releases the latch, so the
        // error check below is what tells the two apart.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(error.get());
        // The message must equal the one SdkManager builds for status 404, the status the unknown
        // endpoint gets.
        assertEquals(SdkManager.getInstance().errorMessage("404"), error.get().getMessage());
    }
}

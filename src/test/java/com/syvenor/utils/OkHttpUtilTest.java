/*
 * Exercises OkHttpUtil's GET, raw-JSON POST and file download against a local MockWebServer,
 * checking both what each call sends and which callback it ends in. Every call reports back
 * asynchronously, so each one gets a fresh Outcome and the test blocks on Outcome.await before
 * reading anything. server.takeRequest then returns the recorded requests in arrival order for
 * inspection. A new server is started before each test and shut down after it, so queued responses
 * never carry over between tests.
 */
package com.syvenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OkHttpUtilTest {

    /**
     * Each enqueue supplies the next response this server serves, in order; a request with nothing
     * queued gets no scripted answer.
     */
    private MockWebServer server;

    /** Records the one outcome; VideoApiClient's callbacks implement onResponse, the others onSuccess. */
    static class Outcome implements OkHttpUtil.ResponseCallback {
        /**
         * Count of one: whichever of onResponse or onFailure fires first releases await, and a
         * later terminal callback would only overwrite its field.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written on whatever thread runs the callback and read by the test thread once await
         * returns; it stays null when onFailure fired instead.
         */
        volatile String body;
        volatile Exception error;
        /**
         * Starts at -1 so a download that never reported progress is distinguishable from one that
         * reported 0; the download test expects the last report to be 100.
         */
        volatile int lastProgress = -1;

        @Override
        public void onResponse(String response) {
            body = response;
            done.countDown();
        }

        @Override
        public void onFailure(Request request, Exception e) {
            error = e;
            done.countDown();
        }

        @Override
        public void onProgress(int progress) {
            lastProgress = progress;
        }

        /**
         * Fails the test instead of hanging when neither terminal callback arrives within 10
         * seconds; returning this allows reads such as get.await().body.
         */
        Outcome await() throws InterruptedException {
            assertTrue("no callback", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getAndPostReachTheServerAndDeliverTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        Outcome get = new Outcome();
        Map<String, String> headers = Collections.singletonMap("x-is-vip", "1");
        // The query map is appended to the URL, so the server sees the path plus ?page=2, and the
        // header map goes out as request headers.
        OkHttpUtil.getWithHeaders(server.url("/api/v1/app/code").toString(), headers,
                Collections.singletonMap("page", "2"), get);
        assertEquals("{\"code\":200}", get.await().body);
        // The first take returns the GET and the next take returns the POST, because the server
        // records requests in the order they arrive.
        RecordedRequest sent = server.takeRequest();
        assertEquals("/api/v1/app/code?page=2", sent.getPath());
        assertEquals("1", sent.getHeader("x-is-vip"));

        server.enqueue(new MockResponse().setBody("ok"));
        Outcome post = new Outcome();
        OkHttpUtil.postRawJson(server.url("/events/report").toString(), "{\"event_type\":\"PLAY_PAUSED\"}", post);
        assertEquals("ok", post.await().body);
        sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("{\"event_type\":\"PLAY_PAUSED\"}", sent.getBody().readUtf8());
        // Compared by prefix because a charset parameter may follow the media type.
        assertTrue(sent.getHeader("Content-Type").startsWith("application/json"));
    }

    @Test
    public void failuresReachOnFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        Outcome serverError = new Outcome();
        // A 500 status counts as failure: onFailure gets an exception whose message contains the
        // status code, and onResponse never runs, so body stays null.
        OkHttpUtil.getWithQuery(server.url("/list.m3u").toString(), null, serverError);
        assertNull(serverError.await().body);
        assertTrue(serverError.error.getMessage().contains("500"));

        // A download that fails leaves no file behind for the caller's exists() check.
        File dir = Files.createTempDirectory("dl").toFile();
        // A 404 on a download must also end in onFailure and leave no partial file at the target
        // path.
        server.enqueue(new MockResponse().setResponseCode(404));
        Outcome missing = new Outcome();
        OkHttpUtil.download(server.url("/sub.srt").toString(), "sub.srt", dir.getPath(), missing);
        assertNotNull(missing.await().error);
        assertFalse(new File(dir, "sub.srt").exists());

        // A user-typed playlist URL that is not a URL.
        Outcome badUrl = new Outcome();
        // The malformed URL has to be reported through onFailure; an exception thrown out of
        // getWithQuery itself would fail this test.
        OkHttpUtil.getWithQuery("not a url", null, badUrl);
        assertNotNull(badUrl.await().error);

        String refusedUrl = server.url("/gone").toString();
        // Shutting the server down first makes the connection fail at the transport level, a
        // different path from an HTTP error status.
        server.shutdown();
        Outcome refused = new Outcome();
        OkHttpUtil.getWithQuery(refusedUrl, null, refused);
        assertNull(refused.await().body);
        assertNotNull(refused.error);
    }

    @Test
    public void downloadSavesTheFileAndReportsProgress() throws Exception {
        // Each byte is i truncated to a byte, a 0..255 pattern that repeats, so a shifted or
        // dropped chunk anywhere in the 50000 bytes breaks the array comparison.
        byte[] data = new byte[50000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(data)));
        File dir = Files.createTempDirectory("dl").toFile();
        Outcome outcome = new Outcome();
        // This directory has a trailing separator while the failing download passed one without;
        // both must place the file at dir/name.
        OkHttpUtil.download(server.url("/app.apk").toString(), "app.apk", dir.getPath() + File.separator, outcome);
        File saved = new File(dir, "app.apk");
        // On success onResponse receives the saved file's absolute path, not the response body.
        assertEquals(saved.getAbsolutePath(), outcome.await().body);
        assertEquals(100, outcome.lastProgress);
        assertTrue(java.util.Arrays.equals(data, Files.readAllBytes(saved.toPath())));
    }
}

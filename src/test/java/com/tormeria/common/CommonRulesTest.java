/*
 * Checks the common module's rules under Robolectric. JSON and hand-built results go through
 * BaseResult and a recording BaseObserver. The environment and overseas flag are set before hosts
 * are read. Real calls go through the extra HTTP client to a MockWebServer, and their network
 * report is then read from the bury-point cache. Entities are round-tripped through Java
 * serialization, and events are posted to the MMKV and Room pipelines. Events are handled on a
 * separate thread, so each bury-point check waits on that thread with awaitBuryPointThread before
 * reading CacheManager. The cache tests clear BURY_POINT_CACHE_KEY first so that earlier events
 * cannot change their counts.
 */
package com.tormeria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.burypoint.BuryPointManager;
import com.tormeria.common.burypoint.database.BuryPointDatabase;
import com.tormeria.common.burypoint.database.BurryPointDbEntity;
import com.tormeria.common.network.BaseObserver;
import com.tormeria.common.network.BaseResult;
import com.tormeria.common.network.WKHttpClient;
import com.tormeria.common.network.entity.BurryPointEntity;
import com.tormeria.common.network.entity.domain.AndroidBundleMonitor;
import com.tormeria.common.network.entity.domain.DomainConfig;
import com.tormeria.common.network.entity.healthGuidelines.HeadLinesBean;
import com.tormeria.common.network.entity.healthGuidelines.TopicListBean;
import com.tormeria.common.network.host.EnvEnum;
import com.tormeria.common.network.host.EvnMgr;
import com.tormeria.common.network.host.H5Host;
import com.tormeria.common.network.host.WpHost;
import com.tormeria.common.sdk.SdkModeConfig;
import com.tormeria.common.storage.CacheManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Rules of the common part that the app relies on: response handling (BaseResult / BaseObserver),
 * base-URL choice by environment and overseas setting (EvnMgr / SdkModeConfig / WpHost) and the
 * bury-point cache and its upload batching (BuryPointManager, MMKV pipeline).
 * <p>
 * MMKV's store is native (libmmkv.so, built for Android only): its key-value calls run on the
 * in-memory stand-in in stubs/robolectric; CacheManager and everything above it run as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    /**
     * Key under which the MMKV pipeline keeps its pending events as one JSON list.
     * cachedBuryPoints reads this key, and the tests remove it to start from an empty queue.
     */
    private static final String BURY_POINT_CACHE_KEY = "burrypoint_cache_key";

    /**
     * Runs before every test. SDK-mode init makes the Robolectric application the global context,
     * and Utils.init hands the same Application to the utility library. Both must happen before a
     * test touches hosts, caches or BuryPointManager.
     */
    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // SDK mode: the host app's context becomes the global context, as PhancySdk.init does.
        BaseApplication.initInSdkMode(context);
        Utils.init((Application) context);
    }

    // ---------------------------------------------------------------- response handling

    private static class RecordingObserver<T> extends BaseObserver<T> {
        T success;
        boolean successCalled;
        Integer failCode;
        String failMsg;

        @Override
        public void onSuccess(T data) {
            successCalled = true;
            success = data;
        }

        @Override
        public void onFail(int code, String msg) {
            failCode = code;
            failMsg = msg;
        }
    }

    /**
     * Builds each debug screen through create, start and resume. It then checks that the content
     * frame got at least one child, meaning the activity set its layout without throwing.
     */
    @Test
    public void debugScreensOpenWithTheirLayouts() {
        Class<?>[] screens = {
            com.tormeria.common.network.settings.NetworkSettingsActivity.class,
            com.tormeria.common.network.change.ChangeActivity.class,
            com.tormeria.common.network.change.ChangeMiniAppActivity.class,
        };
        for (Class<?> screen : screens) {
            // The array is typed Class<?>, so buildActivity needs this unchecked cast. Every entry
            // listed is an Activity subclass.
            @SuppressWarnings("unchecked")
            android.app.Activity activity = org.robolectric.Robolectric
                .buildActivity((Class<android.app.Activity>) screen).setup().get();
            android.view.ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(screen.getSimpleName(), content.getChildCount() > 0);
        }
    }

    /**
     * Gson fills both results from JSON. Only code 200 counts as success, so 201 does not. msg()
     * returns the text whether the body used the key message or msg.
     */
    @Test
    public void baseResult_isSuccessOnlyForCode200_andReadsMessageAlias() {
        BaseResult<String> ok = new Gson().fromJson("{\"code\":200,\"message\":\"fine\",\"data\":\"x\"}",
                new TypeToken<BaseResult<String>>() {}.getType());
        assertTrue(ok.isSuccess());
        assertEquals("fine", ok.msg());
        BaseResult<String> bad = new Gson().fromJson("{\"code\":201,\"msg\":\"nope\",\"data\":\"x\"}",
                new TypeToken<BaseResult<String>>() {}.getType());
        assertFalse(bad.isSuccess());
        assertEquals("nope", bad.msg());
    }

    /**
     * Traces the three onNext outcomes. Code 200 with data calls onSuccess. Code 200 with null
     * data goes to onFail with the server's code and message. A non-200 code goes to onFail even
     * when data is present.
     */
    @Test
    public void baseObserver_deliversDataOnlyForSuccessWithData() {
        RecordingObserver<String> observer = new RecordingObserver<>();
        observer.onNext(new BaseResult<>("ok", 200, "payload"));
        assertTrue(observer.successCalled);
        assertEquals("payload", observer.success);
        assertNull(observer.failCode);

        RecordingObserver<String> nullData = new RecordingObserver<>();
        nullData.onNext(new BaseResult<>("empty", 200, null));
        assertFalse(nullData.successCalled);
        assertEquals(Integer.valueOf(200), nullData.failCode);
        assertEquals("empty", nullData.failMsg);

        RecordingObserver<String> serverFail = new RecordingObserver<>();
        serverFail.onNext(new BaseResult<>("token expired", 401, "payload"));
        assertFalse(serverFail.successCalled);
        assertEquals(Integer.valueOf(401), serverFail.failCode);
        assertEquals("token expired", serverFail.failMsg);
    }

    /**
     * Throwables from the stream reach onFail with code -1 rather than a server code. The
     * throwable's message is passed on, and a throwable without a message is reported as an empty
     * string, not null.
     */
    @Test
    public void baseObserver_transportErrorsBecomeCodeMinusOne() {
        RecordingObserver<String> withMessage = new RecordingObserver<>();
        withMessage.onError(new IOException("timeout"));
        assertEquals(Integer.valueOf(-1), withMessage.failCode);
        assertEquals("timeout", withMessage.failMsg);

        RecordingObserver<String> noMessage = new RecordingObserver<>();
        noMessage.onError(new RuntimeException());
        assertEquals(Integer.valueOf(-1), noMessage.failCode);
        assertEquals("", noMessage.failMsg);
    }

    // ---------------------------------------------------------------- host choice

    @Test
    public void host_testEnvironmentWinsOverOverseas() {
        // EvnMgr and SdkModeConfig hold process-wide state, so each WpHost test sets both values
        // it depends on before reading a host. Here the test environment wins: even with overseas
        // on, the course host is the test one.
        EvnMgr.setEnv(EnvEnum.SIT);
        SdkModeConfig.INSTANCE.setOverseas(true);
        assertTrue(EvnMgr.isTest());
        assertEquals("https://test.vendor-pro.example/apptest/course/", WpHost.INSTANCE.getCourseHost());
    }

    @Test
    public void host_productionOverseasUsesGlobalHost() {
        // Production plus overseas selects the global schedule host.
        EvnMgr.setEnv(EnvEnum.PRO);
        SdkModeConfig.INSTANCE.setOverseas(true);
        assertFalse(EvnMgr.isTest());
        assertEquals("https://schedule.vendor-global.example/", WpHost.INSTANCE.getScheduleHost());
    }

    @Test
    public void host_productionInChinaUsesCnHost() {
        // Production with overseas off selects the domestic medal host.
        EvnMgr.setEnv(EnvEnum.PRO);
        SdkModeConfig.INSTANCE.setOverseas(false);
        assertEquals("https://medal.vendor-cn.example/", WpHost.INSTANCE.getMedalHost());
    }

    @Test
    public void host_productionH5PagesUseTheProductionHost() {
        // Only the start of each H5 URL up to the '?' is compared. The query built from the passed
        // id is left unchecked.
        EvnMgr.setEnv(EnvEnum.PRO);
        assertTrue(H5Host.getSoundClone("A1").startsWith("https://api.vendor-two.example/micro-life/voiceList?"));
        assertTrue(H5Host.getDub("A1").startsWith("https://api.vendor-two.example/micro-life/dubbingIndex?"));
    }

    // ---------------------------------------------------------------- network metrics report

    /** The network_stability event the bury-point cache holds for a call to url, once reported. */
    private static JsonObject metricsReportFor(String url) throws InterruptedException {
        // The report appears only after queued work runs. Idling the main looper runs what it
        // holds, and waiting on the bury-point thread lets the event reach the cache before the
        // cache is searched.
        shadowOf(Looper.getMainLooper()).idle();
        awaitBuryPointThread();
        // Matches on both the event name and extend.url, so reports from other calls in the same
        // cache are skipped. Returns null when no event matches.
        for (BurryPointEntity event : cachedBuryPoints()) {
            if ("network_stability".equals(event.getActionName())
                    && url.equals(event.getExtend().get("url").getAsString())) return event.getExtend();
        }
        return null;
    }

    @Test
    public void metricsReport_masksCredentialHeadersAndBodyValues() throws Exception {
        // Starting from an empty cache leaves this call's report as the only network event to
        // find.
        CacheManager.INSTANCE.remove(BURY_POINT_CACHE_KEY);
        String url;
        try (MockWebServer server = new MockWebServer()) {
            // The response also carries a secret cookie, so a leak from the response side would
            // fail the same check.
            server.enqueue(new MockResponse().setBody("{}").addHeader("Set-Cookie", "session=server-secret"));
            server.start();
            url = server.url("/user/login").toString();
            // Every credential value contains the word secret. One substring check on the whole
            // report therefore covers the Authorization and Cookie headers, the JSON body and the
            // server's cookie.
            Request request = new Request.Builder().url(url)
                    .header("Authorization", "Bearer header-secret")
                    .header("Cookie", "session=cookie-secret")
                    .header("language", "en")
                    .post(RequestBody.create("{\"password\":\"body-secret\"}", MediaType.get("application/json")))
                    .build();
            // The call goes through the client built by WKHttpClient, which is what produces the
            // report read below. Reading the body completes the exchange before the report is
            // looked up.
            try (Response response = WKHttpClient.INSTANCE.newExtraHttpClient().newCall(request).execute()) {
                assertEquals("{}", response.body().string());
            }
        }
        JsonObject report = metricsReportFor(url);
        assertTrue("call reported", report != null);
        // Passing the report text as the assertion message shows what leaked if the check fails.
        assertFalse(report.toString(), report.toString().contains("secret"));
        // headers is stored as a JSON string, so it is parsed a second time. The non-credential
        // header language keeps its value en.
        assertEquals("en", JsonParser.parseString(report.get("headers").getAsString()).getAsJsonObject()
                .get("language").getAsString());
        // The password key stays in bodyParams, so only its value may be masked.
        assertTrue(report.getAsJsonObject("bodyParams").has("password"));
    }

    @Test
    public void metricsReport_callThatConnectsOverItsSecondRouteIsReportedWithItsResponse() throws Exception {
        CacheManager.INSTANCE.remove(BURY_POINT_CACHE_KEY);
        // The server listens only on the first address, and nothing listens on the second at that
        // port, so a connection there is refused.
        InetAddress listening = InetAddress.getByName("127.0.0.1");
        InetAddress refusing = InetAddress.getByName("127.0.0.2");
        String url;
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{}"));
            server.start(listening, 0);
            // The host name never reaches real DNS, because the client below resolves it with its
            // own lambda.
            url = "http://two-routes.test:" + server.getPort() + "/user/info";
            // the host's first address refuses the connection, its second one is the server
            OkHttpClient client = WKHttpClient.INSTANCE.newExtraHttpClient().newBuilder()
                    .dns(host -> Arrays.asList(refusing, listening)).build();
            // The resolver lists the refusing address first. The first route fails, the call
            // succeeds on the second, and the report must still carry the final 200 status.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals("{}", response.body().string());
            }
        }
        JsonObject report = metricsReportFor(url);
        assertTrue("call reported", report != null);
        assertEquals(200, report.get("statusCode").getAsInt());
    }

    // ---------------------------------------------------------------- entities

    @Test
    public void serializableEntities_serializeWithTheBeansTheyHold() throws Exception {
        // Each bean is written with ObjectOutputStream and read back. The round trip needs every
        // nested bean (AndroidBundleMonitor, the list of HeadLinesBean) to be serializable.
        // assertEquals compares two distinct objects, so the classes must define equality by
        // value.
        Object[] beans = {
            new DomainConfig(new HashMap<>(), 4, new AndroidBundleMonitor(true, 10, false)),
            new TopicListBean(1L, "sleep", "icon", "bg", "thumb", "about sleep", Collections.singletonList(
                new HeadLinesBean(2L, 1L, "title", null, "content", null, null, null, null, 30, null, null, "author", 5,
                    1_700_000_000_000L))),
        };
        for (Object bean : beans) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(bean);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                assertEquals(bean, in.readObject());
            }
        }
    }

    // ---------------------------------------------------------------- bury points

    private static List<BurryPointEntity> cachedBuryPoints() {
        // An empty value means nothing is cached. Otherwise the value is the JSON array of pending
        // events in the order they were posted.
        String json = CacheManager.INSTANCE.getString(BURY_POINT_CACHE_KEY);
        if (json.isEmpty()) return java.util.Collections.emptyList();
        return new Gson().fromJson(json, new TypeToken<List<BurryPointEntity>>() {}.getType());
    }

    /** Waits until the bury-point thread has handled everything posted so far. */
    public static void awaitBuryPointThread() throws InterruptedException {
        // Scans every live thread for one with the bury-point name that is also a HandlerThread.
        Thread t = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // each Robolectric sandbox has its own bury-point thread: take this sandbox's
            if ("BURY_POINT_THREAD".equals(thread.getName()) && thread instanceof android.os.HandlerThread) t = thread;
        }
        // A HandlerThread runs its messages in order, so the posted countDown runs only after
        // everything posted earlier. The test fails if that takes more than ten seconds.
        android.os.HandlerThread ht = (android.os.HandlerThread) t;
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        new android.os.Handler(ht.getLooper()).post(latch::countDown);
        assertTrue(latch.await(10, java.util.concurrent.TimeUnit.SECONDS));
    }

    /**
     * Events pile up in the cache until 30 wait. The 31st post sends the batch and leaves nothing
     * cached, not even itself, so the count drops from 30 to 0 rather than rising to 31.
     */
    @Test
    public void buryPoint_cacheKeepsEventsUntilThirtyThenFlushes() throws Exception {
        BuryPointManager manager = BuryPointManager.INSTANCE;
        CacheManager.INSTANCE.remove(BURY_POINT_CACHE_KEY);
        // Events are one second apart, so the two-minute rule never fires here: event_29 comes
        // only 29 s after event_0.
        long t0 = 1_700_000_000_000L;
        for (int i = 0; i < 30; i++) {
            manager.postEventMMKV("click", "event_" + i, "homePage", "", t0 + i * 1000L, "{\"k\":" + i + "}", "app");
        }
        awaitBuryPointThread();
        List<BurryPointEntity> cached = cachedBuryPoints();
        assertEquals(30, cached.size());
        assertEquals("event_0", cached.get(0).getActionName());
        assertEquals("event_29", cached.get(29).getActionName());

        // the 31st event finds 30 waiting: the batch goes out and the cache is emptied
        manager.postEventMMKV("click", "event_30", "homePage", "", t0 + 30_000L, "", "app");
        // The flush happens on the bury-point thread, so the cache is read only after that thread
        // drains.
        awaitBuryPointThread();
        assertEquals(0, cachedBuryPoints().size());
    }

    @Test
    public void buryPoint_twoMinutesAfterTheLastEventFlushes() throws Exception {
        // second comes 119 s after first, under two minutes, so both stay cached. third comes
        // exactly 120 s after second, and that gap is enough to flush everything, third included.
        BuryPointManager manager = BuryPointManager.INSTANCE;
        CacheManager.INSTANCE.remove(BURY_POINT_CACHE_KEY);
        long t0 = 1_700_000_000_000L;
        manager.postEventMMKV("show", "first", "homePage", "", t0, "", "app");
        manager.postEventMMKV("show", "second", "homePage", "", t0 + 119_000L, "", "app");
        awaitBuryPointThread();
        assertEquals(2, cachedBuryPoints().size());

        manager.postEventMMKV("show", "third", "homePage", "", t0 + 119_000L + 120_000L, "", "app");
        awaitBuryPointThread();
        assertEquals(0, cachedBuryPoints().size());
    }

    /**
     * An extend that already holds uuid keeps it, while an empty extend gets a generated
     * 32-character one. The last argument becomes the event's common appId, and the fourth becomes
     * sourcePageId.
     */
    @Test
    public void buryPoint_eachEventCarriesUuidAndCommonInfo() throws Exception {
        BuryPointManager manager = BuryPointManager.INSTANCE;
        CacheManager.INSTANCE.remove(BURY_POINT_CACHE_KEY);
        manager.postEventMMKV("click", "with_uuid", "homePage", "src", 1_700_000_000_000L, "{\"uuid\":\"keep\"}", "appX");
        manager.postEventMMKV("click", "no_uuid", "homePage", "src", 1_700_000_001_000L, "", "appX");
        awaitBuryPointThread();
        List<BurryPointEntity> cached = cachedBuryPoints();
        assertEquals(2, cached.size());
        assertEquals("keep", cached.get(0).getExtend().get("uuid").getAsString());
        assertEquals(32, cached.get(1).getExtend().get("uuid").getAsString().length());
        assertEquals("appX", cached.get(0).getCommon().getAppId());
        assertEquals("src", cached.get(1).getSourcePageId());
    }

    @Test
    public void buryPoint_databasePipelineStoresEventsInRoom() throws Exception {
        BuryPointManager manager = BuryPointManager.INSTANCE;
        // The Room database is opened from the application. Its write can land after the
        // bury-point thread drains, so the loop below polls up to 100 times at 50 ms intervals,
        // about five seconds in all.
        BuryPointDatabase db = BuryPointDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        manager.postEventDB("click", "db_event", "homePage", "src", 1_700_000_002_000L, "{\"a\":1}", "appDb");
        awaitBuryPointThread();
        BurryPointDbEntity stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            // runBlocking lets Java call the suspending DAO query by passing the continuation
            // through. Pending, failed and uploading rows are all accepted, since an upload
            // attempt may already have moved the row on.
            List<BurryPointDbEntity> rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> db.getBurryPointDao().queryByStatus(BurryPointDbEntity.UPLOAD_STATUS_PENDING, cont));
            List<BurryPointDbEntity> failed = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> db.getBurryPointDao().queryByStatus(BurryPointDbEntity.UPLOAD_STATUS_FAILED, cont));
            List<BurryPointDbEntity> uploading = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> db.getBurryPointDao().queryByStatus(BurryPointDbEntity.UPLOAD_STATUS_UPLOADING, cont));
            rows.addAll(failed);
            rows.addAll(uploading);
            for (BurryPointDbEntity row : rows) {
                if ("db_event".equals(row.getActionName())) stored = row;
            }
            if (stored == null) Thread.sleep(50);
        }
        assertTrue("event stored in tab_burry_point", stored != null);
        assertEquals("appDb", stored.getCommon().getAppId());
        assertEquals(1, stored.getExtend().get("a").getAsInt());
        // Besides the given key a, the stored extend gets a 32-character uuid.
        assertEquals(32, stored.getExtend().get("uuid").getAsString().length());
    }

    @Test
    public void buryPoint_databasePipelineGivesAnEmptyExtendItsUuid() throws Exception {
        BuryPointDatabase db = BuryPointDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        BuryPointManager.INSTANCE.postEventDB("click", "db_empty_extend", "homePage", "src", 1_700_000_003_000L, "", "appDb");
        awaitBuryPointThread();
        BurryPointDbEntity stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            // queryPendingUpload takes a list of status codes and a row limit. Passing codes 0, 1
            // and 3 with a limit of 1000 finds the row in any of those states. The table is never
            // cleared, so the row is matched by its unique action name.
            List<BurryPointDbEntity> rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> db.getBurryPointDao().queryPendingUpload(java.util.Arrays.asList(0, 1, 3), 1000, cont));
            for (BurryPointDbEntity row : rows) {
                if ("db_empty_extend".equals(row.getActionName())) stored = row;
            }
            if (stored == null) Thread.sleep(50);
        }
        assertTrue("event stored in tab_burry_point", stored != null);
        assertEquals(32, stored.getExtend().get("uuid").getAsString().length());
    }
}

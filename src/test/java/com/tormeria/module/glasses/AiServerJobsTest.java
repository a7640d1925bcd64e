/*
 * Drives the app's AI features end to end against the server side in host.server: glasses chat
 * with a picture, guide and writing questions, image recognition, the ASR language list, two
 * speech-recognition sockets and A/B assignment. Each test starts a job through the app's
 * managers, SDK services or ports, waits with await for the asynchronous answer, and checks text
 * whose form the server derives from the request, such as the question's word and character
 * counts. Hosts is started before every test, while the SDK is initialised once and shared by all
 * tests of the class.
 */
package com.tormeria.module.glasses;

import static com.zalrolia.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.tormeria.common.ab.NorthStarABManager;
import com.tormeria.common.base.BaseCallback;
import com.tormeria.common.network.entity.ai.AiLanguage;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.module.ai.port.ASRStreamPortV1New;
import com.tormeria.module.ai.port.AiPortFactory;
import com.tormeria.module.ai.port.ParadigmAsrPort;
import com.tormeria.module.glasses.bean.GlassesChat;
import com.tormeria.module.glasses.bean.GlassesChatBean;
import com.tormeria.module.glasses.bean.GlassesChatFile;
import com.tormeria.module.glasses.bean.GlassesChatFileBean;
import com.tormeria.module.glasses.bean.GlassesGuideChat;
import com.tormeria.module.glasses.handler.GlassesChatMgr;
import com.tormeria.module.glasses.handler.GlassesGuideMgr;
import com.tormeria.module.glasses.handler.GlassesWritingMgr;
import com.tormeria.module.sdk.PhancySdk;
import com.tormeria.module.sdk.SdkConfigBuilder;
import com.tormeria.module.sdk.api.callback.ImageRecognitionCallback;
import com.tormeria.module.sdk.api.service.IImageRecognitionService;
import host.Hosts;
import host.server.ObjectStorage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import org.jetbrains.annotations.NotNull;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The AI jobs that read the vendor's AI gateway, through the app's own classes, against the server stand-in
 * (host.server): the glasses chat's question with its picture, the guide question, image recognition,
 * the ASR language list, the call recording's speech recognition socket and the A/B assignment.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the chat manager and the SDK it starts stay out of the other tests
@Config(instrumentedPackages = {"host.server", "com.tormeria.module.glasses.handler"})
public class AiServerJobsTest {

    // Static, so it outlives the per-test instances: set after the first init so later tests reuse
    // the SDK rather than starting it again.
    private static boolean sdkStarted;

    @Before
    public void setUp() {
        Hosts.start();
        if (!sdkStarted) {
            Application app = RuntimeEnvironment.getApplication();
            PhancySdk.Companion.init(new SdkConfigBuilder(app, "ai-server-test").setOnline(false).setToken("user-token").build());
            sdkStarted = true;
        }
    }

    // A 64 by 48 bitmap in one solid colour, enough to serve as the image the chat and recognition
    // jobs send.
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        return bitmap;
    }

    @Test
    public void chatQuestionWithItsPictureGetsItsAnswerRow() throws Exception {
        // The chat job takes a file path, so the picture is first written out as PNG in the cache
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glasses-shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GlassesChatMgr.INSTANCE.createChat("What colour is the cup");
        GlassesChatBean chat = GlassesChatMgr.INSTANCE.getGlassesChat();
        GlassesChatMgr.INSTANCE.start("What colour is the cup", file.getAbsolutePath());
        // The first row of the chat made by createChat; its answer fills in asynchronously, hence
        // the await.
        GlassesChat row = chat.getChatList().get(0);
        await("the answer ends", row::isAnswerEnd);
        // Counts for "What colour is the cup": five words, and 4 + 6 + 2 + 3 + 3 letters plus four
        // spaces make 22 characters.
        assertTrue(row.getAnswer(), row.getAnswer().startsWith(
                "You asked: What colour is the cup. That is 5 word(s), 22 character(s). 1 image(s) seen: "));
        // the picture was kept where the answer's image URL points
        String name = row.getAnswer().substring(row.getAnswer().lastIndexOf(' ') + 1, row.getAnswer().length() - 1);
        assertTrue(row.getAnswer(), ObjectStorage.objects().containsKey("ai-images/" + name));
    }

    @Test
    public void guideQuestionGetsItsAnswerRow() throws Exception {
        GlassesGuideMgr.INSTANCE.start("How do I pair the glasses");
        // The newest guide row is the last in the list.
        GlassesGuideChat row = GlassesGuideMgr.INSTANCE.getChatList().get(GlassesGuideMgr.INSTANCE.getChatList().size() - 1);
        await("the answer ends", row::isAnswerEnd);
        assertEquals("You asked: How do I pair the glasses. That is 6 word(s), 25 character(s). 0 image(s) seen: .",
                row.getAnswer());
    }

    @Test
    public void writingQuestionGetsItsAnswerRow() throws Exception {
        GlassesWritingMgr.Companion.createChat("Write about rain");
        GlassesChatFileBean chat = GlassesWritingMgr.Companion.getGlassesChat();
        GlassesChatFile row = chat.getChatList().get(chat.getChatList().size() - 1);
        await("the answer ends", row::isAnswerEnd);
        // "Write about rain" is 14 letters plus two spaces, 16 characters; this answer form has no
        // image part.
        assertEquals("You asked: Write about rain. That is 3 word(s), 16 character(s).", row.getAnswer());
    }

    @Test
    public void imageRecognitionCompletesWithAnAnswerToTheQuestion() throws Exception {
        List<String> states = new ArrayList<>();
        IImageRecognitionService.RecognitionResult[] result = new IImageRecognitionService.RecognitionResult[1];
        PhancySdk.Companion.getImageRecognitionService().startRecognition("What is this picture", picture(), "ir",
                new ImageRecognitionCallback() {
                    @Override public void onStateChanged(@NotNull IImageRecognitionService.RecognitionState state) {
                        states.add(state.name());
                    }
                    @Override public void onComplete(@NotNull IImageRecognitionService.RecognitionResult done) {
                        result[0] = done;
                    }
                    @Override public void onError(@NotNull String error) {
                        states.add("error " + error);
                    }
                });
        // The wait ends on an error state too, so a failed recognition shows in the asserts below
        // instead of only as a timeout.
        await("the recognition completes or fails", () -> result[0] != null || states.stream().anyMatch(s -> s.startsWith("error")));
        assertTrue(states.toString(), states.contains("COMPLETED"));
        assertTrue(String.valueOf(result[0]), result[0].isComplete()
                && result[0].getAnswer().startsWith("You asked: What is this picture. That is 4 word(s)"));
    }

    @Test
    public void asrLanguageListIsServed() throws Exception {
        List<List<AiLanguage>> lists = new ArrayList<>();
        PhancySdk.Companion.getSimInterService().requestLangList(23, new BaseCallback<List<AiLanguage>>() {
            @Override
            public void callback(int code, List<AiLanguage> languages) {
                lists.add(languages);
            }
        });
        await("the language list comes", () -> !lists.isEmpty());
        List<AiLanguage> languages = lists.get(0);
        // The first entry must carry language id 175, the id the socket tests pass to start, and
        // the second the code "en".
        assertTrue(languages.toString(), languages.size() >= 2 && languages.get(0).getLanguageId() == 175
                && "en".equals(languages.get(1).getLanguageCode()));
    }

    @Test
    public void callRecordingSocketTurnsTheAudioIntoText() throws Exception {
        List<String> heard = new ArrayList<>();
        ParadigmAsrPort port = AiPortFactory.INSTANCE.createParadigmAsr();
        port.setCallback(new ParadigmAsrPort.Callback() {
            @Override public void onInitSuccess() { heard.add("ready"); }
            @Override public void onAsring(@NotNull String text) { heard.add("partial " + text); }
            @Override public void onAsr(@NotNull String text) { heard.add("final " + text); }
            @Override public void onError() { heard.add("error"); }
        });
        port.start(175);
        await("the socket answers", () -> !heard.isEmpty());
        // The first callback must be init success, before any audio is sent.
        assertEquals(heard.toString(), "ready", heard.get(0));
        // 1.5 s of the call's 16 kbit/s Opus, as 40-byte packets
        for (int i = 0; i < 75; i++) port.sendData(new byte[40]);
        // 75 × 40 = 3000 bytes = 24000 bits, which at 16 kbit/s is the 1.5 s the partial result
        // reports; the bracketed 175 echoes the language passed to start.
        await("the audio is heard", () -> heard.contains("partial [175] 1.50 seconds heard"));
        assertTrue(heard.toString(), heard.contains("final [175] Sentence 1: 1.00 seconds of the call. "));
        // Ends the stream once the checks have passed.
        port.sendEnd();
    }

    @Test
    public void interpretationNumbersEachFinalSentenceInTurn() throws Exception {
        List<String> finals = new ArrayList<>();
        boolean[] ready = new boolean[1];
        ASRStreamPortV1New port = AiPortFactory.INSTANCE.createAsrStream(false);
        port.setCallback(new BaseCallback<Pair<Integer, String>>() {
            @Override
            public void callback(int code, Pair<Integer, String> result) {
                // Code 0 marks the socket ready and code 1 a final sentence, whose pair gives its
                // number and text.
                if (code == 0) ready[0] = true;
                if (code == 1) finals.add(result.getFirst() + " " + result.getSecond());
            }
        });
        port.start(175, 83, 23, true);
        await("the socket is ready", () -> ready[0]);
        // 2 s of 16 kHz 16-bit mono PCM in one piece: the server ends two sentences at once
        port.sendData(new byte[64000]);
        await("both sentences", () -> finals.size() == 2);
        // Sentences are numbered from 0 in the order they end.
        assertEquals(List.of("0 Sentence 1: 2.00 seconds of audio so far.", "1 Sentence 2: 2.00 seconds of audio so far."),
                finals);
        // Closes the socket when done.
        port.destroy();
    }

    /** The experiment ids NorthStarABManager stores once the assignment for the user has come. */
    private static String assignmentOf(String user) throws Exception {
        // The stored user id is cleared first, so the await below waits for this init's assignment
        // rather than a leftover from the previous user.
        CacheManager.INSTANCE.remove("currentUserIdOfNorthStar");
        NorthStarABManager.INSTANCE.init(user);
        await("the assignment is stored", () -> user.equals(CacheManager.INSTANCE.getString("currentUserIdOfNorthStar", "")));
        // The stored experiment ids as a string, e.g. "[exp-home-a]", the form the layouts map is
        // keyed by.
        return String.valueOf(CacheManager.INSTANCE.getData("experimentIdsOfNorthStar", ArrayList.class));
    }

    @Test
    public void abAssignmentFollowsTheUser() throws Exception {
        // the home layout of each variant in the server's data file
        Map<String, String> layouts = Map.of("[exp-home-a]", "grid", "[exp-home-b]", "list", "[exp-home-c]", "cards");
        String first = assignmentOf("user-1001");
        String firstLayout = NorthStarABManager.getABTestValue("superAppServiceConfig/homeLayout", "");
        String second = assignmentOf("user-1002");
        String secondLayout = NorthStarABManager.getABTestValue("superAppServiceConfig/homeLayout", "");
        // Two users must land in different known variants, each variant's home layout must be
        // served for its user, and asking again for user-1001 must bring back the same ids.
        assertTrue(first + " " + second, layouts.containsKey(first) && layouts.containsKey(second) && !first.equals(second));
        assertEquals(first, layouts.get(first), firstLayout);
        assertEquals(second, layouts.get(second), secondLayout);
        assertEquals(first + " " + second, first, assignmentOf("user-1001"));
    }
}

package com.zalrolia;

import static com.zalrolia.Waits.await;
import static com.zalrolia.Waits.connectGlasses;
import static com.zalrolia.Waits.content;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.commonui.R;
import com.tormeria.commonui.dialog.HSSelectLTTDialog;
import com.tormeria.module.ai.call.CallRecordActivity;
import com.tormeria.module.ai.call.CallRecordBean;
import com.tormeria.module.ai.call.CallRecordMgr;
import com.tormeria.module.ai.call.CallRecordSelectActivity;
import com.tormeria.module.ai.call.CallRecordingActivity;
import com.tormeria.module.ai.databinding.ActivityCallRecordBinding;
import com.tormeria.module.ai.databinding.ActivityCallRecordSelectBinding;
import com.tormeria.module.ai.databinding.ActivityCallRecordingBinding;
import com.tormeria.commponent.module.device.DeviceManagerService;
import com.tormeria.module.ai.appllm.AppLLMCache;
import com.tormeria.module.ai.appllm.bean.AppLLMChatBean;
import com.tormeria.module.sdk.PhancySdk;
import host.glasses.Glasses;
import host.server.VendorServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the glasses stream to the app and what the app streams to them, from the SDK's entry points with the glasses
 * in range and connected over BLE: the assistant's turn from the glasses' wake frame (their microphone's Opus stream
 * to the AppLLM session and the answer back to the glasses), the code picture (E5/E6), and a call's recording (kept,
 * heard live on the recording screen, transcribed on its details screen). Each job runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesStreamJobsTest {

    private Glasses glasses;
    private DeviceManagerService device;

    @Before
    public void setUp() throws Exception {
        glasses = connectGlasses(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        device = PhancySdk.Companion.getDeviceService();
        await("the glasses are bound and tell their battery",
            () -> DeviceDao.getDevice(glasses.mac) != null && device.getBatteryByMac(glasses.mac) > 0);
    }

    /** The frames the glasses received that begin with head. */
    private List<byte[]> received(int... head) {
        List<byte[]> frames = new ArrayList<>();
        synchronized (glasses.received) {
            outer:
            for (byte[] frame : glasses.received) {
                if (frame.length < head.length) continue;
                for (int i = 0; i < head.length; i++) {
                    if ((frame[i] & 0xFF) != head[i]) continue outer;
                }
                frames.add(frame);
            }
        }
        return frames;
    }

    /** The first bytes of each frame the glasses received. */
    private String heads() {
        StringBuilder heads = new StringBuilder();
        synchronized (glasses.received) {
            for (byte[] frame : glasses.received) {
                heads.append('[');
                for (int i = 0; i < Math.min(8, frame.length); i++) {
                    heads.append(String.format("%02X", frame[i]));
                }
                heads.append(']');
            }
        }
        return heads.toString();
    }

    /** The assistant's text the glasses were shown (3C 06: the user's (1) or the AI's (0), end flag 0), joined. */
    private String shown(int user) {
        StringBuilder text = new StringBuilder();
        for (byte[] frame : received(0xEA)) {
            if (frame.length > 8 && frame[4] == 0x3C && frame[5] == 0x06 && frame[6] == user && frame[7] == 0) {
                text.append(new String(frame, 8, frame.length - 8, StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.ai.appllm")
    public void wakeFrameLeadsToATurnAnsweredFromTheWearersSpeech() throws Exception {
        glasses.wake(1.5);
        try {
            await("the assistant's answer", () -> !received(0xEA, 0x00, 0x05, 0x00, 0x3C, 0x06, 0, 1).isEmpty());
        } catch (AssertionError e) {
            throw new AssertionError(heads() + " " + VendorServer.requests(), e);
        }

        // the app answered ready, and closed the recording at the end of the speech
        assertTrue(heads(), !received(0xEA, 0x00, 0x04, 0x00, 0x3C, 0x01, 0).isEmpty());
        assertTrue(heads(), !received(0xEA, 0x00, 0x04, 0x00, 0x3C, 0x02, 0).isEmpty());
        // the server heard 1.5 s of speech in the glasses' Opus packets and answered from it
        assertEquals("1.50 seconds of speech", shown(1));
        String answer = shown(0);
        assertTrue(answer, answer.startsWith("You asked: 1.50 seconds of speech."));
        List<String> history = new ArrayList<>();
        for (AppLLMChatBean bean : AppLLMCache.INSTANCE.getList(glasses.mac)) {
            history.add(bean.getItemType() + " " + bean.getText());
        }
        assertEquals(List.of(AppLLMChatBean.QUERY_TEXT + " 1.50 seconds of speech", AppLLMChatBean.RESULT_TEXT + " "
            + answer), history);
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.ble")
    public void codePictureReachesTheGlassesWholeInBlocks() throws Exception {
        // 64 x 48 pixels: 6144 bytes of RGB565, two blocks
        Bitmap code = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        byte[] expected = new byte[64 * 48 * 2];
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                int color = ((x / 8 + y / 8) % 2 == 0) ? 0xFF000000 | (x * 4) << 16 | (y * 5) << 8 | 0x3C : 0xFFFFFFFF;
                code.setPixel(x, y, color);
                int rgb565 = ((color >> 19) & 0x1F) << 11 | ((color >> 10) & 0x3F) << 5 | (color >> 3) & 0x1F;
                expected[(y * 64 + x) * 2] = (byte) (rgb565 >> 8);
                expected[(y * 64 + x) * 2 + 1] = (byte) rgb565;
            }
        }
        device.startSendNucleicAcidCode(code);
        await("the glasses hold the picture", () -> glasses.codePicture() != null);
        assertArrayEquals(expected, glasses.codePicture());
        assertEquals(heads(), 2, received(0xE5).size());
        // told the picture is whole, the app puts the link back to its low speed
        await("the app ends the transfer", () -> !received(0xAB, 0x00, 0x04, 0xFF, 0x87, 0x80, 0).isEmpty());
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.ai.call")
    public void recordedCallIsKeptAsTheCallsAudio() throws Exception {
        glasses.call("13800138000", 3);
        await("the call's recording is converted",
            () -> CallRecordMgr.INSTANCE.getCacheList().stream().anyMatch(CallRecordBean::isConvert));
        CallRecordBean record = CallRecordMgr.INSTANCE.getCacheList().get(0);
        assertEquals(record.toString(), "13800138000", record.getName());
        // 3 s of 16 kHz 16-bit mono, decoded from the glasses' Opus stream, after the WAV header
        assertEquals(record.toString(), 44 + 3 * 32000, new File(record.getFilePath()).length());
    }

    /** In the language dialog the screen opened, the user searches the language and taps it. */
    private static void pick(String language) throws InterruptedException {
        await("the language dialog", () -> ShadowDialog.getLatestDialog() instanceof HSSelectLTTDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_edt)).setText(language);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = ((RecyclerView) dialog.findViewById(R.id.rv_language)).getChildAt(0)
            .findViewById(R.id.rv_language);
        found.getChildAt(0).performClick();
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.ai.port")
    public void recordedCallIsTranscribedOnItsDetailsScreen() throws Exception {
        glasses.call("13800138000", 3);
        await("the call's recording is converted",
            () -> CallRecordMgr.INSTANCE.getCacheList().stream().anyMatch(CallRecordBean::isConvert));
        Activity screen = Robolectric.buildActivity(CallRecordActivity.class,
            new Intent().putExtra("callRecordBean", CallRecordMgr.INSTANCE.getCacheList().get(0))).setup().get();
        ActivityCallRecordBinding binding = ActivityCallRecordBinding.bind(content(screen));
        binding.viewBar.getTvMenu().performClick();
        pick("English");
        await("the transcript", () -> binding.tvContent.getText().toString().startsWith("[83] Sentence 1"));
        // a sentence for each second of the 3 s recording, the glasses' speech-like sound in each
        String text = binding.tvContent.getText().toString();
        assertTrue(text, text.matches("\\[83] Sentence 1: 0\\.00 to 1\\.00 seconds, speech at -\\d+ dBFS\\. .*"
            + "Sentence 3: 2\\.00 to 3\\.00 seconds, speech at -\\d+ dBFS\\."));
        assertEquals(text, CallRecordMgr.INSTANCE.getCacheList().get(0).getCallAsrContent());
        assertTrue("the transcript is on the screen", binding.tvContent.getGlobalVisibleRect(new Rect()));
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.ai.databinding")
    public void callIsHeardLiveOnTheRecordingScreenWhileItRuns() throws Exception {
        glasses.call("13800138000", 8);
        await("the call is being recorded", () -> CallRecordMgr.INSTANCE.getCallIngBean() != null);
        Activity select = Robolectric.buildActivity(CallRecordSelectActivity.class,
            new Intent().putExtra("callRecordBean", CallRecordMgr.INSTANCE.getCallIngBean())).setup().get();
        ActivityCallRecordSelectBinding choice = ActivityCallRecordSelectBinding.bind(content(select));
        choice.viewBar.getTvMenu().performClick();
        pick("English");
        Intent next = shadowOf(select).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(CallRecordingActivity.class, next).setup().get();
        ActivityCallRecordingBinding binding = ActivityCallRecordingBinding.bind(content(screen));
        await("the call's first sentence", () -> binding.tvContent.getText().toString().contains("Sentence 1"));
        assertTrue(binding.tvContent.getText().toString(), CallRecordMgr.INSTANCE.getCallIngBean() != null);
    }
}

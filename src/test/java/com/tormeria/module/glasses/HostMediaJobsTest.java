package com.tormeria.module.glasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.activity.result.ActivityResult;

import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.base.BaseCallback;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.common.utils.AppPath;
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr;
import com.tormeria.module.ai.record.CaptureAudioService;
import com.tormeria.module.ai.record.CaptureAudioUtil;
import com.tormeria.module.glasses.activity.filmEdit.GlassesFilmSelectActivity;
import com.tormeria.module.glasses.activity.filmEdit.GlassesFilmTopicActivity;
import com.tormeria.module.glasses.activity.filmEdit.GlassesVideoFrameActivity;
import com.tormeria.module.glasses.activity.store.GlassesAlbumActivity;
import com.tormeria.module.glasses.activity.store.GlassesAlbumDetailsActivity;
import com.tormeria.module.glasses.bean.GlassesFilmBean;
import com.tormeria.module.glasses.databinding.ActivityGlassesFilmTopicBinding;
import com.tormeria.module.glasses.viewmodel.GlassesFilmViewModel;
import com.tormeria.module.glasses.R;
import com.tormeria.module.play.MusicPlayManager;
import com.tormeria.module.play.models.MusicEntity;
import com.tormeria.module.sdk.PhancySdk;

import com.zalrolia.Waits;

import host.Hosts;
import host.ShadowBoundServices;
import host.glasses.Glasses;
import host.server.VendorServer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs that need the host's media, service starts and location: the film topic screen playing and exporting a film
 * made in the run (local media answered from the file itself), the film exported with a cover picked on the frames
 * screen and the album's video shared with the watermark (both by the served ffmpeg, through the FFmpegKit
 * stand-in), the music player's pause (a foreground start handled
 * once), and the weather the glasses get for the phone's location (the AMap location stand-in over Android's
 * LocationManager). Each job runs in a sandbox of its own (a distinct instrumentation config).
 */
@RunWith(RobolectricTestRunner.class)
public class HostMediaJobsTest {

    /** Runs the main looper with the clock keeping pace, and the services the app starts, until done. */
    private static void await(String what, BooleanSupplier done, Runnable tick) throws InterruptedException {
        Waits.await(what, done, () -> { }, () -> {
            tick.run();
            ShadowBoundServices.runStartedServices();
        });
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        await(what, done, () -> { });
    }

    /** A 2 s clip at 10 fps of 320x240, a white bar moving over grey. */
    private static void writeClip(File clip) throws Exception {
        assertTrue(clip.getParentFile().isDirectory() || clip.getParentFile().mkdirs());
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(clip, 10);
        for (int frame = 0; frame < 20; frame++) {
            Picture picture = Picture.create(320, 240, ColorSpace.RGB);
            byte[] data = picture.getPlaneData(0);
            for (int i = 0; i < data.length; i++) {
                int col = i / 3 % 320;
                data[i] = (byte) (col >= frame * 14 && col < frame * 14 + 32 ? 100 : 0);
            }
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
    }

    /** The app started and the album holding a clip (writeClip's) under the name given. */
    private static void startWithClip(String dir, String name) throws Exception {
        Hosts.start();
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.initInSdkMode(app);
        Utils.init(app);
        ARouter.init(app);
        writeClip(new File(dir, name));
    }

    /** The film of the album's clip, picked and made on the select screen: the intent that opens the topic screen. */
    private static Intent filmOfThePickedClip() throws Exception {
        startWithClip(DevFtpFileMgr.INSTANCE.getLOCAL_VIDEO_HANDLER_DIR(), "20260801120000.mp4");
        GlassesFilmSelectActivity select = Robolectric.buildActivity(GlassesFilmSelectActivity.class).setup().get();
        GlassesFilmViewModel selectModel = select.getMViewModel();
        await("the album is listed", () -> selectModel.getTotalLiveData().getValue() != null);
        BaseQuickAdapter<?, ?> album = (BaseQuickAdapter<?, ?>) select.getMBinding().rvContent.getAdapter();
        select.onItemClick(album, new View(select), 0);
        select.getMBinding().tvAdd.performClick();
        await("the film is made", () -> selectModel.getFilmEditResult().getValue() != null);
        assertEquals(0, (int) selectModel.getFilmEditResult().getValue().getFirst());
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(GlassesFilmTopicActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.glasses.activity.filmEdit")
    public void filmTopicScreenPlaysTheFilmMakesOneOnATopicAndExportsIt() throws Exception {
        // the film of the picked clip, made on the select screen, opens the topic screen
        Intent next = filmOfThePickedClip();
        GlassesFilmTopicActivity topic = Robolectric.buildActivity(GlassesFilmTopicActivity.class, next).setup().get();
        ActivityGlassesFilmTopicBinding screen = topic.getMBinding();
        GlassesFilmViewModel model = topic.getMViewModel();
        // the film's length (2 s of clip) is shown and it plays
        await("the film's length is shown", () -> model.getDurationLiveData().getValue() != null);
        assertEquals(screen.tvPlayTotal.getText().toString(), 2, (int) model.getDurationLiveData().getValue());
        assertEquals("00:02", screen.tvPlayTotal.getText().toString());
        await("the film plays", () -> screen.videoView.isPlaying());
        await("the first picture is shown", () -> model.getSelectedLiveData().getValue() != null);
        assertEquals(1280, model.getSelectedLiveData().getValue().getWidth());

        // another topic makes a new film of the same clip
        String first = ((GlassesFilmBean) next.getSerializableExtra("glasses_film_bean")).getSavePath();
        BaseQuickAdapter<?, ?> topics = (BaseQuickAdapter<?, ?>) screen.rvTopic.getAdapter();
        topic.onItemClick(topics, new View(topic), 1);
        await("the new film is made", () -> model.getFilmEditResult().getValue() != null);
        GlassesFilmBean made = model.getFilmEditResult().getValue().getSecond();
        assertEquals(0, (int) model.getFilmEditResult().getValue().getFirst());
        assertNotEquals(first, made.getSavePath());
        await("the new film plays", () -> screen.videoView.isPlaying());

        // export without a cover frame moves the film to the exported films
        screen.tvExport.performClick();
        await("the export ends", () -> model.getExportResult().getValue() != null);
        assertTrue(model.getExportResult().getValue());
        File exported = new File(AppPath.getGlassesDir() + "genVideo", new File(made.getSavePath()).getName());
        assertTrue(exported.getPath(), exported.length() > 0);
        assertTrue(topic.isFinishing());
    }

    /** The frames of an MP4, decoded with JCodec. */
    private static List<Picture> frames(File video) throws Exception {
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
        List<Picture> frames = new ArrayList<>();
        for (Picture picture; (picture = grab.getNativeFrame()) != null; ) {
            Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
            frames.add(rgb);
        }
        return frames;
    }

    /** How far a frame's pixel is from a colour: the largest difference of its red, green and blue. */
    private static int distance(Picture rgb, int x, int y, int color) {
        byte[] data = rgb.getPlaneData(0);
        int i = (y * rgb.getWidth() + x) * 3;
        return Math.max(Math.abs(data[i] + 128 - Color.red(color)), Math.max(
                Math.abs(data[i + 1] + 128 - Color.green(color)), Math.abs(data[i + 2] + 128 - Color.blue(color))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "com.tormeria.module.glasses.handler")
    public void filmExportedWithACoverPickedOnTheFramesScreenStartsWithIt() throws Exception {
        Intent next = filmOfThePickedClip();
        File film = new File(((GlassesFilmBean) next.getSerializableExtra("glasses_film_bean")).getSavePath());
        int filmFrames = frames(film).size();
        GlassesFilmTopicActivity topic = Robolectric.buildActivity(GlassesFilmTopicActivity.class, next).setup().get();

        // the cover: the frames screen opened from the first picture, its strip slid on to the picture at 1 s
        topic.getMBinding().ivFirstImg.performClick();
        Intent pick = shadowOf(topic).getNextStartedActivityForResult().intent;
        GlassesVideoFrameActivity framesScreen = Robolectric.buildActivity(GlassesVideoFrameActivity.class, pick)
                .setup().get();
        RecyclerView strip = framesScreen.getMBinding().rvFrame;
        GlassesFilmViewModel frameModel = framesScreen.getMViewModel();
        await("the strip shows the film's seconds", () -> strip.getChildCount() > 1
                && frameModel.getSelectedLiveData().getValue() != null);
        Bitmap first = frameModel.getSelectedLiveData().getValue();
        strip.smoothScrollBy(strip.getChildAt(1).getWidth() * 3 / 2, 0);
        await("the picture at 1 s is picked", () -> frameModel.getSelectedLiveData().getValue() != first);
        framesScreen.getMBinding().tvExport.performClick();
        Intent picked = shadowOf(framesScreen).getResultIntent();
        shadowOf(topic).receiveResult(pick, shadowOf(framesScreen).getResultCode(), picked);
        // (the screen deletes the picked pictures once the film is exported)
        Bitmap cover = BitmapFactory.decodeFile(picked.getStringExtra("framePath"));

        topic.getMBinding().tvExport.performClick();
        GlassesFilmViewModel model = topic.getMViewModel();
        await("the export ends", () -> model.getExportResult().getValue() != null);
        assertTrue(model.getExportResult().getValue());
        List<Picture> exported = frames(new File(AppPath.getGlassesDir() + "genVideo", film.getName()));
        assertEquals(filmFrames + 1, exported.size());
        // the first frame is the cover (the bar near the middle), the second the film's first (the bar at the left)
        for (int x = 20; x < 1280; x += 40) {
            assertTrue("x " + x, distance(exported.get(0), x, 360, cover.getPixel(x, 360)) < 24);
        }
        assertTrue(distance(exported.get(0), 620, 360, cover.getPixel(200, 360)) > 48);
        assertTrue(distance(exported.get(1), 200, 360, cover.getPixel(620, 360)) < 24);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "com.tormeria.module.glasses.activity.store")
    public void albumVideoIsSharedWithTheWatermarkInItsLowerRightCorner() throws Exception {
        startWithClip(DevFtpFileMgr.INSTANCE.getLOCAL_VIDEO_DIR(), "20260801120000.mp4");
        // the clip opened from the album, shared with the watermark (the album setting's default)
        GlassesAlbumActivity album = Robolectric.buildActivity(GlassesAlbumActivity.class,
                new Intent().putExtra("mac", "11:22:33:44:55:66")).setup().get();
        await("the album is listed", () -> album.getMViewModel().getRecentlyLiveData().getValue() != null);
        album.getMBinding().rvContent.getChildAt(0).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        GlassesAlbumDetailsActivity details = Robolectric.buildActivity(GlassesAlbumDetailsActivity.class, open)
                .setup().get();
        details.getMBinding().flShare.performClick();
        await("the share sheet opens", () -> shadowOf(details).peekNextStartedActivity() != null);

        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        File shared = new File(AppPath.getGlassesDir() + "mark", "20260801120000.mp4");
        assertEquals(UriUtils.file2Uri(shared), stream);
        // the 24x24 mark, 16 px from the right and bottom edges of the 320x240 clip, in its first frame
        Picture frame = frames(shared).get(0);
        int mark = BitmapFactory.decodeResource(details.getResources(), R.drawable.ic_glasses_water_mark)
                .getPixel(12, 12);
        assertTrue(distance(frame, 292, 212, mark) < 16);
        assertTrue(distance(frame, 281, 201, mark) < 16);
        assertTrue(distance(frame, 302, 222, mark) < 16);
        assertTrue(distance(frame, 292, 190, mark) > 24);
        assertTrue(distance(frame, 270, 212, mark) > 24);
        assertTrue(distance(frame, 292, 230, mark) > 24);
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.play")
    public void musicPausedStaysPaused() throws Exception {
        Hosts.start();
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.initInSdkMode(app);
        Utils.init(app);
        // a song on the phone: 3 s of a 440 Hz tone, 16 kHz mono WAV
        int samples = 3 * 16000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000)));
        }
        File song = new File(app.getExternalCacheDir(), "Music/tone.wav");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), wav.array());
        MusicEntity entity = new MusicEntity(7, song.getPath(), "tone", null, "local");
        entity.setLocalFile(true);
        ArrayList<MusicEntity> list = new ArrayList<>();
        list.add(entity);

        MusicPlayManager.INSTANCE.startPlay(list, 7, 1, false);
        await("the song plays", () -> MusicPlayManager.INSTANCE.isPlaying());
        MusicPlayManager.INSTANCE.playPause();
        await("the song is paused", () -> !MusicPlayManager.INSTANCE.isPlaying());
        // a second look, after the services have had their starts handled again
        long until = SystemClock.uptimeMillis() + 1000;
        await("a second passes", () -> SystemClock.uptimeMillis() >= until);
        assertFalse(MusicPlayManager.INSTANCE.isPlaying());
    }

    @Test
    @Config(instrumentedPackages = "com.amap.api.location")
    public void weatherIsSentForThePhonesLocation() throws Exception {
        Glasses glasses = Waits.connectGlasses(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the phone's GPS reports Shenzhen (WGS84) each second
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setAccuracy(5);

        PhancySdk.Companion.getDeviceService().sendWeather(true);
        long[] next = {0};
        await("the glasses get the weather", () -> {
            synchronized (glasses.received) {
                for (byte[] frame : glasses.received) {
                    if (frame.length == 20 && (frame[4] & 0xFF) == 0x7E && (frame[5] & 0xFF) == 0x80) {
                        return true;
                    }
                }
            }
            return false;
        }, () -> {
            if (SystemClock.uptimeMillis() >= next[0]) {
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(locations).simulateLocation(fix);
                next[0] = SystemClock.uptimeMillis() + 1000;
            }
        });
        assertTrue(VendorServer.requests().toString(), VendorServer.requests().contains("GET /appapi/weather/allInfo"));
        // the request was made for the fix (back in WGS84 from AMap's GCJ-02)
        double lat = CacheManager.INSTANCE.getDouble("weather_last_lat");
        double lon = CacheManager.INSTANCE.getDouble("weather_last_lon");
        assertEquals(22.5431, lat, 1e-4);
        assertEquals(114.0579, lon, 1e-4);
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.ai.record")
    public void capturedPlaybackAudioIsRecorded() throws Exception {
        Hosts.start();
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.initInSdkMode(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        File dir = new File(app.getCacheDir(), "capture");
        List<Integer> codes = new ArrayList<>();
        BaseCallback<byte[]> callback = new BaseCallback<byte[]>() {
            @Override
            public void callback(int code, byte[] bytes) {
                synchronized (codes) {
                    codes.add(code);
                    if (code == 1 && codes.size() == 5) {
                        CaptureAudioUtil.stopRecordAudioCapture();
                    }
                }
            }
        };
        // the user allowed the screen capture: its consent screen answered RESULT_OK
        CaptureAudioService.Companion.start(app, new ActivityResult(Activity.RESULT_OK, new Intent()),
                dir.getPath() + "/", "playback.pcm", callback);
        await("the playback is recorded", () -> {
            synchronized (codes) {
                return codes.contains(2);
            }
        });
        synchronized (codes) {
            assertEquals(codes.toString(), List.of(0, 1, 1, 1, 1, 2), codes.subList(0, 6));
        }
        File recorded = new File(dir, "playback.pcm");
        assertTrue(recorded.getPath(), recorded.length() >= 4 * 1024);
    }
}

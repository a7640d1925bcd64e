package com.tormeria.module.glasses;

import static com.zalrolia.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr;
import com.tormeria.module.glasses.activity.filmEdit.GlassesFilmSelectActivity;
import com.tormeria.module.glasses.bean.GlassesFilmBean;
import com.tormeria.module.glasses.viewmodel.GlassesFilmViewModel;
import host.Hosts;
import host.server.ObjectStorage;
import host.server.VendorServer;
import java.io.File;
import kotlin.Pair;
import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The AI film job as the film select screen starts it: the picked clip goes up to the OSS bucket (the object storage in
 * host.server), the video-generation service (stubs/q5) reads it back from there, and the film lands at the bean's
 * savePath as a playable 1280x720 MP4 of the clip's frames.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the user-data service's OSS client is made for this run's vendor server
@Config(instrumentedPackages = "com.tormeria.module.glasses.viewmodel")
public class GlassesFilmJobsTest {

    @Test
    public void filmOfAPickedClipIsA1280x720Mp4OfItsFrames() throws Exception {
        Hosts.start();
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.initInSdkMode(app);
        Utils.init(app);
        ARouter.init(app);
        // the album's clip: 1 s at 10 fps of 320x240, a white bar moving over grey
        File clip = new File(DevFtpFileMgr.INSTANCE.getLOCAL_VIDEO_HANDLER_DIR(), "20260801120000.mp4");
        assertTrue(clip.getParentFile().isDirectory() || clip.getParentFile().mkdirs());
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(clip, 10);
        for (int frame = 0; frame < 10; frame++) {
            Picture picture = Picture.create(320, 240, ColorSpace.RGB);
            byte[] data = picture.getPlaneData(0);
            for (int i = 0; i < data.length; i++) {
                int col = i / 3 % 320;
                data[i] = (byte) (col >= frame * 28 && col < frame * 28 + 32 ? 100 : 0);
            }
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();

        // the screen opens on its video tab; the clip is picked and the film asked for
        GlassesFilmSelectActivity activity = Robolectric.buildActivity(GlassesFilmSelectActivity.class).setup().get();
        GlassesFilmViewModel viewModel = activity.getMViewModel();
        await("the album is listed", () -> viewModel.getTotalLiveData().getValue() != null);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) activity.getMBinding().rvContent.getAdapter();
        assertEquals(1, adapter.getData().size());
        activity.onItemClick(adapter, new View(activity), 0);
        activity.getMBinding().tvAdd.performClick();
        await("the film is made", () -> viewModel.getFilmEditResult().getValue() != null);

        Pair<Integer, GlassesFilmBean> result = viewModel.getFilmEditResult().getValue();
        assertEquals(0, (int) result.getFirst());
        assertNotNull(ObjectStorage.objects().get("user-bucket/glasses/film/20260801120000.mp4"));
        assertTrue(VendorServer.requests().contains("GET /user-bucket/glasses/film/20260801120000.mp4"));
        FrameGrab film = FrameGrab.createFrameGrab(NIOUtils.readableChannel(new File(result.getSecond().getSavePath())));
        int frames = 0;
        byte[] firstRow = null;
        byte[] lastRow = null;
        for (Picture picture; (picture = film.getNativeFrame()) != null; frames++) {
            assertEquals(1280, picture.getCroppedWidth());
            assertEquals(720, picture.getCroppedHeight());
            // the middle row's luma: the clip fills 960x720, centred between black bars
            byte[] row = new byte[1280];
            System.arraycopy(picture.getPlaneData(0), 360 * picture.getWidth(), row, 0, 1280);
            if (firstRow == null) firstRow = row;
            lastRow = row;
        }
        // 1 s at the film's 25 fps
        assertEquals(25, frames);
        assertTrue(firstRow[50] < -100 && firstRow[1230] < -100);
        assertTrue(firstRow[640] > -100);
        // the bar moved: the film shows the clip's frames, not one still
        assertNotEquals(firstRow[200], lastRow[200]);
    }
}

/*
 * Robolectric tests that drive the glasses music screens against simulated glasses, connected
 * afresh before each test. Each test writes files into the Music folder under GlassesWifi.root()
 * or fetches a store song, opens GlassesMusicActivity for the glasses' mac, and may go on to the
 * add screen from its button. They then wait, through the local await, until the files on that
 * folder, the rows the list draws and the frames in glasses.received match what is expected. The
 * names helper lays the list out at a fixed size, so row checks only see rows that fit on one
 * 1080x1920 screen.
 */
package com.tormeria.module.glasses;

import static com.zalrolia.Waits.content;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UriUtils;
import com.tormeria.module.glasses.activity.store.GlassesMusicActivity;
import com.tormeria.module.glasses.activity.store.GlassesMusicAddActivity;
import com.tormeria.module.glasses.adapter.GlassesMusicAdapter2;
import com.tormeria.module.glasses.databinding.ActivityGlassesMusicAddBinding;
import com.tormeria.module.glasses.databinding.ActivityGlassesMusicBinding;

import com.zalrolia.Waits;

import host.ShadowBoundServices;
import host.glasses.Glasses;
import host.glasses.GlassesWifi;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The glasses music screens (C5) with the glasses in range and connected over BLE: the list of the music on the
 * glasses, and music added from the store or a local file, uploaded to the glasses' Music folder over their Wi-Fi
 * side. Each job runs in a sandbox of its own (a distinct instrumentation config): the SDK keeps its connection in
 * singletons for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesMusicJobsTest {

    /**
     * The simulated glasses for the current test; tests read their mac for intents and their
     * received frames for the transfer orders.
     */
    private Glasses glasses;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with its own connection, with this
        // permission list handed to the helper.
        glasses = Waits.connectGlasses(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** Runs the main looper with the clock keeping pace, and the services the app starts, until done. */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // The empty lambda fills Waits.await's third argument, while runStartedServices is passed
        // so that work the app hands to started services can advance while the condition is
        // polled.
        Waits.await(what, done, () -> { }, ShadowBoundServices::runStartedServices);
    }

    /** The names the list shows, one a row. */
    private static List<String> names(RecyclerView list) {
        // The list has no real window here, so it is measured and laid out at a fixed 1080x1920 to
        // bind its rows; rows past that height are never created and are missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows whose layout has no tv_name are skipped instead of failing the lookup.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static TreeSet<String> onTheGlasses() {
        // A TreeSet makes the comparison with the listed names ignore order and duplicates; if the
        // Music folder is missing, list() returns null and Arrays.asList throws.
        return new TreeSet<>(Arrays.asList(new File(GlassesWifi.root(), "Music").list()));
    }

    private GlassesMusicActivity openMusicList() {
        // setup() takes the screen through create, start and resume, so it begins loading for the
        // mac passed in the "mac" extra.
        return Robolectric.buildActivity(GlassesMusicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GlassesMusicActivity.class)
                        .putExtra("mac", glasses.mac)).setup().get();
    }

    /** The music screen's add button opens the add screen for the same glasses. */
    private GlassesMusicAddActivity openAddScreen(GlassesMusicActivity musicList) {
        ActivityGlassesMusicBinding.bind(content(musicList)).llMusicBtn.performClick();
        // The intent the click started is checked for its target and then used unchanged to build
        // the add screen, keeping whatever extras the music screen put on it.
        Intent next = shadowOf(musicList).getNextStartedActivity();
        assertEquals(GlassesMusicAddActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GlassesMusicAddActivity.class, next).setup().get();
    }

    /** The glasses were told the music download started and then ended (34 08 0 0, then 34 08 0 1). */
    private void awaitTransferOrders() throws InterruptedException {
        // Cleared on every poll, so each check rescans all received frames from the start rather
        // than adding to the last scan.
        List<String> orders = new ArrayList<>();
        await("the glasses are told the download began and ended", () -> {
            orders.clear();
            // The list is locked while it is iterated, as every reader of glasses.received in
            // these tests does.
            synchronized (glasses.received) {
                for (byte[] frame : glasses.received) {
                    // The & 0xFF turns the signed byte into 0..255 so it can equal 0x34; bytes 6
                    // and 7 are joined as signed decimals, so a frame ending 00 01 adds "0 1".
                    if (frame.length == 8 && (frame[4] & 0xFF) == 0x34 && frame[5] == 0x08) {
                        orders.add(frame[6] + " " + frame[7]);
                    }
                }
            }
            // Exactly these two entries in this order: a repeated or extra matching frame keeps
            // the wait going.
            return orders.equals(Arrays.asList("0 0", "0 1"));
        });
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.commponent.module.device.music")
    public void musicScreenListsTheMusicOnTheGlassesAndDeletesOne() throws Exception {
        // A fixed seed gives the same file contents on every run.
        Random random = new Random(5);
        for (String song : new String[] {"Rainy_Day.mp3", "Harbour.wav"}) {
            byte[] bytes = new byte[4000];
            random.nextBytes(bytes);
            Files.write(new File(GlassesWifi.root(), "Music/" + song).toPath(), bytes);
        }
        // Taken from the folder itself, so any files already there must also be listed.
        TreeSet<String> held = onTheGlasses();

        GlassesMusicActivity musicList = openMusicList();
        RecyclerView list = ActivityGlassesMusicBinding.bind(content(musicList)).rvMusic;
        await("the music on the glasses is listed", () -> list.getAdapter().getItemCount() > 0);
        List<String> names = names(list);
        // Compared as sets, so the list's row order does not matter, but every song must fit
        // within the laid-out height.
        assertEquals(held, new TreeSet<>(names));

        // a song chosen in the list and deleted, once the glasses are ready for it, is taken off them
        ActivityGlassesMusicBinding screen = ActivityGlassesMusicBinding.bind(content(musicList));
        // The title bar's menu text must be clicked before a row click picks a song for deletion.
        screen.titleBar.findViewById(com.tormeria.commonui.R.id.menu_text).performClick();
        // Names are read again after the click, and indexOf gives the child position because the
        // children are the rows in order from the top.
        names = names(list);
        list.getChildAt(names.indexOf("Harbour.wav")).performClick();
        screen.flDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.tormeria.commonui.R.id.tv_dialog_confirm).performClick();
        File harbour = new File(GlassesWifi.root(), "Music/Harbour.wav");
        // Both must hold: the file is gone from the glasses' folder and its row is gone from the
        // list.
        await("the song is deleted", () -> !harbour.exists() && !names(list).contains("Harbour.wav"));
        // Deleting one song leaves the other listed.
        assertTrue(names(list).contains("Rainy_Day.mp3"));
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.glasses.fragment")
    public void storeMusicIsDownloadedAndUploadedToTheGlasses() throws Exception {
        GlassesMusicActivity musicList = openMusicList();
        RecyclerView listed = ActivityGlassesMusicBinding.bind(content(musicList)).rvMusic;
        GlassesMusicAddActivity add = openAddScreen(musicList);
        RecyclerView store = ActivityGlassesMusicAddBinding.bind(content(add)).rvMusic;
        await("the store's music is listed", () -> store.getAdapter().getItemCount() >= 5);
        assertEquals("Morning Scale", names(store).get(0));
        // The URL the store item carries, fetched later to get the expected bytes.
        String fileUrl = ((GlassesMusicAdapter2) store.getAdapter()).getItem(0).getFileUrl();

        store.getChildAt(0).findViewById(R.id.fl_music_download).performClick();
        // The store shows "Morning Scale", but the glasses are expected to keep it as
        // MorningScale.mp3.
        File uploaded = new File(GlassesWifi.root(), "Music/MorningScale.mp3");
        // Only a non-empty file is awaited here; the full byte comparison below checks its
        // contents.
        await("the glasses hold the song and the list shows it",
                () -> uploaded.length() > 0 && names(listed).contains("MorningScale.mp3"));

        byte[] served;
        // The same URL is read again directly, so the upload must match what the store serves byte
        // for byte.
        try (InputStream in = new URL(fileUrl).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(uploaded.toPath()));
        awaitTransferOrders();

        // the song just added is deleted from the music screen under the name the glasses keep
        ActivityGlassesMusicBinding screen = ActivityGlassesMusicBinding.bind(content(musicList));
        screen.titleBar.findViewById(com.tormeria.commonui.R.id.menu_text).performClick();
        // The row is found by the name on the glasses, not the store's title.
        listed.getChildAt(names(listed).indexOf("MorningScale.mp3")).performClick();
        screen.flDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.tormeria.commonui.R.id.tv_dialog_confirm).performClick();
        await("the song is deleted", () -> !uploaded.exists() && !names(listed).contains("MorningScale.mp3"));
    }

    @Test
    @Config(instrumentedPackages = "com.tormeria.module.glasses.databinding")
    public void localFileIsUploadedToTheGlasses() throws Exception {
        byte[] song = new byte[30000];
        // 30000 bytes from seed 9, so the exact-length wait below can tell a partial upload from a
        // finished one.
        new Random(9).nextBytes(song);
        // a song on the phone, which the document picker hands back as a content URI
        File picked = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "Download/walk_home.mp3");
        // The Download folder may not exist yet under the external cache dir.
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), song);

        GlassesMusicActivity musicList = openMusicList();
        RecyclerView listed = ActivityGlassesMusicBinding.bind(content(musicList)).rvMusic;
        GlassesMusicAddActivity add = openAddScreen(musicList);
        // The add screen's button must start a picker for a result; the assertion below requires
        // ACTION_GET_CONTENT.
        ActivityGlassesMusicAddBinding.bind(content(add)).llMusicBtn.performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = UriUtils.file2Uri(picked);
        // Delivers RESULT_OK with the file's URI as data, as the picker would hand it back.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        File uploaded = new File(GlassesWifi.root(), "Music/walk_home.mp3");
        // An exact length match keeps a partly written file from ending the wait early.
        await("the glasses hold the song and the list shows it",
                () -> uploaded.length() == song.length && names(listed).contains("walk_home.mp3"));
        assertArrayEquals(song, Files.readAllBytes(uploaded.toPath()));
        awaitTransferOrders();
    }

    @Test
    // a sandbox of its own, apart from the add screen's layout test
    @Config(qualifiers = "tr", instrumentedPackages = "com.tormeria.module.glasses.viewmodel.GlassesMusicViewModel")
    public void localWavFileIsUploadedUnderATurkishLocale() throws Exception {
        byte[] song = new byte[30000];
        new Random(11).nextBytes(song);
        // not an .mp3: the picker's audio type lets it through
        File picked = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "Download/ev_yolu.wav");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), song);

        GlassesMusicAddActivity add = openAddScreen(openMusicList());
        ActivityGlassesMusicAddBinding.bind(content(add)).llMusicBtn.performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(UriUtils.file2Uri(picked)));

        File uploaded = new File(GlassesWifi.root(), "Music/ev_yolu.wav");
        // Only the upload is awaited here; neither the list nor the transfer frames are checked in
        // this test.
        await("the glasses hold the song", () -> uploaded.length() == song.length);
        assertArrayEquals(song, Files.readAllBytes(uploaded.toPath()));
    }
}

/*
 * Turns music commands sent from the band into Android media key presses. analyzeOrder reads the
 * command and action entries of a received order and picks a KeyEvent code. controlMusic then
 * sends a press and a release through the system AudioManager, so the active media player reacts.
 */
package com.tormeria.module.device.work.analyzer;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.commponent.module.device.BleOrderAnalyzer;

import java.util.List;

public class MusicControlAnalyzer implements BleOrderAnalyzer {
    private static final String TAG = "MusicControlAnalyzer";

    /**
     * A full key press needs a DOWN event and then an UP. changeAction copies the DOWN event with
     * the same key code and times, so both halves share one timestamp.
     */
    public static void controlMusic(int keyCode) {
        long uptimeMillis = SystemClock.uptimeMillis();
        KeyEvent keyEventDown = new KeyEvent(uptimeMillis,
                uptimeMillis, KeyEvent.ACTION_DOWN, keyCode, 0);
        dispatchMediaKeyToAudioService(keyEventDown);
        KeyEvent keyEventUp = KeyEvent.changeAction(keyEventDown, KeyEvent.ACTION_UP);
        dispatchMediaKeyToAudioService(keyEventUp);
    }

    /**
     * Fetches AudioManager from the application context on each call. A null service drops the
     * event, and any exception is printed and swallowed, so callers get no failure signal.
     */
    public static void dispatchMediaKeyToAudioService(KeyEvent keyEvent) {
        try {
            AudioManager localAudioManager = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (localAudioManager == null) {
                return;
            }
            localAudioManager.dispatchMediaKeyEvent(keyEvent);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public void analyzeOrder(String content, byte[] res, List<Integer> order) {
        int CMD;
        // Orders shorter than seven entries are ignored because the action is read from index 6.
        // The device must also report support for feature 18.
        if (!DeviceDao.isSupport(18) || order.size() < 7) {
            return;
        }
        CMD = order.get(4);

        // 手环端控制
        if (CMD == 0x99) {
            LogUtils.i(TAG, "音乐控制    " + order.get(6));
            switch (order.get(6)) {
                // Under command 0x99, action 0 maps to KEYCODE_MEDIA_PLAY_PAUSE (85), a toggle; 1
                // is previous (88) and 2 is next (87). Other actions do nothing.
                case 0x00:
                    //播放歌曲
                    LogUtils.i(TAG, "播放歌曲");
                    controlMusic(85);
                    break;
                case 0x01:
                    //上一首歌曲
                    LogUtils.i(TAG, "上一首歌曲");
                    controlMusic(88);
                    break;
                case 0x02:
                    //下一首歌曲
                    LogUtils.i(TAG, "下一首歌曲");
                    controlMusic(87);
                    break;
            }
        } else if(CMD == 0x9d){
            //新音乐控制
            Log.e(TAG, "新音乐控制    " + order.get(6));
            switch (order.get(6)) {
                // Command 0x9d splits the toggle into separate play (126) and pause (127) keys,
                // which moves previous and next to actions 2 and 3.
                case 0x00:
                    //播放歌曲
                    Log.e(TAG, "播放歌曲");
                    controlMusic(126);
                    break;
                case 0x01:
                    //暂停歌曲
                    Log.e(TAG, "暂停歌曲");
                    controlMusic(127);
                    break;
                case 0x02:
                    //上一首歌曲
                    Log.e(TAG, "上一首歌曲");
                    controlMusic(88);
                    break;
                case 0x03:
                    //下一首歌曲
                    Log.e(TAG, "下一首歌曲");
                    controlMusic(87);
                    break;
            }
        }
    }


}

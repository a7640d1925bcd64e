// Stand-in for the Baidu Map SDK's com.baidu.mapapi.tts.WNTTSManager (not served by Maven Central): where the
// walk/bike navigation engine finds the app's speech player. It keeps the player the app registers; with no
// navigation engine here nothing asks it to speak.
package com.baidu.mapapi.tts;

public class WNTTSManager {

    public interface IWNOuterTTSPlayerCallback {
        int getTTSState();

        int playTTSText(String speech, int p1, int p2);
    }

    private static final WNTTSManager INSTANCE = new WNTTSManager();

    private IWNOuterTTSPlayerCallback player;

    public static WNTTSManager getInstance() {
        return INSTANCE;
    }

    public void initTTS(IWNOuterTTSPlayerCallback callback) {
        player = callback;
    }

    public void removeOutTTSPlayerListener(IWNOuterTTSPlayerCallback callback) {
        if (player == callback) {
            player = null;
        }
    }
}

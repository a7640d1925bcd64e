/*
 * Shared base for one request sent to the reader and the responses it collects. It holds the
 * request packet, the list of received response packets and a countdown timer that calls
 * onTimeOut, which reports failure through the callback with error 160. Subclasses override
 * handleRspPacket to consume responses, while callers set the callback, start the timer and feed
 * packets in.
 */
package com.lordanix.siflireadersdk.task;

import android.util.Log;

import com.lordanix.siflireadersdk.blecore.SFCountDownTimer;
import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflireadersdk.packet.request.SFReaderRequestPacket;
import com.lordanix.siflireadersdk.packet.response.SFReaderResponsePacket;

import java.util.ArrayList;

public class SFReaderBLETaskBase implements SFCountDownTimer.SFCountDownTimerCallback {
    private static final String TAG = "SFReaderBLETaskBase";
    protected SFReaderBLETaskCallback callback;
    private SFCountDownTimer countDownTimer;
    /**
     * Byte counters that subclasses use to track progress of multi-packet transfers.
     */
    protected long receivedDataLength;
    protected ArrayList<SFReaderResponsePacket> rspPackets;
    protected SFReaderRequestPacket sendPacket;
    protected long totalDataLength;

    public SFReaderBLETaskBase(SFReaderRequestPacket sendPacket) {
        this.sendPacket = sendPacket;
        this.rspPackets = new ArrayList<>();
        this.countDownTimer = new SFCountDownTimer(this, "SFReaderBLETask");
    }

    /**
     * Returns null until a response has been stored.
     */
    public SFReaderResponsePacket firstResponsePacket() {
        if (this.rspPackets.size() > 0) {
            return this.rspPackets.get(0);
        }
        return null;
    }

    public SFReaderRequestPacket getSendPacket() {
        return this.sendPacket;
    }

    /**
     * Subclasses must override this; the base version always throws.
     */
    public void handleRspPacket(SFReaderResponsePacket packet) throws NoSuchMethodException {
        throw new NoSuchMethodException("please implement it in child class");
    }

    @Override
    public void onTimeOut() {
        Log.e(TAG, "onTimeOut");
        if (this.callback != null) {
            this.callback.bleTaskOnTaskCompete(this, false, new SFError(160, "任务超时"));
        }
    }

    /**
     * Rearms the countdown with 10, against the 20 used by startTimer, so each new response gives
     * another period before timeout.
     */
    protected void resumeCountDown() {
        this.countDownTimer.setCounDown(10);
    }

    public void setCallback(SFReaderBLETaskCallback callback) {
        this.callback = callback;
    }

    public void startTimer() {
        this.countDownTimer.startTimer(20);
    }

    public void stopTimer() {
        this.countDownTimer.stopTimer();
    }
}

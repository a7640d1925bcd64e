/*
 * Treats the first response as the whole answer: it stores the packet, stops the timer and reports
 * success, without checking the packet's type or content.
 */
package com.lordanix.siflireadersdk.task;

import com.lordanix.siflireadersdk.packet.request.SFReaderRequestPacket;
import com.lordanix.siflireadersdk.packet.response.SFReaderResponsePacket;

public class SFReaderCommandTask extends SFReaderBLETaskBase {
    public SFReaderCommandTask(SFReaderRequestPacket packet) {
        super(packet);
    }

    @Override
    public void handleRspPacket(SFReaderResponsePacket packet) {
        this.rspPackets.add(packet);
        stopTimer();
        if (this.callback != null) {
            this.callback.bleTaskOnTaskCompete(this, true, null);
        }
    }
}

/*
 * Receives one or more files streamed from the reader as typed response packets and writes each
 * one to rcvDir. handleRspPacket sends a packet to handleFirstPacket when nothing is buffered and
 * to handleContinuePacket otherwise. Type 1 starts a file with its expected length, type 2 carries
 * data, type 3 ends a file and triggers writeFile, type 4 ends the task, and type 0 finishes at
 * once without a file. A successful write clears the buffer, so the next packet is treated as a
 * first packet again. The callback is used without null checks, so it must be set before packets
 * arrive.
 */
package com.lordanix.siflireadersdk.task;

import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflireadersdk.packet.request.SFReaderRequestPacket;
import com.lordanix.siflireadersdk.packet.response.SFReaderAudioDumpGetResponsePacket;
import com.lordanix.siflireadersdk.packet.response.SFReaderResponsePacket;
import com.lordanix.siflicore.log.SFLog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class SFReaderFileTask extends SFReaderBLETaskBase {
    private static final String TAG = "SFReaderFileTask";
    /**
     * Set only from a type 31 start packet and never reset, so it carries over to later files.
     */
    private String currentAudioDumpFileName;
    private String rcvDir;
    private ArrayList<String> rcvFileList;

    public SFReaderFileTask(SFReaderRequestPacket packet, String rcvDir) {
        super(packet);
        this.rcvDir = rcvDir;
        this.rcvFileList = new ArrayList<>();
    }

    private void applyAudioDumpFileName(SFReaderAudioDumpGetResponsePacket packet) {
        this.currentAudioDumpFileName = getFileName(packet.getFileName());
    }

    /**
     * Returns the text after the last '/', so "a/b/c.pcm" gives "c.pcm"; a path without a slash is
     * replaced by the current millisecond time plus ".bin".
     */
    public static String getFileName(String path) {
        String defaultName = String.format("%s.bin", Long.valueOf(System.currentTimeMillis()));
        int slashIndex = path.lastIndexOf('/');
        return slashIndex != -1 ? path.substring(slashIndex + 1) : defaultName;
    }

    private void handleContinuePacket(SFReaderResponsePacket firstPacket, SFReaderResponsePacket packet) {
        // Data packets are accepted only after a start packet; any other buffered first packet
        // fails the task with error 110.
        if (firstPacket.getPacketType() != 1) {
            this.callback.bleTaskOnTaskCompete(this, false, new SFError(110, "BLETaskBase缓存中的第一个包不是startPacket类型,packet_type=" + firstPacket.getPacketType()));
        } else if (packet.getPacketType() == 2 || packet.getPacketType() == 3 || packet.getPacketType() == 4) {
            this.rspPackets.add(packet);
            if (packet.getPacketType() == 2) {
                // Example: with 100 expected, data packets of 60 then 50 reach 110, which exceeds
                // 100 and fails the task with error 120 on the second packet.
                this.receivedDataLength += (long) packet.getData().length;
                if (this.receivedDataLength > this.totalDataLength) {
                    stopTimer();
                    String message = "❌收到的data总长(" + this.receivedDataLength + ")大于预计长度(" + this.totalDataLength + ",packet=" + this.rspPackets.size();
                    SFLog.e(TAG, message);
                    this.callback.bleTaskOnTaskCompete(this, false, new SFError(120, message));
                    return;
                }
                this.callback.bleTaskOnProcess(this, this.receivedDataLength, this.totalDataLength);
                // Each data packet rearms the timer, so a long transfer times out only when
                // packets stop arriving.
                resumeCountDown();
            } else if (packet.getPacketType() == 3) {
                resumeCountDown();
                // The end packet needs an exact match: 60 plus 40 against 100 passes, while 60
                // alone fails with error 120.
                if (this.receivedDataLength != this.totalDataLength) {
                    stopTimer();
                    String message = "❌收到的data总长(" + this.receivedDataLength + ")不等于预计长度(" + this.totalDataLength + "),packet=" + this.rspPackets.size();
                    SFLog.e(TAG, message);
                    this.callback.bleTaskOnTaskCompete(this, false, new SFError(120, message));
                    return;
                }
                this.callback.bleTaskOnProcess(this, this.receivedDataLength, this.totalDataLength);
                SFLog.i(TAG, "start  write to file....");
                // On success the task is not completed here; writeFile empties the buffer, and the
                // task waits for a type 4 packet or a new start packet.
                if (!writeFile()) {
                    stopTimer();
                    this.callback.bleTaskOnTaskCompete(this, false, new SFError(130, "writeFile fail"));
                }
            } else if (packet.getPacketType() == 4) {
                stopTimer();
                this.callback.bleTaskOnTaskCompete(this, true, null);
            }
        } else {
            // Other types are only logged and not stored, and the timer keeps running, so without
            // a valid packet the task ends through onTimeOut.
            SFLog.e(TAG, "⚠️⚠️⚠️SABLETaskBase收到的后续响应包类型错误: packetType=" + packet.getPacketType());
        }
    }

    private void handleFirstPacket(SFReaderResponsePacket packet) {
        // An end packet with nothing buffered finishes the task; this is how it ends after earlier
        // files were written and cleared.
        if (packet.getPacketType() == 4) {
            stopTimer();
            this.callback.bleTaskOnTaskCompete(this, true, null);
        } else if (packet.getPacketType() == 1 || packet.getPacketType() == 0) {
            // A type 0 packet is not stored and no file is written; progress is reported as its
            // data length out of itself.
            if (packet.getPacketType() == 0) {
                this.callback.bleTaskOnProcess(this, (long) packet.getData().length, (long) packet.getData().length);
                stopTimer();
                this.callback.bleTaskOnTaskCompete(this, true, null);
                return;
            }
            // For command type 31 the packet must be the audio-dump response class, whose file
            // name is kept for writeFile; any other class fails the task with error 180.
            if (packet.getCommandType() == 31) {
                if (packet.getClass() == SFReaderAudioDumpGetResponsePacket.class) {
                    applyAudioDumpFileName((SFReaderAudioDumpGetResponsePacket) packet);
                } else {
                    SFError error = new SFError(180, "convert packet to SFReaderAudioDumpGetResponsePacket fail");
                    stopTimer();
                    this.callback.bleTaskOnTaskCompete(this, false, error);
                    return;
                }
            }
            // Storing the start packet makes the buffer non-empty, so later packets go through
            // handleContinuePacket; the counters then reset for this file.
            this.rspPackets.add(packet);
            resumeCountDown();
            this.receivedDataLength = 0;
            this.totalDataLength = packet.getAllDataLength();
            SFLog.i(TAG, "收到文件开始包,totalDataLength=" + this.totalDataLength);
            this.callback.bleTaskOnProcess(this, this.receivedDataLength, this.totalDataLength);
        } else {
            SFLog.e(TAG, "⚠️⚠️⚠️SABLETaskBase收到的第一个响应包类型错误: packetType=" + packet.getPacketType());
        }
    }

    /**
     * Joins the data of buffered type 2 packets, in arrival order, into one file. The name is the
     * current time in seconds with .bin for command 17, .dump for 35 and .txt otherwise, and for
     * command 35 a stored audio-dump name replaces it. Returns false on any exception and leaves
     * the buffer intact.
     */
    private boolean writeFile() {
        SFLog.i(TAG, "writeFile data len=" + this.receivedDataLength);
        String timestamp = "" + (System.currentTimeMillis() / 1000);
        String path = String.format(this.sendPacket.getCommandType() == 17 ? "%s/%s.bin" : this.sendPacket.getCommandType() == 35 ? "%s/%s.dump" : "%s/%s.txt", this.rcvDir, timestamp);
        if (this.sendPacket.getCommandType() == 35 && this.currentAudioDumpFileName != null) {
            path = String.format("%s/%s", this.rcvDir, this.currentAudioDumpFileName);
        }
        SFLog.i(TAG, "writeFile path=" + path);
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            Iterator<SFReaderResponsePacket> it = this.rspPackets.iterator();
            while (it.hasNext()) {
                SFReaderResponsePacket rspPacket = it.next();
                if (rspPacket.getPacketType() == 2) {
                    fileOutputStream.write(rspPacket.getData());
                }
            }
            fileOutputStream.close();
            SFLog.i(TAG, "writeFile success.");
            // Clearing the buffer lets the next start packet begin a new file, while received
            // paths accumulate in rcvFileList.
            this.rcvFileList.add(path);
            this.rspPackets.clear();
            return true;
        } catch (Exception e) {
            SFLog.e(TAG, "writeFile error" + e.toString());
            return false;
        }
    }

    public ArrayList<String> getRcvFileList() {
        return this.rcvFileList;
    }

    @Override
    public void handleRspPacket(SFReaderResponsePacket packet) {
        if (this.rspPackets.size() > 0) {
            handleContinuePacket(this.rspPackets.get(0), packet);
        } else {
            handleFirstPacket(packet);
        }
    }
}

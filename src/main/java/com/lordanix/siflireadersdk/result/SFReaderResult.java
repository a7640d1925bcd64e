/*
 * Holds what one sent command produced: the request command code, the response packet and response
 * command once they are set, and a list of received file paths. The response fields keep their
 * defaults until the setters run.
 */
package com.lordanix.siflireadersdk.result;

import com.lordanix.siflireadersdk.packet.response.SFReaderResponsePacket;

import java.util.ArrayList;

/**
 * 发送指令得到的结果
 */
public class SFReaderResult {
    private SFReaderResponsePacket responsePacket;
    private int requestCommand;
    private ArrayList<String> rcvFiles;
    private int responseCommand;

    public SFReaderResult(int requestCommand) {
        this.requestCommand = requestCommand;
        this.rcvFiles = new ArrayList<>();
        // getResponseCommand returns 255 until setResponseCommand is called.
        this.responseCommand = 255;
    }

    /**
     * Returns the live list, not a copy, so callers add paths to it directly; it starts empty and
     * is never reassigned.
     */
    public ArrayList<String> getRcvFiles() {
        return this.rcvFiles;
    }

    public int getRequestCommand() {
        return this.requestCommand;
    }

    public int getResponseCommand() {
        return this.responseCommand;
    }

    public SFReaderResponsePacket getResponsePacket() {
        return this.responsePacket;
    }

    public void setResponseCommand(int responseCommand) {
        this.responseCommand = responseCommand;
    }

    public void setResponsePacket(SFReaderResponsePacket responsePacket) {
        this.responsePacket = responsePacket;
    }
}

/*
 * Describes one available update: a next version, a release time, update and note messages, a
 * forced code, and main, patch and config files plus user data, each given as a link with an int
 * size. Because it is Serializable, every field goes into its serialized form, and with no
 * serialVersionUID declared, changing the field set changes the derived one. Setters store values
 * unchecked.
 */
package com.tormeria.common.network.entity.other;

import java.io.Serializable;

public class DeviceUpdataModel implements Serializable {

    private String noteMsg;
    private String patchFileUrl;
    private String nextVersion;
    private String fileUrl;
    /**
     * releaseTime is a long whose unit is not fixed by this class, so callers must agree on it
     * before converting it to a date.
     */
    private long releaseTime;
    /**
     * Each size is an int, capped at 2,147,483,647 in whatever unit the sender uses, so a larger
     * value cannot be held.
     */
    private int fileSize;
    private String confgFileUrl;
    private int patchFileSize;
    /**
     * userDataAddress and userDataUrl are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String userDataAddress;
    private String updateMsg;
    /**
     * forced is an int, not a boolean, so checks must compare it against the codes the sender
     * uses, and it reads 0 when unset.
     */
    private int forced;
    private int userDataSize;
    private int confgFileSize;
    private String userDataUrl;

    public String getNoteMsg() {
        return noteMsg;
    }

    public String getPatchFileUrl() {
        return patchFileUrl;
    }

    public String getNextVersion() {
        return nextVersion;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getConfgFileUrl() {
        return confgFileUrl;
    }

    public int getPatchFileSize() {
        return patchFileSize;
    }

    public String getUserDataAddress() {
        return userDataAddress;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public int getForced() {
        return forced;
    }

    public int getUserDataSize() {
        return userDataSize;
    }

    public int getConfgFileSize() {
        return confgFileSize;
    }

    public String getUserDataUrl() {
        return userDataUrl;
    }

    public void setNoteMsg(String noteMsg) {
        this.noteMsg = noteMsg;
    }

    public void setPatchFileUrl(String patchFileUrl) {
        this.patchFileUrl = patchFileUrl;
    }

    public void setNextVersion(String nextVersion) {
        this.nextVersion = nextVersion;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setConfgFileUrl(String confgFileUrl) {
        this.confgFileUrl = confgFileUrl;
    }

    public void setPatchFileSize(int patchFileSize) {
        this.patchFileSize = patchFileSize;
    }

    public void setUserDataAddress(String userDataAddress) {
        this.userDataAddress = userDataAddress;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public void setForced(int forced) {
        this.forced = forced;
    }

    public void setUserDataSize(int userDataSize) {
        this.userDataSize = userDataSize;
    }

    public void setConfgFileSize(int confgFileSize) {
        this.confgFileSize = confgFileSize;
    }

    public void setUserDataUrl(String userDataUrl) {
        this.userDataUrl = userDataUrl;
    }
}

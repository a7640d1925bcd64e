/*
 * Describes one application entry: identifiers, name, description, download count, download and
 * image links, an installed flag and a list of preview image links. Because it is Serializable,
 * each field, including the list and its strings, is written when an instance is serialized.
 */
package com.tormeria.common.network.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field makes instances serialized before the change fail to read with
 * InvalidClassException.
 */
public class ApplicationModel implements Serializable {

    private String appId;
    private String applicationName;
    private String descInfo;
    private int downNum;
    private String downloadUrl;
    private int id;
    private String imgUrl;
    private boolean isInstall;
    /**
     * Serialization succeeds only if the List instance stored here is itself serializable, as
     * ArrayList is.
     */
    private List<String> previewImgList;

    public String getAppId() {
        return appId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public int getDownNum() {
        return downNum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getPreviewImgList() {
        return previewImgList;
    }

    /**
     * Under JavaBeans naming, the isInstall/setInstall pair forms the property install, while the
     * field itself is named isInstall.
     */
    public boolean isInstall() {
        return isInstall;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public void setDownNum(int downNum) {
        this.downNum = downNum;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    public void setPreviewImgList(List<String> previewImgList) {
        this.previewImgList = previewImgList;
    }
}

/*
 * Holds the settings for an H5 page: title, URL or rich text, zoom flag, JS API list, icons and
 * title-bar options. Instances are filled only through the nested Builder, whose build() copies
 * each builder field into a fresh instance. After build, only the title callback can still be
 * changed; every other field is read through getters. The API list is handed over by reference, so
 * a builder and each config it built share one list.
 */
package com.tormeria.commponent.module.h5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class H5Config implements Serializable {
    // 标题
    private String title;
    // 链接
    private String url;
    // 富文本
    private String content;
    // 是否支持放大
    private boolean isSupportZoom;
    // jsApi
    private List<JsApi> apiList;
    // 标题图标
    private int titleImg;
    // 扩展图标
    private int expandImage;
    // 是否显示标题栏
    private boolean isShowTitle;
    //是否隐藏状态栏占位视图。
    private boolean isGoneStatusView;
    /**
     * Copied from Builder.isFinish(boolean); false unless set there.
     */
    private boolean isFinish;
    //标题回调。
    private TitleCallback titleCallback;

    /**
     * Private, so the Builder is the only way to create an instance.
     */
    private H5Config() {
    }

    public List<JsApi> getApiList() {
        return apiList;
    }

    public String getContent() {
        return content;
    }

    public int getExpandImage() {
        return expandImage;
    }

    public String getTitle() {
        return title;
    }

    public TitleCallback getTitleCallback() {
        return titleCallback;
    }

    public int getTitleImg() {
        return titleImg;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean isGoneStatusView() {
        return isGoneStatusView;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public boolean isSupportZoom() {
        return isSupportZoom;
    }

    /**
     * Lets the callback be replaced after build; the Builder's own callback field is not touched.
     */
    public void setTitleCallback(TitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    public static class Builder {
        private String title;
        private String url;
        private String content;
        private boolean isSupportZoom;
        private int expandImage;
        private int titleImg;
        /**
         * Defaults are title bar shown, status-bar placeholder kept and isFinish false; the other
         * fields start at null, 0 or false.
         */
        private boolean isShowTitle = true;
        private boolean isGoneStatusView = false;
        private boolean isFinish = false;
        private TitleCallback titleCallback;
        private final List<JsApi> apiList = new ArrayList<>();

        /**
         * Ignores null and any API already present by equals(), so adding the same instance twice
         * keeps one entry; returns this for chaining.
         */
        public Builder addApi(JsApi api) {
            if (null != api && !apiList.contains(api)) {
                apiList.add(api);
            }
            return this;
        }

        public H5Config build() {
            H5Config config = new H5Config();
            config.title = this.title;
            config.url = this.url;
            config.content = this.content;
            // Not copied, so addApi calls made after build() also change the list of every config
            // this builder already built.
            config.apiList = apiList;
            config.titleImg = this.titleImg;
            config.expandImage = this.expandImage;
            config.isShowTitle = this.isShowTitle;
            config.isGoneStatusView = this.isGoneStatusView;
            config.isFinish = this.isFinish;
            config.titleCallback = this.titleCallback;
            config.isSupportZoom = this.isSupportZoom;
            return config;
        }

        public Builder isFinish(boolean isFinish) {
            this.isFinish = isFinish;
            return this;
        }

        public Builder isSupportZoom(boolean isSupportZoom) {
            this.isSupportZoom = isSupportZoom;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setExpandImage(int expandImage) {
            this.expandImage = expandImage;
            return this;
        }

        public Builder setGoneStatusView(boolean isGone) {
            this.isGoneStatusView = isGone;
            return this;
        }

        public Builder setShowTitle(boolean isShow) {
            this.isShowTitle = isShow;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleCallback(TitleCallback titleCallback) {
            this.titleCallback = titleCallback;
            return this;
        }

        public Builder setTitleImg(int titleImg) {
            this.titleImg = titleImg;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}

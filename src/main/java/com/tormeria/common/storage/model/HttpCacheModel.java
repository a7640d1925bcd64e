/*
 * Holds a cached response: its JSON text, its URL and the time it was saved. Decides whether that
 * entry has expired by comparing the saved time, moved forward by some days, with
 * DateUtil.getDayStartTime().
 */
package com.tormeria.common.storage.model;

import com.tormeria.common.utils.DateUtil;

public class HttpCacheModel {

    private String jsonStr;
    private long time;
    private String url;

    public String getJsonStr() {
        return jsonStr;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
    //默认按一天判断是否过期
    public boolean isTimeout(){
        return isTimeout(1);
    }
    /**
     * Multiplies time by 1000 before DateUtil.addDay moves it forward by day days. The entry
     * counts as timed out once getDayStartTime() reaches or passes that value, so equality already
     * means timed out, and an unset time of 0 times out on any later day.
     */
    public boolean isTimeout(int day) {
        return DateUtil.getDayStartTime() >= DateUtil.addDay(time * 1000, day);
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

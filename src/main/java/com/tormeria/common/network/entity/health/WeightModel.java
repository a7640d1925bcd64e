/*
 * Holds a user's weight and BMI summary along with chart points whose X and Y are kept as strings.
 * Beyond plain accessors, it reshapes those points in place. getList creates an empty list when
 * none exists, so the other list methods never see null. getListIndex finds a point by parsing X
 * as a number, and getListByComplete uses it to build a gap-free run of points, filling missing
 * positions with "0". convertWeekData renames X "0" to "7" for weekly data, and getList2 pads a
 * list of one or two points up to three.
 */
package com.tormeria.common.network.entity.health;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重
 */
public class WeightModel {

    /**
     * nowBMI : 23
     * nowWeight : 69
     * avgBMI : 23
     * avgWeight : 69
     * lastWeight:2.2,
     * weightCyclicalChange:2
     * list : [{"X":"1","Y":"77.00"},{"X":"2","Y":"78.00"}]
     */
    private int userId;//用户id
    private float nowWeight;//当前体重
    private float nowBMI;//当前BMI
    private float avgBMI; // 平均BMI
    private float lastWeight;// 上一次体重
    private float weightChange;//体重变化
    private float avgWeight;
    private float weightCyclicalChange;
    private List<ListBean> list;

    /**
     * Scans the points in order and returns the first one whose X, parsed as a float and cut to an
     * int, equals x. "3.0" and "3.7" both match 3. Points with a null or empty X are skipped. If
     * nothing matches, it returns null. A non-numeric X makes Float.valueOf throw
     * NumberFormatException.
     */
    private ListBean getListIndex(int x) {
        for (ListBean listBean : getList()) {
            if (TextUtils.isEmpty(listBean.getX())) continue;
            if (Float.valueOf(listBean.getX()).intValue() == x) {
                return listBean;
            }
        }
        return null;
    }

    /**
     * 自定义处理数据
     */
    public void convertWeekData(String type) {
        // type must be non-null. Only the exact text "0" is changed, so "0.0" stays as it is. Each
        // X must also be non-null here, because equals is called on it.
        if (type.equals("week")) {
            for (ListBean bean : getList()) {
                // After this change, getListByComplete(1, 8) finds the former "0" point at
                // position 7 instead of 0.
                if (bean.getX().equals("0")) {
                    bean.setX("7");
                }
            }
        }
    }

    public float getAvgBMI() {
        return avgBMI;
    }

    public float getAvgWeight() {
        return avgWeight;
    }

    public float getLastWeight() {
        return lastWeight;
    }

    public List<ListBean> getList() {
        // Creating the list on first access means getList never returns null, which lets
        // getListIndex and convertWeekData loop over it without a null check.
        if (null == list) {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<ListBean> getList2() {
        if (null == list) {
            list = new ArrayList<>();
        }

        // Pads only a list holding one or two points; an empty list or one with three or more is
        // left alone. Each added copy takes X from the first point plus one and reuses its Y.
        // Starting from [("5","70")], two entries ("6","70") are appended, giving three. The
        // stored list is changed in place.
        while (list.size() < 3 && list.size() > 0) {
            int index = Float.valueOf(list.get(0).getX()).intValue() + 1;
            ListBean listBean = new ListBean(String.valueOf(index), list.get(0).getY());
            list.add(listBean);
        }

        return list;
    }

    /**
     * Returns a new list with one entry for each i from start up to, but not including, limit. An
     * existing point is reused as it is, and a missing position gets a new ("i","0") entry. With
     * points at 2 and 5, start 1 and limit 8 give seven entries, five of them placeholders. If
     * limit is not greater than start, the list is empty.
     */
    public List<ListBean> getListByComplete(int start, int limit) {
        List<ListBean> listBeans = new ArrayList<>();
        for (int i = start; i < limit; i++) {
            ListBean listBean = getListIndex(i);
            if (listBean != null) {
                listBeans.add(listBean);
            } else {
                listBeans.add(new ListBean(String.valueOf(i), "0"));
            }
        }
        return listBeans;
    }

    public float getNowBMI() {
        return nowBMI;
    }

    public float getNowWeight() {
        return nowWeight;
    }

    public int getUserId() {
        return userId;
    }

    public float getWeightChange() {
        return weightChange;
    }

    public float getWeightCyclicalChange() {
        return weightCyclicalChange;
    }

    public void setAvgBMI(float avgBMI) {
        this.avgBMI = avgBMI;
    }

    public void setAvgWeight(float avgWeight) {
        this.avgWeight = avgWeight;
    }

    public void setLastWeight(float lastWeight) {
        this.lastWeight = lastWeight;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNowBMI(float nowBMI) {
        this.nowBMI = nowBMI;
    }

    public void setNowWeight(float nowWeight) {
        this.nowWeight = nowWeight;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWeightChange(float weightChange) {
        this.weightChange = weightChange;
    }

    public void setWeightCyclicalChange(float weightCyclicalChange) {
        this.weightCyclicalChange = weightCyclicalChange;
    }

    @Override
    public String toString() {
        // The list is printed through ListBean.toString, so each point appears with its X and Y.
        return "WeightModel{" +
                "userId=" + userId +
                ", nowWeight=" + nowWeight +
                ", nowBMI=" + nowBMI +
                ", avgBMI=" + avgBMI +
                ", lastWeight=" + lastWeight +
                ", weightChange=" + weightChange +
                ", avgWeight=" + avgWeight +
                ", weightCyclicalChange=" + weightCyclicalChange +
                ", list=" + list +
                '}';
    }

    /**
     * X and Y are kept as text. They are parsed only by getListIndex and getList2, which need X to
     * be numeric.
     */
    public static class ListBean {
        /**
         * X : 1
         * Y : 77.00
         */
        private String X;
        private String Y;

        public ListBean(String x, String y) {
            X = x;
            Y = y;
        }

        public String getX() {
            return X;
        }

        public String getY() {
            return Y;
        }

        public void setX(String x) {
            X = x;
        }

        public void setY(String y) {
            Y = y;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "X='" + X + '\'' +
                    ", Y='" + Y + '\'' +
                    '}';
        }
    }
}

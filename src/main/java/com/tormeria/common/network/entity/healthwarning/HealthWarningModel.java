/*
 * Bundles a contact, a time value, a day count, a state code and six usage counters split into buy
 * and free, each as a plain field with a getter and setter. Nothing here links the counters:
 * setting usedFreeTimes does not change leftFreeTimes, so whoever fills the object must supply
 * consistent values. All ints default to 0 and both strings to null until set.
 */
package com.tormeria.common.network.entity.healthwarning;

public class HealthWarningModel {
    /**
     * appTime is the only 64-bit field here, and copying it into an int would truncate it.
     */
    private long appTime;
    private String  contactNumber;       				//电话号码
    private String  contactType;
    private int days;
    /**
     * The six counters are separate ints with no range check, so a negative value is stored as
     * given.
     */
    private int leftBuyTimes;
    private int leftFreeTimes;
    private int state;
    private int usedBuyTimes;
    private int usedFreeTimes;
    private int userBuyTimes;
    private int userFreeTimes;
    /**
     * userId is an int here but a String in GuardianOrderModel.
     */
    private int userId;

    public long getAppTime() {
        return appTime;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactType() {
        return contactType;
    }

    public int getDays() {
        return days;
    }

    public int getLeftBuyTimes() {
        return leftBuyTimes;
    }

    public int getLeftFreeTimes() {
        return leftFreeTimes;
    }

    public int getState() {
        return state;
    }

    public int getUsedBuyTimes() {
        return usedBuyTimes;
    }

    public int getUsedFreeTimes() {
        return usedFreeTimes;
    }

    public int getUserBuyTimes() {
        return userBuyTimes;
    }

    public int getUserFreeTimes() {
        return userFreeTimes;
    }

    public int getUserId() {
        return userId;
    }

    public void setAppTime(long appTime) {
        this.appTime = appTime;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setLeftBuyTimes(int leftBuyTimes) {
        this.leftBuyTimes = leftBuyTimes;
    }

    public void setLeftFreeTimes(int leftFreeTimes) {
        this.leftFreeTimes = leftFreeTimes;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUsedBuyTimes(int usedBuyTimes) {
        this.usedBuyTimes = usedBuyTimes;
    }

    public void setUsedFreeTimes(int usedFreeTimes) {
        this.usedFreeTimes = usedFreeTimes;
    }

    public void setUserBuyTimes(int userBuyTimes) {
        this.userBuyTimes = userBuyTimes;
    }

    public void setUserFreeTimes(int userFreeTimes) {
        this.userFreeTimes = userFreeTimes;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

/*
 * Groups a user's integral tasks into four lists (every-day, new-user, other and sgin) under one
 * int user ID. A list can be replaced whole by its setter or grown one task at a time by its add
 * method, which creates an ArrayList the first time that list is null. Getters hand back the list
 * object itself and return null for any list that was never set or added to.
 */
package com.tormeria.common.network.entity.other;

import com.tormeria.common.storage.model.IntegralTask;

import java.util.ArrayList;
import java.util.List;

public class IntegralListModel {
    private List<IntegralTask> everyDayTaskList;
    private List<IntegralTask> newUserTaskList;
    private List<IntegralTask> otherTaskList;
    private List<IntegralTask> sginTaskList;
    private int userId;

    public IntegralListModel() {
    }

    public void setEveryDayTaskList(List<IntegralTask> everyDayTaskList) {
        this.everyDayTaskList = everyDayTaskList;
    }

    public void setNewUserTaskList(List<IntegralTask> newUserTaskList) {
        this.newUserTaskList = newUserTaskList;
    }

    /**
     * If a list was set first, later add calls append to that same caller-supplied list, and an
     * unmodifiable list there makes add throw UnsupportedOperationException.
     */
    public void setOtherTaskList(List<IntegralTask> otherTaskList) {
        this.otherTaskList = otherTaskList;
    }

    public void setSginTaskList(List<IntegralTask> sginTaskList) {
        this.sginTaskList = sginTaskList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The null check lets a task be added without a prior setter call: on a new object,
     * addEveryDayTaskList(t) leaves the one-element list [t] while the other three lists stay
     * null.
     */
    public void addEveryDayTaskList(IntegralTask task){
        if (everyDayTaskList==null){
            everyDayTaskList = new ArrayList<>();
        }
        everyDayTaskList.add(task);
    }

    public void addNewUserTaskList(IntegralTask task){
        if (newUserTaskList==null){
            newUserTaskList = new ArrayList<>();
        }
        newUserTaskList.add(task);
    }

    public void addOtherTaskList(IntegralTask task){
        if (otherTaskList==null){
            otherTaskList = new ArrayList<>();
        }
        otherTaskList.add(task);
    }

    public void addSginTaskList(IntegralTask task){
        if (sginTaskList==null){
            sginTaskList = new ArrayList<>();
        }
        sginTaskList.add(task);
    }

    public List<IntegralTask> getEveryDayTaskList() {
        return everyDayTaskList;
    }

    public List<IntegralTask> getNewUserTaskList() {
        return newUserTaskList;
    }

    public List<IntegralTask> getOtherTaskList() {
        return otherTaskList;
    }

    public List<IntegralTask> getSginTaskList() {
        return sginTaskList;
    }

    public int getUserId() {
        return userId;
    }
}

/*
 * Stores the integral task list as one JSON array in CacheManager. It also tracks two day-start
 * stamps: when tasks were last queried, and when progress was last reset. add replaces the whole
 * list and setTask merges progress into it. initEventDayTask clears every task's progress on its
 * first call of a new day, but only after resetRefreshTime has set a stamp. Readers get an empty
 * list when nothing is stored.
 */
package com.tormeria.common.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeria.common.network.entity.other.IntegralListModel;
import com.tormeria.common.storage.model.IntegralTask;
import com.tormeria.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralTaskDao {

    private static final String CACHE_KEY="CACHE_INTEGRAL_TASK";
    public static final String TASK_QUERY_TIME = "TASK_QUERY_TIME";
    public static final String TASK_REFRESH_TIME = "TASK_REFRESH_TIME";
    private static final  Gson gson = new Gson();

    /**
     * Clears the old list first, then joins the new-user, every-day, other and sign task lists in
     * that order.
     */
    public static void add(IntegralListModel model) {
        removeAll();
        List<IntegralTask> tasks = new ArrayList<>();
        tasks.addAll(model.getNewUserTaskList());
        tasks.addAll(model.getEveryDayTaskList());
        tasks.addAll(model.getOtherTaskList());
        tasks.addAll(model.getSginTaskList());
        CacheManager.INSTANCE.saveString(CACHE_KEY,gson.toJson(tasks));


    }



    /**
     * False once resetQueryTime has stored today's day start; on a later day the stamp no longer
     * matches, and querying is allowed again.
     */
    public static  boolean canQuery(){
        return CacheManager.INSTANCE.getLong(TASK_QUERY_TIME) != DateUtil.getDayStartTime();
    }


    /**
     * Returns the first task with the id, or null.
     */
    public static IntegralTask findTask(int id) {
        List<IntegralTask> tasks =getTaskList();
        for (IntegralTask task : tasks) {
            if (task.getId() == id) {
                return task;
            }
        }

        return null;
    }

    public static List<IntegralTask > findTasks(int type) {

        List<IntegralTask> allList = getTaskList();
        List<IntegralTask> newList = new ArrayList<>();

        for(IntegralTask integralTask:allList ){
            if(integralTask.getTaskType() == type){
                newList.add(integralTask);
            }

        }
        return newList;
    }

    private static List<IntegralTask> getTaskList() {
        String json = CacheManager.INSTANCE.getString(CACHE_KEY);

        List<IntegralTask> tasks = new ArrayList<>();
        if(TextUtils.isEmpty(json)){
            return tasks;
        }
        tasks = gson.fromJson(json,new TypeToken<List<IntegralTask>>(){}.getType());
        return tasks;

    }

    /**
     * A zero stamp means resetRefreshTime was never called, so nothing is reset. When the stamp is
     * from an earlier day, over and currentValue are set to 0 on every stored task, not only daily
     * ones. The stamp then moves to today, so a second call on the same day does nothing.
     */
    public static void initEventDayTask() {

        long refreshTime = CacheManager.INSTANCE.getLong(TASK_REFRESH_TIME);
        if (refreshTime == 0) {
            return;
        }
        long time = DateUtil.getDayStartTime();
        if (refreshTime == time) {
            return;
        }
        List<IntegralTask> list = getTaskList();
        for (IntegralTask model : list) {
            model.setOver(0);
            model.setCurrentValue(0);
        }
        saveList(list);
        CacheManager.INSTANCE.saveLong(TASK_REFRESH_TIME, time);

    }

    public static boolean isEmpty(){
         String json = CacheManager.INSTANCE.getString(CACHE_KEY);
        return TextUtils.isEmpty(json);

    }

    public static void removeAll(){
        CacheManager.INSTANCE.remove(CACHE_KEY);
    }
    public static void resetQueryTime(){
        long time = DateUtil.getDayStartTime();
        CacheManager.INSTANCE.saveLong(TASK_QUERY_TIME,time);
    }

    public static void resetRefreshTime(){
        long time = DateUtil.getDayStartTime();
        CacheManager.INSTANCE.saveLong(TASK_REFRESH_TIME,time);
    }

    private static void saveList(List<IntegralTask> tasks){
        CacheManager.INSTANCE.saveString(CACHE_KEY,gson.toJson(tasks));


    }

    /**
     * Copies over and currentValue onto each task with a matching id; the list is saved even if
     * none matched.
     */
    public static void setTask(IntegralTask other){
        List<IntegralTask> tasks  = getTaskList();
        for(IntegralTask item:tasks){
            if(item.getId() == other.getId()){
                item.setOver(other.isOver());
                item.setCurrentValue(other.getCurrentValue());
            }

        }
        saveList(tasks);

    }
}

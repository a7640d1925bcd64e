/*
 * Tracks progress on points tasks held by IntegralTaskDao and credits their scores to the stored
 * user. integralTaskDone loads a task and stops if it is over or its current value has reached the
 * comparing value; otherwise it adds to or overwrites the progress and saves it. For the VIP and
 * dial-install ids it also uploads a record with a timestamp and the score. Only after the server
 * accepts that record does saveLocalScore mark the task over and add the score through UserDao.
 * getSignIntegral picks a score by index from the list IntegralTaskDao returns for 4.
 */
package com.tormeria.common.work;

import com.tormeria.common.network.BaseObserver;
import com.tormeria.common.network.NetworkScheduler;
import com.tormeria.common.network.RetrofitManager;
import com.tormeria.common.network.entity.user.SaveBatchIntegralRecordModel;
import com.tormeria.common.storage.IntegralTaskDao;
import com.tormeria.common.storage.UserDao;
import com.tormeria.common.storage.model.IntegralTask;
import com.tormeria.common.storage.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class IntegralTaskBiz {

    // 首次完善个人资料
    public static final int TASK_USER_INFO = 1;
    // 首次绑定设备
    public static final int TASK_FIRST_BIND_DEVICE = 2;
    // 首次分享
    public static final int TASK_FIRST_SHARE = 3;
    // 首次进入课程学习
    public static final int TASK_FIRST_LEARN_COURSE = 4;
    // 开通VIP
    public static final int TASK_VIP = 5;
    // 每日运动3公里
    public static final int TASK_EVERYDAY_3KM = 6;
    // 每日完成8000步任务
    public static final int TASK_EVERYDAY_8000_STEP = 7;
    // 每日进入课程学习
    public static final int TASK_EVERYDAY_LEARN_COURSE = 8;
    // 每日分享
    public static final int TASK_EVERYDAY_SHARE = 9;
    // 每日3次点赞
    public static final int TASK_EVERYDAY_3LIKE = 10;
    // 每日观看广告
    public static final int TASK_EVERYDAY_LOOK_AD = 11;
    // 每日仅用家庭健康
    public static final int TASK_EVERYDAY_FAMILY_HEALTH = 12;
    // 设备安装表盘
    public static final int TASK_OTHER_INSTALL_DIAL = 13;
    // 开通VIP会员
    public static final int TASK_OTHER_VIP = 14;
    // 获得勋章
    public static final int TASK_OTHER_MEDAL = 15;
    // 获得等级晋升
    public static final int TASK_OTHER_USER_GRADE = 16;
    // 每日观看广告视频
    public static final int TASK_EVERYDAY_LOOK_AD_VIDEO = 30;

    /**
     * 获取签到积分
     */
    public static int getSignIntegral(int calculatedIndex) {
        List<IntegralTask> list = IntegralTaskDao.findTasks(4);
        if (list.isEmpty()) {
            return 0;
        }

        int index;
        // Clamps the index into the list: below zero takes the first entry and past the end takes
        // the last. With 7 tasks, an index of 9 becomes 6.
        if (calculatedIndex < 0) {
            index = 0;
        } else if ((calculatedIndex + 1) > list.size()) {
            index = list.size() - 1;
        } else {
            index = calculatedIndex;
        }

        return list.get(index).getTaskScore();
    }

    /**
     * 积分完成
     */
    public static void integralTaskDone(int taskId) {
        // Counts one unit of progress and adds it to the current value rather than replacing it.
        integralTaskDone(taskId, 1f, 0);
    }

    /**
     * 保存本地积分
     */
    public static void saveLocalScore(List<SaveBatchIntegralRecordModel> recordList) {
        // Every record's score is summed, including records whose task is not found locally.
        int sumScore = 0;
        for (SaveBatchIntegralRecordModel model : recordList) {
            sumScore += model.getTaskScore();
            //计入本地记录
            IntegralTask task = IntegralTaskDao.findTask(model.getTaskId());
            if (task != null) {
                task.setOver(1);
                IntegralTaskDao.setTask(task);
            }
        }

        UserModel userModel = UserDao.getUser();
        // With no stored user the summed score is dropped, even though the found tasks were
        // already marked over.
        if (userModel != null) {
            int currentScore = userModel.getIntegralScore();
            currentScore += sumScore;
            userModel.setIntegralScore(currentScore);

            UserDao.editUser(userModel);
        }
    }

    /**
     * 积分完成
     *
     * @param valueType 0累计 其他重写
     */
    public static void integralTaskDone(int taskId, float value, int valueType) {
        IntegralTask task = IntegralTaskDao.findTask(taskId);
        if (task == null) {
            return;
        }
        if (task.isOver() == 1) {
            return;
        }
        // Once progress reaches its target, further calls neither change the value nor upload
        // again.
        if (task.getCurrentValue() >= task.getComparingValue()) {
            return;
        }

        if (valueType == 0) {
            task.addCurrentValue(value);
        } else {
            task.setCurrentValue(value);
        }

        IntegralTaskDao.setTask(task);

        // Only these two ids report to the server here; other tasks just keep their progress
        // locally. The timestamp is in seconds.
        if (taskId == IntegralTaskBiz.TASK_OTHER_VIP || taskId == IntegralTaskBiz.TASK_OTHER_INSTALL_DIAL) {
            List<SaveBatchIntegralRecordModel> recordList = new ArrayList<>();
            recordList.add(new SaveBatchIntegralRecordModel(System.currentTimeMillis() / 1000, task.getId(), task.getTaskScore()));

            RetrofitManager.getInstance().getApiUser().saveBatchIntegralRecord(recordList)
                    .compose(NetworkScheduler.INSTANCE.compose()).subscribe(new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // Runs only on success, so a failed upload leaves the task not over and the
                    // score uncredited.
                    saveLocalScore(recordList);
                }
            });
        }
    }
}

/*
 * Derives calories, walking distance and step counts from the user's stored weight, gender and
 * height in UserDao. getStepDistance supplies the stride length that both the distance and the
 * step conversions use.
 */
package com.tormeria.common.utils;

import com.tormeria.common.storage.UserDao;
import com.tormeria.common.storage.model.UserModel;

public class UserDataCalculate {

    public static double getKcal(int step) {
        float weight = UserDao.getWeight();
        // Weight under 15 counts as 0, and otherwise 15 is subtracted. For example, 75 kg gives
        // 60, so each step costs 0.0006938×60+0.005895 ≈ 0.0475, and 1000 steps ≈ 47.5.
        if (weight < 15) {
            weight = 0f;
        }else {
            weight -= 15f;
        }
        return step * (0.0006938 * weight +0.005895);
    }


    public static float getMoveDistance(int step) {
        // 移动距离，根据步数*每步的平均长度
        return step *getStepDistance();
    }

    public static int getStep(int meters)
    {
        // The result is truncated toward zero; for example, 1000 m at the 0.7 m default stride
        // gives 1428 steps.
        return (int) (meters / getStepDistance()) ;
    }

    /**
     * 获取步幅
     * @return
     */
    public static Float getStepDistance() {
        UserModel userModel = UserDao.getUser();
        int sex = userModel == null ? 0 : userModel.getGender();
        int height = userModel == null ? 0 : userModel.getHeight();

        // A missing user or zero height falls back to 0.7 m. Otherwise, gender 1 with height 170
        // gives 170×0.415/100 ≈ 0.7055 m.
        if (height == 0) {
            return 0.7f;
        }
        if (sex == 1) {
            // (0.415*height(cm)/100)
            return (float) (height * 0.415) / 100;
        } else if (sex == 0) {
            // (0.413*height(cm)/100)
            return (float) (height * 0.413) / 100;
        } else {
            return 0.7f;
        }
    }


}

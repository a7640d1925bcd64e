/*
 * Caches a single health warning model under one key. Reads return it as stored, and
 * saveHealthWarningInfo merges new values into the stored model.
 */
package com.tormeria.common.storage;

import com.tormeria.common.network.entity.healthwarning.HealthWarningModel;

public class HealthWarningDao {
    private final static String CACHE_KEY = "cache_heal_warning";

    public static void editHealthWarning(HealthWarningModel healthWarningModel) {
        CacheManager.INSTANCE.saveData(CACHE_KEY, healthWarningModel);
    }

    public static HealthWarningModel getHealthWarningModel() {
        return CacheManager.INSTANCE.getData(CACHE_KEY, HealthWarningModel.class);
    }


    /**
     * 是否开通
     */
    public static int openState() {
        HealthWarningModel healthWarningModel = getHealthWarningModel();
        // With nothing stored, the state is reported as 0.
        return healthWarningModel == null ? 0 : healthWarningModel.getState();
    }

    public static void removeHealthWarning() {
        CacheManager.INSTANCE.remove(CACHE_KEY);
    }

    public static void saveHealthWarning(HealthWarningModel healthWarningModel) {
        // The old entry is removed first, so the stored value is replaced as a whole.
        removeHealthWarning();
        CacheManager.INSTANCE.saveData(CACHE_KEY, healthWarningModel);
    }

    public static HealthWarningModel saveHealthWarningInfo(HealthWarningModel healthWarningModel) {
        HealthWarningModel oldModal = getHealthWarningModel();
        // On the first save the argument is stored as it is and returned.
        if (oldModal == null) {
            saveHealthWarning(healthWarningModel);
            return healthWarningModel;
        } else {
            // Only the fields copied here are overwritten, and any other fields of the stored
            // model keep their earlier values. The merged stored model is what gets saved and
            // returned, not the argument.
            oldModal.setAppTime(healthWarningModel.getAppTime());
            oldModal.setContactNumber(healthWarningModel.getContactNumber());
            oldModal.setContactType(healthWarningModel.getContactType());
            oldModal.setDays(healthWarningModel.getDays());
            oldModal.setLeftBuyTimes(healthWarningModel.getLeftBuyTimes());
            oldModal.setLeftFreeTimes(healthWarningModel.getLeftFreeTimes());
            oldModal.setState(healthWarningModel.getState());
            oldModal.setUsedBuyTimes(healthWarningModel.getUsedBuyTimes());

            oldModal.setUsedFreeTimes(healthWarningModel.getUsedFreeTimes());
            oldModal.setUserBuyTimes(healthWarningModel.getUserBuyTimes());

            oldModal.setUserFreeTimes(healthWarningModel.getUserFreeTimes());
            CacheManager.INSTANCE.saveData(CACHE_KEY, oldModal);
        }
        return oldModal;
    }
}

/*
 * Keeps an ordered list of home cards for each device mac, all stored as one JSON array under a
 * single cache key. getShowCards and getHideCards go through getList, which reads the array and
 * returns the entry for mac whose version equals the static version. If there is no such entry,
 * getList builds one with createInitCard from the device's support codes and writes it back.
 * connectSave, forceSave and remove rewrite the whole array and then call the one static
 * ChangeListener. No card data is kept in memory between calls.
 */
package com.tormeria.common.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.common.storage.model.HomeCardModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class HomeCardManager {
    private final static String TAG = "HomeCardManager";

    /**
     * All macs share this one key; its value is a JSON array of CardStoreBean records.
     */
    private static final String CACHE_KEY = "home_car_cache_key";
    private final static Gson gson = new Gson();
    /**
     * Only one listener is held: registerListener replaces it and unregisterListener sets it to
     * null.
     */
    private static ChangeListener mListener;
    //如果数据有变更，需要修改version的值，重新插入默认数据
    private static int version = 7;

    /**
     * Orders cards by ascending position; hidden cards carry negative positions, so they sort
     * among themselves by those.
     */
    private final static Comparator<HomeCardModel> COMPARATOR = (o1, o2) -> o1.getPosition() - o2.getPosition();

    /**
     * Maps device support codes to card types in a fixed order; each card's position is the list
     * size plus one at the moment it is added, so positions run from 1 to n with no gaps. Types 0
     * and 12 are added whatever the codes. Example: codes [7] give type 0 at 1, type 1 at 2 and
     * type 12 at 3; codes [5, 7] give type 2 at 1, 0 at 2, 1 at 3 and 12 at 4.
     */
    public static List<HomeCardModel> convertSupportList(List<Integer> mList) {
        List<HomeCardModel> mCardList = new ArrayList<>();

        if (isSupport(mList, 5)) {
            mCardList.add(new HomeCardModel(2, mCardList.size() + 1));
        }
        mCardList.add(new HomeCardModel(0, mCardList.size() + 1));
        if (isSupport(mList, 7)) {
            mCardList.add(new HomeCardModel(1, mCardList.size() + 1));
        }
        if (isSupport(mList, 194)) {
            mCardList.add(new HomeCardModel(16, mCardList.size() + 1));
        }
        if (isSupport(mList, 4)) {
            mCardList.add(new HomeCardModel(5, mCardList.size() + 1));
        }
        if (isSupport(mList, 46)) {
            mCardList.add(new HomeCardModel(3, mCardList.size() + 1));
        }
        if (isSupport(mList, 3)) {
            mCardList.add(new HomeCardModel(4, mCardList.size() + 1));
        }

        if (isSupport(mList, 64)) {
            mCardList.add(new HomeCardModel(6, mCardList.size() + 1));
        }
        if (isSupport(mList, 48)) {
            mCardList.add(new HomeCardModel(7, mCardList.size() + 1));
        }

        if (isSupport(mList, 30)) {

            mCardList.add(new HomeCardModel(8, mCardList.size() + 1));
        }
        if (isSupport(mList, 66)) {
            mCardList.add(new HomeCardModel(9, mCardList.size() + 1));

        }
        if (isSupport(mList, 49)) {
            mCardList.add(new HomeCardModel(11, mCardList.size() + 1));

        }

        mCardList.add(new HomeCardModel(12, mCardList.size() + 1));

        return mCardList;

    }

    /**
     * Uses the device's support list when DeviceDao has a record for mac. Otherwise it falls back
     * to a fixed list, the same order convertSupportList yields when every checked code except 194
     * (type 16) is present.
     */
    private static CardStoreBean createInitCard(String mac) {
        CardStoreBean bean = new CardStoreBean();
        bean.mac = mac;

        List<HomeCardModel> mCardList = new ArrayList<>();

        DeviceModel model = DeviceDao.getDevice(mac);
        if (model != null) {
            mCardList = convertSupportList(model.getSupportList());

        } else {

            mCardList.add(new HomeCardModel(2, mCardList.size() + 1));
            mCardList.add(new HomeCardModel(0, mCardList.size() + 1));

            mCardList.add(new HomeCardModel(1, mCardList.size() + 1));
            mCardList.add(new HomeCardModel(5, mCardList.size() + 1));
            mCardList.add(new HomeCardModel(3, mCardList.size() + 1));
            mCardList.add(new HomeCardModel(4, mCardList.size() + 1));

            mCardList.add(new HomeCardModel(6, mCardList.size() + 1));
            mCardList.add(new HomeCardModel(7, mCardList.size() + 1));

            mCardList.add(new HomeCardModel(8, mCardList.size() + 1));
            mCardList.add(new HomeCardModel(9, mCardList.size() + 1));
            mCardList.add(new HomeCardModel(11, mCardList.size() + 1));
            mCardList.add(new HomeCardModel(12, mCardList.size() + 1));

        }

        bean.homeCards = mCardList;
        // A fresh entry has not taken a list from connectSave yet, so the next connectSave for
        // this mac will replace its cards.
        bean.isSyncSupport = false;
        bean.version = version;
        return bean;

    }

    public static HomeCardManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Linear scan; each Integer element is unboxed for the numeric comparison, so values outside
     * the small Integer cache still match.
     */
    private static boolean isSupport(List<Integer> support, int position) {
        for (Integer type : support) {
            if (type == position) {
                return true;
            }
        }
        return false;
    }

    private HomeCardManager() {

    }

    /**
     * Returns the stored cards for mac only when the version matches. Otherwise it builds the
     * default and saves it in place of any older entry for mac, keeping the entries of every
     * other mac.
     */
    private List<HomeCardModel> getList(String mac) {
        String json = CacheManager.INSTANCE.getString(CACHE_KEY);
        List<CardStoreBean> mCardList = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            mCardList = gson.fromJson(json, new TypeToken<List<CardStoreBean>>() {
            }.getType());
            for (CardStoreBean mBean : mCardList) {

                // An entry whose mac matches but whose version differs falls through to the
                // rebuild below.
                if (mBean.mac.equals(mac) && version == mBean.version) {
                    // Type 14 is dropped from the returned list only; on this path the stored JSON
                    // is not rewritten.
                    hideRainbow(mBean.homeCards);
                    return mBean.homeCards;
                }
            }
        }
        CardStoreBean bean = createInitCard(mac);
        hideRainbow(bean.homeCards);
        // Removes every entry for mac, including ones with an old version, so after the rebuild
        // mac has exactly one entry.
        Iterator<CardStoreBean> it = mCardList.iterator();
        while (it.hasNext()) {
            if (it.next().mac.equals(mac)) {
                it.remove();
            }
        }
        mCardList.add(bean);
        saveList(mCardList);
        return bean.homeCards;

    }


    /**
     * Removes only the first card of type 14, changing the given list in place.
     */
    private void hideRainbow(List<HomeCardModel> mCardList) {

        HomeCardModel model = null;

        for (HomeCardModel card : mCardList) {
            if (card.getType() == 14) {
                model = card;
                break;
            }
        }
        if (model != null) {
            mCardList.remove(model);
        }
    }

    private void saveList(List<CardStoreBean> mList) {
        CacheManager.INSTANCE.saveString(CACHE_KEY, gson.toJson(mList));
    }

    /**
     * Drops every entry for mac; when no array is stored, it returns without saving or notifying.
     */
    public void remove(String mac) {
        String json = CacheManager.INSTANCE.getString(CACHE_KEY);
        if (!TextUtils.isEmpty(json)) {
            List<CardStoreBean> mCardList = gson.fromJson(json, new TypeToken<List<CardStoreBean>>() {
            }.getType());
            Iterator<CardStoreBean> it = mCardList.iterator();
            while (it.hasNext()) {
                CardStoreBean bean = it.next();
                if (bean.mac.equals(mac)) {
                    it.remove();
                }
            }
            saveList(mCardList);
            if (mListener != null) {
                mListener.onChange();

            }
        }
    }

    /**
     * Deletes the array for all macs; no listener is notified.
     */
    public void clear() {
        CacheManager.INSTANCE.remove(CACHE_KEY);
    }

    public interface ChangeListener {
        void onChange();
    }

    /**
     * Replaces the cards for mac only once. The first call sets isSyncSupport and stores the list;
     * later calls return before saving or notifying, until a version change makes getList rebuild
     * the entry with the flag false. If no entry matches mac, the array is still saved again and
     * the listener still called.
     */
    public void connectSave(String mac, List<HomeCardModel> mCardList) {
        String json = CacheManager.INSTANCE.getString(CACHE_KEY);
        if (TextUtils.isEmpty(json)) {
            LogUtils.w(TAG, "connectSave json is empty");
            return;
        }
        List<CardStoreBean> cardLists = gson.fromJson(json, new TypeToken<List<CardStoreBean>>() {
        }.getType());

        for (CardStoreBean bean : cardLists) {
            if (bean.mac.equals(mac)) {
                if (bean.isSyncSupport) {
                    return;
                }
                bean.isSyncSupport = true;
                bean.homeCards = mCardList;
            }
        }
        saveList(cardLists);
        if (mListener != null) {
            mListener.onChange();
        }
    }

    /**
     * Like connectSave, but it neither checks nor changes isSyncSupport, so every call overwrites
     * the entries for mac. The array must already exist, for example from getList; otherwise it
     * logs and returns.
     */
    public void forceSave(String mac, List<HomeCardModel> mCardList) {
        String json = CacheManager.INSTANCE.getString(CACHE_KEY);
        if (TextUtils.isEmpty(json)) {
            LogUtils.w(TAG, "forceSave json is empty");
            return;
        }
        List<CardStoreBean> cardLists = gson.fromJson(json, new TypeToken<List<CardStoreBean>>() {
        }.getType());

        for (CardStoreBean bean : cardLists) {
            if (bean.mac.equals(mac)) {

                bean.homeCards = mCardList;
            }
        }
        saveList(cardLists);
        if (mListener != null) {
            mListener.onChange();
        }
    }

    /**
     * Hidden cards are those with a negative position; getList may first write default data for
     * mac.
     */
    public List<HomeCardModel> getHideCards(String mac) {
        List<HomeCardModel> mCardList = getList(mac);
        List<HomeCardModel> mHideList = new ArrayList<>();
        for (HomeCardModel card : mCardList) {
            if (card.getPosition() < 0) {
                mHideList.add(card);
            }
        }
        Collections.sort(mHideList, COMPARATOR);

        return mHideList;


    }

    /**
     * Cards with a position of zero or more are shown, sorted in ascending order.
     */
    public List<HomeCardModel> getShowCards(String mac) {
        List<HomeCardModel> mCardList = getList(mac);
        List<HomeCardModel> mShowList = new ArrayList<>();
        for (HomeCardModel card : mCardList) {
            if (card.getPosition() >= 0) {
                mShowList.add(card);
            }
        }
        Collections.sort(mShowList, COMPARATOR);

        return mShowList;
    }

    public void registerListener(ChangeListener listener) {
        mListener = listener;

    }

    public void unregisterListener() {
        mListener = null;

    }

    /**
     * The instance is created when Holder is first initialized, which by JVM class-init rules
     * happens on the first getInstance call.
     */
    private static final class Holder {
        private static final HomeCardManager INSTANCE = new HomeCardManager();

        static HomeCardManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * One stored record per mac, serialized by Gson into the array under CACHE_KEY; version links
     * it to the defaults that built it.
     */
    private static final class CardStoreBean {
        public List<HomeCardModel> homeCards;
        public String mac;
        public boolean isSyncSupport;
        public int version;

    }
}

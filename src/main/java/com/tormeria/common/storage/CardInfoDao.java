/*
 * Stores the list of NFC cards as one JSON string in the cache. Every operation reads the whole
 * list, changes it in memory and writes the whole list back.
 */
package com.tormeria.common.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeria.common.storage.model.CardInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class CardInfoDao {

    private static final Gson GSON = new Gson();

    private static final String CACHE_KEY ="NFC_CARD_CACHE_KEY";

    public static void addCard(CardInfo cardInfo) {
        // The generated UUID replaces any id the caller set, and the caller's object itself is
        // changed.
        cardInfo.setId(UUID.randomUUID().toString());
        List<CardInfo> list = getList();
        list.add(cardInfo);
        saveList(list);
    }

    public static boolean deleteCardById(String cardId) {
        List<CardInfo> list = getList();
        for (Iterator<CardInfo> iterator = list.iterator(); iterator.hasNext(); ) {
            CardInfo cardInfo = iterator.next();
            // Every card with this id is removed, and the list is saved even when nothing matched,
            // so the method returns true either way.
            if (cardInfo.getId().equals(cardId)) {
                iterator.remove();
            }
        }
        saveList(list);
        return true;
    }

    private static List<CardInfo> getList() {
        String listStr = CacheManager.INSTANCE.getString(CACHE_KEY);
        // When nothing is stored yet (a null or empty string), a new empty, modifiable list is
        // returned.
        if (TextUtils.isEmpty(listStr)) {
            return new ArrayList<>();
        }
        return GSON.fromJson(listStr, new TypeToken<List<CardInfo>>() {}.getType());
    }

    public static List<CardInfo> queryAllCard() {
        return getList();
    }

    public static CardInfo queryById(String cardUid) {
        for (Iterator<CardInfo> iterator = getList().iterator(); iterator.hasNext(); ) {
            CardInfo cardInfo = iterator.next();
            // Matches on the NFC card UID field, not the generated id, and returns the first hit
            // or null.
            if (cardInfo.getNFCCardUID().equals(cardUid)) {
                return cardInfo;
            }
        }
        return null;
    }


    private static void saveList(List<CardInfo> list) {
        String result = GSON.toJson(list);
        CacheManager.INSTANCE.saveString(CACHE_KEY, result);
    }

    public static void updateCardInfo(CardInfo cardInfo) {
        List<CardInfo> list = getList();
        for (Iterator<CardInfo> iterator = list.iterator(); iterator.hasNext(); ) {
            CardInfo info = iterator.next();
            // Replaces the first card with the same id at its position; when none matches, the
            // list is written back unchanged.
            if (info.getId().equals(cardInfo.getId())) {
                list.set(list.indexOf(info), cardInfo);
                break;
            }
        }
        saveList(list);
    }

}

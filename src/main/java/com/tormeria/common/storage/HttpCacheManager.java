/*
 * Caches HTTP responses as HttpCacheModel records in CacheManager, each under its URL-like key. A
 * separate JSON list of those keys lets removeAll find and delete them. saveHttpCache stamps each
 * record with the current day start. The wallpaper and dial readers accept a record only when that
 * stamp equals today's day start, so their entries serve only on the day they were saved. The
 * typed getters return null when the record is missing or its JSON fails to parse.
 */
package com.tormeria.common.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.network.entity.QrCodeModel;
import com.tormeria.common.network.entity.device.DialModel;
import com.tormeria.common.network.entity.menubg.MenuWallpaperEntity;
import com.tormeria.common.storage.model.HttpCacheModel;
import com.tormeria.common.utils.DateUtil;
import com.tormeria.common.utils.SystemUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HttpCacheManager {
    private static final String CACHE_KEY = "HTTP_CACHE_KEY_LIST";
    /**
     * Prefix for wallpaper keys; the full key appends the language code, type and menu, separated
     * by slashes.
     */
    public static final String MENU_WALLPAPER_CACHE_KEY="auth/infoGround/getMenuWallpaperShow/";
    private static final Gson GSON = new Gson();

    /**
     * Returns null when nothing is stored under key; otherwise it parses the value with Gson as an
     * HttpCacheModel.
     */
    public static  HttpCacheModel getCache(String key){

        String json = CacheManager.INSTANCE.getString(key);
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        HttpCacheModel httpCacheModel = GSON.fromJson(json,HttpCacheModel.class);
        return httpCacheModel;

    }



    private static  List<String> getKeyList(){
        String json = CacheManager.INSTANCE.getString(CACHE_KEY);
        if(TextUtils.isEmpty(json)){
            return new ArrayList<>();
        }
        List<String> keyList = GSON.fromJson(json,new TypeToken<List<String>>(){}.getType());
        return keyList ;
    }

    /**
     * Deletes each response key named in the stored key list.
     */
    public static  void removeAll(){
       List<String> keys =  getKeyList();
       CacheManager cacheManager = CacheManager.INSTANCE;
       for(String key :keys){
           cacheManager.remove(key);
       }

    }

    private static void save(String url, HttpCacheModel cacheModel){
        CacheManager.INSTANCE.saveData(url,cacheModel);
        // Records the url so removeAll can find it later.
        saveKey(url);

    }

    public static  void saveHttpCache(String url,String json){
        HttpCacheModel cacheModel = new HttpCacheModel();
        // The day-start stamp, not the exact save time, is what the daily readers compare against.
        cacheModel.setTime(DateUtil.getDayStartTime());
        cacheModel.setUrl(url);
        cacheModel.setJsonStr(json);
        save(url,cacheModel);

    }

    private static  void saveKey(String key){
        String json = CacheManager.INSTANCE.getString(CACHE_KEY);
        List<String> keyList;
        if(TextUtils.isEmpty(json)){
            keyList = new ArrayList<>();

        }else {
            keyList = GSON.fromJson(json,new TypeToken<List<String>>(){}.getType());

        }
        // Keeps the key list free of duplicates when the same url is saved again.
        if(!keyList.contains(key)){
            keyList.add(key);
        }

        CacheManager.INSTANCE.saveString(CACHE_KEY, GSON.toJson(keyList));

    }

    /**
     * Example: type 2, menu "a" and language "en" read the key prefix + "en/2/a"; a record stamped
     * on an earlier day fails the time check, and null is returned.
     */
    public static List<MenuWallpaperEntity> getMenuWallpaperShow(int type,String menu) {
        HttpCacheModel entity =  getCache(MENU_WALLPAPER_CACHE_KEY +
                SystemUtils.getLanguage().getLanguage()
                + "/" + type+"/" + menu);
        long time = DateUtil.getDayStartTime();
        if(entity != null && entity.getTime() ==time){
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<MenuWallpaperEntity>>() {
                }.getType();
                return gson.fromJson(entity.getJsonStr(), listType);
            } catch (Exception e) {
                return null;
            }

        }else {
            return null;
        }
    }


  /**
   * Uses the same key layout and same-day check as getMenuWallpaperShow, with order and price in
   * the path.
   */
  public static List<DialModel> getDialShow(String order,String price){
      HttpCacheModel entity =  HttpCacheManager.getCache("auth/infoGround/getdialshow/"+
              SystemUtils.getLanguage().getLanguage()+"/"+order+"/"+price);
      long time = DateUtil.getDayStartTime();
      if(entity != null && entity.getTime() ==time){
          try {
              Gson gson = new Gson();
              Type type = new TypeToken<ArrayList<DialModel>>() {
              }.getType();
              return gson.fromJson(entity.getJsonStr(), type);
          } catch (Exception e) {
              return null;
          }

      }else {
          return null;
      }

  }


    /**
     * Has no date check, so a stored QR record is returned on any later day.
     */
    public static QrCodeModel getQrCodeModel(){
        HttpCacheModel entity =  HttpCacheManager.getCache("user/auth/qrcode");
        if(entity == null){
            return null ;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(entity.getJsonStr(), QrCodeModel.class);
        } catch (Exception e) {
            LogUtils.e("qr","get qr code model error");
            return null;
        }

    }

}

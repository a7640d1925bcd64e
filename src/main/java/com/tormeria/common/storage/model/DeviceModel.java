/*
 * Serializable description of one device: its identity, Bluetooth names and version, feature and
 * language data held as JSON text, and a product id that the isX checks classify. Several getters
 * normalise on read: code, version and bluetoothName turn null into an empty string that is stored
 * back into the field, and the alias falls back to the name. The list getters parse supports and
 * functionLanguages on every call and return an empty list instead of throwing when the text is
 * missing or malformed.
 */
package com.tormeria.common.storage.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class Describe：设备model
 *
 */
public class DeviceModel implements Serializable {

    /**
     * 设备描述
     */
    private String described;
    /**
     * 设备mac地址
     */
    private String mac;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 图片地址
     */
    private String url;
    /**
     * 设备编码
     */
    private String code;
    /**
     * 设备id
     */
    private long equipmentId;
    /**
     * 功能支持列表
     */
    private String supports;
    /**
     * 设备版本号
     */
    private String version;
    /**
     * 设备蓝牙名字
     */
    private String bluetoothName;
    /**
     * 母设备蓝牙名字
     */
    private String motherBluetoothName;


    /**
     * The getter and setter pass this list reference through without copying; it is null when
     * never set.
     */
    private List<MessageAppEntity> messageAppList;
    private boolean isTemp;


    /**
     * Read by isWatch, isSleepSound, isGlasses2 and isWatch4G.
     */
    private int productId;
    /**
     * Expected to be a JSON object whose "0" and "1" keys hold string arrays, read by
     * getTranslateCodeList and getSICodeList.
     */
    private String functionLanguages;   //设备多语言功能
    //设备别名
    private String equipmentAlias;
    private String innerUrl;
    private int xmlyOpen;//是否开启喜马拉雅

    //用来标记芯片类型
    private int chipType;

    public int getChipType() {
        return chipType;
    }

    public void setChipType(int chipType) {
        this.chipType = chipType;
    }

    /**
     * Stores "" back into the field when it was null, so after this call toString shows
     * bluetoothName='' instead of null; getCode and getVersion behave the same way.
     */
    public String getBluetoothName() {
        if (bluetoothName == null) {
            bluetoothName = "";
        }
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getCode() {
        if (code == null) {
            code = "";
        }
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescribed() {
        return described;
    }

    public void setDescribed(String described) {
        this.described = described;
    }

    public long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MessageAppEntity> getMessageAppList() {
        return messageAppList;
    }

    public void setMessageAppList(List<MessageAppEntity> messageAppList) {
        this.messageAppList = messageAppList;
    }

    public String getMotherBluetoothName() {
        return motherBluetoothName;
    }

    public void setMotherBluetoothName(String motherBluetoothName) {
        this.motherBluetoothName = motherBluetoothName;
    }

    public String getSupports() {
        return supports;
    }

    public void setSupports(String supports) {
        this.supports = supports;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getVersion() {
        if (version == null) {
            version = "";
        }
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    public String getFunctionLanguages() {
        return functionLanguages;
    }

    public void setFunctionLanguages(String functionLanguages) {
        this.functionLanguages = functionLanguages;
    }

    /**
     * Returns the name when the alias is null or empty, so the result can still be null if the
     * name was never set.
     */
    public String getEquipmentAlias() {
        if (TextUtils.isEmpty(equipmentAlias)) {
            return name;
        }
        return equipmentAlias;
    }

    public void setEquipmentAlias(String equipmentAlias) {
        this.equipmentAlias = equipmentAlias;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Parses supports as a JSON array of integers on every call, so "[1,5,9]" gives [1, 5, 9]. A
     * parse error, or a null result from Gson for missing text, gives a new empty list, so callers
     * never get null.
     */
    public List<Integer> getSupportList() {
        List<Integer> supportsList = null;
        try {
            supportsList = new Gson().fromJson(getSupports(), new TypeToken<ArrayList<Integer>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (supportsList == null)
            supportsList = new ArrayList<>();
        return supportsList;
    }

    /**
     * Reads the string array under key "1" of functionLanguages, so {"0":["en"],"1":["zh","fr"]}
     * gives [zh, fr]. Empty or unparsable text or a missing key gives an empty list, and if an
     * error happens partway the entries already added are kept.
     */
    public List<String> getSICodeList() {
        List<String> lanList = new ArrayList<>();
        if (!TextUtils.isEmpty(functionLanguages)) {
            try {
                JSONObject jsonObject = new JSONObject(functionLanguages);
                JSONArray jsonArray = jsonObject.getJSONArray("1");
                for (int i = 0; i < jsonArray.length(); i++) {
                    lanList.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
            }
        }

        return lanList;
    }

    public int getXmlyOpen() {
        return xmlyOpen;
    }

    public void setXmlyOpen(int xmlyOpen) {
        this.xmlyOpen = xmlyOpen;
    }

    /**
     * Same parsing as getSICodeList but for key "0"; with the example there it gives [en].
     */
    public List<String> getTranslateCodeList() {
        List<String> lanList = new ArrayList<>();
        if (!TextUtils.isEmpty(functionLanguages)) {
            try {
                JSONObject jsonObject = new JSONObject(functionLanguages);
                JSONArray jsonArray = jsonObject.getJSONArray("0");
                for (int i = 0; i < jsonArray.length(); i++) {
                    lanList.add(jsonArray.getString(i));
                }

            } catch (Exception e) {
            }
        }

        return lanList;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    /**
     * An ordinary field declared after its accessors; toString does not include it.
     */
    private int majorVersion;

    /**
     * Two product ids count as a watch; productId 17, which isWatch4G matches, is not one of them,
     * so the two checks never both hold.
     */
    public boolean isWatch() {
        return productId == 0 || productId == 6;
    }

    public boolean isSleepSound() {
        return productId == 27;
    }

    /**
     * Needs both productId 11 and chipType 3; productId 11 with any other chip type gives false.
     */
    public boolean isGlasses2() {
        return productId == 11 && chipType == 3;
    }

    //4G手表项目
    public boolean isWatch4G() {
        return productId == 17;
    }

    /**
     * Prints the fields directly rather than through the getters, so code, version and
     * bluetoothName show null until their getters have run once.
     */
    @Override
    public String toString() {
        return "DeviceModel{" +
                "described='" + described + '\'' +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", code='" + code + '\'' +
                ", equipmentId=" + equipmentId +
                ", supports='" + supports + '\'' +
                ", version='" + version + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", motherBluetoothName='" + motherBluetoothName + '\'' +
                ", messageAppList=" + messageAppList +
                ", isTemp=" + isTemp +
                ", productId=" + productId +
                ", functionLanguages='" + functionLanguages + '\'' +
                ", equipmentAlias='" + equipmentAlias + '\'' +
                ", innerUrl='" + innerUrl + '\'' +
                ", xmlyOpen=" + xmlyOpen +
                ", chipType=" + chipType +
                '}';
    }
}

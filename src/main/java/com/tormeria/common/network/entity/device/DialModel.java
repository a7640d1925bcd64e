/*
 * Holds one watch face's catalogue, pricing and download data as a Serializable bean whose setters
 * store values unchanged. Three methods derive values instead of returning a field. getFileName
 * builds a cache file name from id and packageType, and getFilePath puts the AppPath OTA cache
 * directory in front of that name. getMajorVersion parses the stored version text into an int. A
 * new object reports progress as -1 and md5Result as an empty string until the matching setters
 * are called.
 */
package com.tormeria.common.network.entity.device;

import com.tormeria.common.utils.AppPath;
import com.tormeria.common.utils.NumberUtils;

import java.io.Serializable;

/**
 * 表盘时钟信息
 */
public class DialModel implements Serializable {
    private String createTime;
    private String described;
    private int downNum;//下载数
    private int fileSize; // 文件大小
    private String fileUrl; // 文件URL
    private int id; // 表盘ID
    private String imgUrl; // 封面URL
    private int isStep; // 是否累计步数
    private String name; // 表盘名称
    private float price;//表盘价格
    private int bonusPrice;//表盘积分
    private float dollar;//表盘美元价格
    private int sourceType;
    private int type;//  1为时钟，2为表盘'
    private int equipmentId;//手表ID
    /**
     * Only the values 1 to 4 give a file name in getFileName; 0 and any other value give an empty
     * name.
     */
    private int packageType;// 固件类型0 老版本文件 1 APP+资源ZIP 2 APP bin文件 3 资源dial文件 4搭载高版本加载dial包
    private String majorVersion; //表盘版本';
    /**
     * Starts at -1 rather than 0, so a fresh object can be told apart from a download that stands
     * at zero.
     */
    private int progress = -1;// 当前下载进度；

    private String mac;
    /**
     * Starts as an empty string, so getMd5Result returns non-null until setMd5Result is given
     * null.
     */
    private String md5Result = ""; // 文件 MD5 值
    private double localPrice; // 本地国家货币价格
    private String currencyCode; // 测试：国家货币代码
    private String currencySymbol; // 测试：国家货币符号
    private String countryCode; // 测试：国家代码

    public int getBonusPrice() {
        return bonusPrice;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDescribed() {
        return described;
    }

    public float getDollar() {
        return dollar;
    }

    public int getDownNum() {
        return downNum;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    /**
     * 获取当前文件保存数据的 全名称
     */
    public String getFileName() {
        // Types 1 and 4 share one format, which includes the type. For id 12, type 1 gives
        // "12_1_dial.zip", type 4 gives "12_4_dial.zip", type 3 gives "12_3_dial.dial", and type 2
        // leaves the type out, giving "12_dial.bin".
        switch (getPackageType()) {
            case 1://APP+资源ZIP
            case 4://搭载高版本加载dial包
                return getId() + "_" + getPackageType() + "_dial.zip";
            case 2: //APP bin文件
                return getId() + "_dial.bin";
            case 3://资源dial文件
                return getId() + "_" + getPackageType() + "_dial.dial";
            default:
                // An unrecognised type yields an empty name, and getFilePath then returns the
                // cache directory alone.
                return "";
        }
    }

    /**
     * 获取当前文件保存的完整路径
     */
    public String getFilePath() {
        // The two parts are joined directly with no separator added here, so the directory string
        // decides whether a slash sits between them.
        return AppPath.getAppOTACache() + getFileName();
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }


    public int getIsStep() {
        return isStep;
    }

    public double getLocalPrice() {
        return localPrice;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Stored as text but read as an int. Surrounding spaces are trimmed first, so " 3 " gives 3.
     * If NumberUtils.parseInt raises NumberFormatException, 0 is returned. majorVersion must be
     * set before this call, because trim is applied to it directly.
     */
    public int getMajorVersion() {

        try {
            return NumberUtils.parseInt(majorVersion.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getMd5Result() {
        return md5Result;
    }

    public String getName() {
        return name;
    }

    public int getPackageType() {
        return packageType;
    }

    public float getPrice() {
        return price;
    }

    public int getProgress() {
        return progress;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getType() {
        return type;
    }

    public void setBonusPrice(int bonusPrice) {
        this.bonusPrice = bonusPrice;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDescribed(String described) {
        this.described = described;
    }

    public void setDollar(float dollar) {
        this.dollar = dollar;
    }

    public void setDownNum(int downNum) {
        this.downNum = downNum;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsStep(int isStep) {
        this.isStep = isStep;
    }

    public void setLocalPrice(double localPrice) {
        this.localPrice = localPrice;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMajorVersion(String majorVersion) {
        this.majorVersion = majorVersion;
    }

    public void setMd5Result(String md5Result) {
        this.md5Result = md5Result;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Prints majorVersion as the raw stored text rather than the parsed int. md5Result is left out
     * of the output.
     */
    @Override
    public String toString() {
        return "DialModel{" +
                "createTime='" + createTime + '\'' +
                ", described='" + described + '\'' +
                ", downNum=" + downNum +
                ", fileSize=" + fileSize +
                ", fileUrl='" + fileUrl + '\'' +
                ", id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", isStep=" + isStep +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", bonusPrice=" + bonusPrice +
                ", dollar=" + dollar +
                ", sourceType=" + sourceType +
                ", type=" + type +
                ", equipmentId=" + equipmentId +
                ", packageType=" + packageType +
                ", majorVersion='" + majorVersion + '\'' +
                ", progress=" + progress +
                ", mac='" + mac + '\'' +
                ", localPrice='" + localPrice + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}

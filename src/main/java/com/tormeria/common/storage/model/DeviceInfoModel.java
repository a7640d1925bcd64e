/*
 * Holds one device's identity strings and raw capability codes, and decodes those codes into
 * feature flags and screen details on demand. Setters store raw ints as received; each analyze
 * method, and each screen getter, builds a fresh decoder object from the current field value, so
 * results always follow the latest setter call. Screen resolution and type first try a locally
 * stored screen keyed by the MAC and fall back to the built-in byte18 table. Setting the band
 * version also sets the protocol version. The toString method joins most decoded flags into a
 * multi-line diagnostic text.
 */
package com.tormeria.common.storage.model;

import androidx.annotation.NonNull;

import com.tormeria.common.storage.DeviceLocalSupports;

import java.io.Serializable;

public class DeviceInfoModel implements Serializable {
    public String audioMac;
    /**
     * The MAC is the key for every DeviceLocalSupports lookup below, so screen and rotation
     * answers depend on it being set first.
     */
    private String mac,license,otaVersionCode,bleName;
    private String equipmentCode;
    private int bandVersionCode;
    /**
     * These start at 0, not -1, so before any setter runs the decoders see 0: Byte15Model then
     * reports the four inverted capabilities as supported, and Byte16Model falls into its default
     * branch.
     */
    private int byte11,byte12,byte15,byte16,byte17,byte18;
    /**
     * Start at -1, the value the Info2 decoders treat as not reported; Info2Byte5Model then leaves
     * every flag false and Info2Byte7Model reports type -1.
     */
    private int info2Byte5 = -1, info2Byte6 = -1, info2Byte7 = -1;
    public boolean isAudioDeviceConnected = false;
    public boolean isAudioDeviceOpen = false;

    /**
     * Each analyze call wraps the current raw value in a new model, so a model obtained earlier
     * does not see later setter calls.
     */
    public Byte11Model analyzeByte11(){
        return new Byte11Model(byte11);
    }

    public Byte12Model analyzeByte12(){
        return new Byte12Model(byte12);
    }

    public Byte15Model analyzeByte15(){
        return new Byte15Model(byte15);
    }

    public Byte16Model analyzeByte16(){
        return new Byte16Model(byte16);
    }

    public Byte17Model analyzeByte17(){
        return new Byte17Model(byte17);
    }

    public Info2Byte5Model analyzeInfo2Byte5(){
        return new Info2Byte5Model(info2Byte5);
    }

    public Info2Byte7Model analyzeInfo2Byte7(){
        return new Info2Byte7Model(info2Byte7);
    }

    /**
     * Written by setBandVersionCode, so any value set directly is replaced the next time the band
     * version is set.
     */
    private int protocolVersionCode;

    public int getBandVersionCode() {
        return bandVersionCode;
    }

    public String getBleName() {
        // A missing name comes back as an empty string, so callers can use the result without a
        // null check.
        if (bleName==null) return "";
        return bleName;
    }

    public int getByte11() {
        return byte11;
    }

    public int getByte12() {
        return byte12;
    }

    public int getByte15() {
        return byte15;
    }

    public int getByte16() {
        return byte16;
    }

    public int getByte17() {
        return byte17;
    }

    public int getByte18() {
        return byte18;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public int getInfo2Byte5(){
        return info2Byte5;
    }

    public int getInfo2Byte6() {
        return info2Byte6;
    }

    public int getInfo2Byte7(){
        return info2Byte7;
    }

    public String getLicense() {
        return license;
    }

    public String getMac() {
        return mac;
    }

    public String getOtaVersionCode() {
        return otaVersionCode;
    }

    public int getProtocolVersionCode() {
        return protocolVersionCode;
    }

    public int[] getResolution(){
        // A stored screen for this MAC, if there is one, overrides the table entry for byte18,
        // which covers devices whose code is missing or unknown.
        DeviceScreen screen = DeviceLocalSupports.getScreen(mac);
        // The result is ordered width, then height, the same order as the table arrays.
        if(screen!=null)return new int[]{screen.getWidth(),screen.getHeight()};
        // An unknown byte18 code yields {0,0} from the table.
        return new Byte18Model(byte18).getResolution();
    }

    public int getRotate(){
        // Rotation comes only from the local store; byte18 carries no rotation.
        return DeviceLocalSupports.getRotate(mac);
    }

    public float getScreenSize(){
        // Unlike resolution and type, size has no stored override and always comes from the byte18
        // table; an unknown code gives 0.
        return new Byte18Model(byte18).getSize();
    }

    public int getScreenType(){
        DeviceScreen screen = DeviceLocalSupports.getScreen(mac);
        // Uses the same lookup order as getResolution; with no stored screen and an unknown byte18
        // code the result is -1.
        if(screen!=null)return screen.getScreenType();
        return new Byte18Model(byte18).getScreenType();
    }

    public boolean isLicense(){
        return new Byte11Model(byte11).isLicense();
    }

    public void setBandVersionCode(int bandVersionCode){
        this.bandVersionCode = bandVersionCode;
        // Versions 30 to 99 and anything from 200 up map to protocol 2; everything else, including
        // 100 to 199 and values up to 29, maps to protocol 1. For example 45 gives 2, 150 gives 1
        // and 200 gives 2. Call setProtocolVersionCode afterwards if a different value must stick.
        if((getBandVersionCode()>29&&getBandVersionCode()<100)||getBandVersionCode()>199)setProtocolVersionCode(2);
        else setProtocolVersionCode(1);
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setByte11(int byte11) {
        this.byte11 = byte11;
    }

    public void setByte12(int byte12) {
        this.byte12 = byte12;
    }

    public void setByte15(int byte15) {
        this.byte15 = byte15;
    }

    public void setByte16(int byte16) {
        this.byte16 = byte16;
    }

    public void setByte17(int byte17) {
        this.byte17 = byte17;
    }

    public void setByte18(int byte18) {
        this.byte18 = byte18;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public void setInfo2Byte5(int info2Byte5) {
        this.info2Byte5 = info2Byte5;
    }

    public void setInfo2Byte6(int info2Byte6) {
        this.info2Byte6 = info2Byte6;
    }

    public void setInfo2Byte7(int info2Byte7) {
        this.info2Byte7 = info2Byte7;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOtaVersionCode(String otaVersionCode) {
        this.otaVersionCode = otaVersionCode;
    }

    public void setProtocolVersionCode(int protocolVersionCode) {
        this.protocolVersionCode = protocolVersionCode;
    }

    private int watchfaceBgNum;

    public int getWatchfaceBgNum() {
        return watchfaceBgNum;
    }

    public void setWatchfaceBgNum(int watchfaceBgNum) {
        this.watchfaceBgNum = watchfaceBgNum;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a diagnostic text whose labels are in Chinese; each decoder is created once and
        // read for several lines.
        StringBuilder builder = new StringBuilder();
        builder.append("\nOTA版本：" + otaVersionCode);
        builder.append("\n手环版本号：" + bandVersionCode);
        builder.append("\n协议版本：" + protocolVersionCode);
        Byte11Model byte11Model = analyzeByte11();
        builder.append("\n是否支持License:" + byte11Model.isLicense());
        builder.append("\n是否在OTA状态:" + byte11Model.isOta());
        Byte12Model byte12Model = analyzeByte12();
        builder.append("\n是否支持支付宝：" + byte12Model.isAlp());
        builder.append("\n是否支持微信：" + byte12Model.isWxp());
        Byte15Model byte15Model = analyzeByte15();
        builder.append("\n是否可设置步长：" + byte15Model.isCanSetStepLength());
        builder.append("\n是否可设置睡眠时间：" + byte15Model.isCanSetSleepTime());
        builder.append("\n是否可设置12小时制：" + byte15Model.isCanSet12Hours());
        builder.append("\n是否屏蔽微信运动、苹果健康：" + byte15Model.isOpenWechatSport());
        builder.append("\n是否支持心率预警：" + byte15Model.hasHeartWarn);
        builder.append("\n方案---->" + byte15Model.nordic);
        builder.append("\n是否需要手机序列号：" + byte15Model.needPhoneSerialNumber);
        builder.append("\n是否开启女性月经："+byte15Model.menstruationSwitch);
        Byte16Model byte16Model = analyzeByte16();
        builder.append("\n是否支持心电："+byte16Model.hasECG);
        builder.append("\n是否支持连续心率省电模式："+byte16Model.isHasContinuousHeartRate());
        builder.append("\n是否支持血压功能："+byte16Model.hasBloodPressure);
        builder.append("\n是否支持血氧功能："+byte16Model.hasBloodOxygen);
        Byte17Model byte17Model = analyzeByte17();
        builder.append("\n是否支持Facebook PagesManager：" + byte17Model.isHasPagesManager());
        builder.append("\n是否支持Instagram：" + byte17Model.isHasInstagram());
        builder.append("\n是否支持久坐提醒：" + byte17Model.isHasJiuzuotixing());
        builder.append("\n是否支持连续心率："+byte17Model.isHeartRateSaveBattery());
        builder.append("\n是否支持连续心率红外参数设置："+byte17Model.isHeartRateHongwai());
        builder.append("\n是否支持加长消息内容："+byte17Model.isMoreMessage());
        builder.append("\n是否支持天气功能："+byte17Model.isHasWeather());
        builder.append("\n是否支持通话功能："+byte17Model.isHasConverse());
        // getResolution is called once per dimension, so the local store is queried twice while
        // building this line.
        builder.append("\n分辨率："+getResolution()[0]+"  "+getResolution()[1]);
        builder.append("\n屏幕类型 0圆屏  1方屏 2矩形屏：" + getScreenType());
        Info2Byte5Model byte5Model = analyzeInfo2Byte5();
        builder.append("\n是否支持免疫力：" + byte5Model.hasImmunity);
        builder.append("\n是否支持体温：" + byte5Model.hasBodyTemperature);
        builder.append("\n是否连续体温：" + byte5Model.continuousTemperature);
        builder.append("\n0 ----> 公模APP屏保   1 ----> 私模APP屏保：" + analyzeInfo2Byte7().getType());
        return builder.toString();
    }

    /**
     * Static, so it can be built without a DeviceInfoModel; the other decoders below are inner
     * classes and need an enclosing instance, as in device.new Byte15Model(code).
     */
    public static class Byte11Model {
        private boolean isLicense,isOta;
        public Byte11Model(int parameters){
            isLicense = false;isOta = false;
            // Only -1 counts as no data; any other negative int has bits 1 and 2 set and decodes
            // as both true.
            if (parameters == -1)return;
            // Bit 1 is the license flag and bit 2 the OTA flag, and bit 0 is ignored. For example
            // 6 (binary 110) sets both, and 2 sets only license.
            setLicense((parameters>>1&1)==1);
            setOta((parameters>>2&1)==1);
        }

        public boolean isLicense() {
            return isLicense;
        }

        public boolean isOta() {
            return isOta;
        }

        public void setLicense(boolean license) {
            isLicense = license;
        }

        public void setOta(boolean ota) {
            isOta = ota;
        }
    }

    public static class Byte12Model {
        private boolean isAlp,isWxp;
        public Byte12Model(int parameters){
            isAlp = false;isWxp = false;
            // As in Byte11Model, -1 leaves both flags false.
            if (parameters == -1)return;
            // Bit 0 is the alp flag and bit 4 the wxp flag. For example 17 (binary 10001) sets
            // both, and 16 sets only wxp.
            setAlp((parameters&1)==1);
            setWxp((parameters>>4&1)==1);
        }

        public boolean isAlp() {
            return isAlp;
        }

        public boolean isWxp() {
            return isWxp;
        }

        public void setAlp(boolean alp) {
            isAlp = alp;
        }

        public void setWxp(boolean wxp) {
            isWxp = wxp;
        }
    }

    public class Byte15Model {
        private boolean canSetStepLength,canSetSleepTime,canSet12Hours,isOpenWechatSport,hasHeartWarn;
        private int nordic;
        private boolean needPhoneSerialNumber, menstruationSwitch;
        public Byte15Model(int parameters){
            // These defaults are also the result for -1, so nordic stays 1 for an unreported byte
            // while all booleans stay false.
            canSetStepLength = false;canSetSleepTime = false;canSet12Hours = false;isOpenWechatSport = false;hasHeartWarn = false;nordic = 1;needPhoneSerialNumber = false;menstruationSwitch = false;
            if (parameters == -1)return;
            // Bits 0 to 3 are inverted: a cleared bit means the option is available. For example 0
            // makes all four true, and 15 makes all four false.
            setCanSetStepLength((parameters&1)==0);
            setCanSetSleepTime((parameters>>1&1)==0);
            setCanSet12Hours((parameters>>2&1)==0);
            setOpenWechatSport((parameters>>3&1)==0);
            setHasHeartWarn((parameters>>4&1)==1);
            // Bit 5 picks the nordic value directly: clear gives 0, set gives 1.
            if((parameters>>5&1)==0){setNordic(0);}
            else{setNordic(1);}
            // Bits 6 and 7 use the normal sense, where a set bit means true. For example 0xC0
            // (192) sets both, and also makes the four inverted options true and nordic 0.
            setNeedPhoneSerialNumber((parameters>>6&1)==1);
            setMenstruationSwitch((parameters>>7&1)==1);
        }

        public boolean isCanSet12Hours() {
            return canSet12Hours;
        }

        public boolean isCanSetSleepTime() {
            return canSetSleepTime;
        }

        public boolean isCanSetStepLength() {
            return canSetStepLength;
        }

        public boolean isHasHeartWarn() {
            return hasHeartWarn;
        }

        public boolean isMenstruationSwitch() {
            return menstruationSwitch;
        }

        public boolean isNeedPhoneSerialNumber() {
            return needPhoneSerialNumber;
        }

        public int getNordic(){
            return nordic;
        }

        public boolean isOpenWechatSport() {
            return isOpenWechatSport;
        }

        public void setCanSet12Hours(boolean canSet12Hours) {
            this.canSet12Hours = canSet12Hours;
        }

        public void setCanSetSleepTime(boolean canSetSleepTime) {
            this.canSetSleepTime = canSetSleepTime;
        }

        public void setCanSetStepLength(boolean canSetStepLength) {
            this.canSetStepLength = canSetStepLength;
        }

        public void setHasHeartWarn(boolean hasHeartWarn) {
            this.hasHeartWarn = hasHeartWarn;
        }

        public void setMenstruationSwitch(boolean menstruationSwitch) {
            this.menstruationSwitch = menstruationSwitch;
        }

        public void setNeedPhoneSerialNumber(boolean needPhoneSerialNumber) {
            this.needPhoneSerialNumber = needPhoneSerialNumber;
        }

        public void setNordic(int nordic) {
            this.nordic = nordic;
        }

        public void setOpenWechatSport(boolean openWechatSport) {
            isOpenWechatSport = openWechatSport;
        }
    }

    /**
     * Unlike the other decoders, this one matches the whole value against fixed codes instead of
     * testing single bits, so combined codes such as 14 each need their own case.
     */
    public class Byte16Model{
        boolean hasBloodPressure = false,hasBloodOxygen = false,hasECG = false;
        private boolean hasContinuousHeartRate = false;
        public Byte16Model(int parameters){
            switch (parameters) {
                // Codes 10, 11, 12 and 16 each enable one feature; 13, 14 and 15 enable
                // combinations, for example 14 gives continuous heart rate plus blood pressure
                // plus blood oxygen.
                case 10:
                    hasBloodPressure = true;
                    break;
                case 11:
                    hasContinuousHeartRate = true;
                    break;
                case 12:
                    hasECG = true;
                    break;
                case 16:
                    hasBloodOxygen = true;
                    break;
                case 15:
                    hasContinuousHeartRate = true;
                    hasBloodOxygen = true;
                    break;
                case 14:
                    hasContinuousHeartRate = true;
                    hasBloodPressure = true;
                    hasBloodOxygen = true;
                    break;
                case 13:
                    hasContinuousHeartRate = true;
                    hasBloodPressure = true;
                    break;
                // 48 is the only code that leaves every flag false.
                case 48:
                    break;
                // Any code not listed, including 0 and -1, enables blood pressure and blood
                // oxygen.
                default:
                    hasBloodPressure = true;
                    hasBloodOxygen = true;
            }
        }

        public boolean isHasContinuousHeartRate() {
            return hasContinuousHeartRate;
        }
    }

    public class Byte17Model {
        private boolean hasPagesManager,hasInstagram,hasJiuzuotixing,heartRateSaveBattery,heartRateHongwai,moreMessage,hasWeather, hasConverse;
        /**
         * Bits 0 through 7 each map to one flag, in declaration order. For example 65 (binary
         * 1000001) sets pagesManager and weather.
         */
        public Byte17Model(int parameters){
            hasPagesManager = false;hasInstagram = false;hasJiuzuotixing = false;heartRateSaveBattery = false;heartRateHongwai = false;moreMessage = false;hasWeather = false;hasConverse = false;
            // -1 keeps every flag false; any other negative value has all eight bits set and turns
            // every flag on.
            if (parameters == -1)return;
            setHasPagesManager((parameters&1)==1);
            setHasInstagram((parameters>>1&1)==1);
            setHasJiuzuotixing((parameters>>2&1)==1);
            setHeartRateSaveBattery((parameters>>3&1)==1);
            setHeartRateHongwai((parameters>>4&1)==1);
            setMoreMessage((parameters>>5&1)==1);
            setHasWeather((parameters>>6&1)==1);
            setHasConverse((parameters>>7&1)==1);
        }

        public boolean isHasConverse() {
            return hasConverse;
        }

        public boolean isHasInstagram() {
            return hasInstagram;
        }

        public boolean isHasJiuzuotixing() {
            return hasJiuzuotixing;
        }

        public boolean isHasPagesManager() {
            return hasPagesManager;
        }

        public boolean isHasWeather() {
            return hasWeather;
        }

        public boolean isHeartRateHongwai() {
            return heartRateHongwai;
        }

        public boolean isHeartRateSaveBattery() {
            return heartRateSaveBattery;
        }

        public boolean isMoreMessage() {
            return moreMessage;
        }

        public void setHasConverse(boolean hasConverse) {
            this.hasConverse = hasConverse;
        }

        public void setHasInstagram(boolean hasInstagram) {
            this.hasInstagram = hasInstagram;
        }

        public void setHasJiuzuotixing(boolean hasJiuzuotixing) {
            this.hasJiuzuotixing = hasJiuzuotixing;
        }

        public void setHasPagesManager(boolean hasPagesManager) {
            this.hasPagesManager = hasPagesManager;
        }

        public void setHasWeather(boolean hasWeather) {
            this.hasWeather = hasWeather;
        }

        public void setHeartRateHongwai(boolean heartRateHongwai) {
            this.heartRateHongwai = heartRateHongwai;
        }

        public void setHeartRateSaveBattery(boolean heartRateSaveBattery) {
            this.heartRateSaveBattery = heartRateSaveBattery;
        }

        public void setMoreMessage(boolean moreMessage) {
            this.moreMessage = moreMessage;
        }
    }

    public class Info2Byte5Model{
        boolean hasImmunity = false, hasBodyTemperature = false, continuousTemperature = false;
        public Info2Byte5Model(int alone){
            // For -1 all three flags keep their false initial values.
            if (alone == -1)return;
            // Bit 0 is immunity, bit 1 body temperature and bit 2 continuous temperature.
            hasImmunity = (alone & 1) == 1;
            hasBodyTemperature = (alone >> 1 & 1) == 1;
            continuousTemperature = (alone >> 2 & 1) == 1;
            // Continuous temperature implies body temperature, so 4 (only bit 2) still reports
            // hasBodyTemperature true.
            hasBodyTemperature = hasBodyTemperature || continuousTemperature;
        }
    }

    public class Info2Byte7Model{
        /**
         * The constructor always overwrites this -1 initial value with the raw code, so -1 comes
         * back only when the code itself was -1.
         */
        private int type = -1;
        public Info2Byte7Model(int alone){
            // The raw code is kept as is; toString labels 0 and 1 as two kinds of screensaver.
            this.type = alone;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public class Byte18Model{ // 屏幕尺寸 分辨率
        private float size = 0;
        /**
         * Defaults of size 0, {0,0} and type -1 remain for any code the switch does not list, for
         * example 0 or 26.
         */
        private int[] resolution = new int[]{0,0};
        // 0 圆屏 1 方屏  2 矩形
        private int screenType = -1;
        public Byte18Model(int alone){
            switch (alone){
                // Codes come in pairs that share one size, resolution and type, so 1 and 2 decode
                // the same.
                case 1:case 2:
                    size = 1.3f;
                    resolution = new int[]{240,240};
                    this.screenType = 1;
                    break;
                case 3: case 4:
                    size = 0.96f;
                    resolution = new int[]{80,160};
                    this.screenType = 2;
                    break;
                case 5: case 6:
                    size = 1.14f;
                    resolution = new int[]{135,240};
                    this.screenType = 2;
                    break;
                case 7: case 8:
                    size = 1.28f;
                    resolution = new int[]{240,240};
                    this.screenType = 0;
                    break;
                case 9: case 10:
                    size = 1.57f;
                    resolution = new int[]{240,288};
                    this.screenType = 2;
                    break;
                case 11: case 12:
                    size = 1.72f;
                    resolution = new int[]{240,283};
                    this.screenType = 2;
                    break;
                // Four codes share this round 360 by 360 entry: 13, 14, 35 and 36.
                case 13: case 14: case 35: case 36:
                    size = 1.3f;
                    resolution = new int[]{360,360};
                    this.screenType = 0;
                    break;
                case 15: case 16:
                    size = 1.77f;
                    resolution = new int[]{320,380};
                    this.screenType = 2;
                    break;
                case 17: case 18:
                    size = 1.75f;
                    resolution = new int[]{320,385};
                    this.screenType = 2;
                    break;
                case 19: case 20:
                    size = 1.6f;
                    resolution = new int[]{320,360};
                    this.screenType = 2;
                    break;
                case 21: case 22:
                    size = 1.91f;
                    resolution = new int[]{240,296};
                    this.screenType = 2;
                    break;
                case 23: case 24:
                    size = 1.45f;
                    resolution = new int[]{412,412};
                    this.screenType = 0;
                    break;
                // This pair is 25 and 32, not two adjacent codes, so 26 to 31 fall through to the
                // defaults.
                case 25: case 32:
                    size = 2.0f;
                    resolution = new int[]{410,494};
                    this.screenType = 2;
                    break;
                case 33: case 34:
                    size = 1.43f;
                    resolution = new int[]{466,466};
                    this.screenType = 0;
                    break;
                case 37: case 38:
                    size = 1.49f;
                    resolution = new int[]{480,480};
                    this.screenType = 0;
                    break;
            }
        }

        public float getSize() {
            return size;
        }

        public int getScreenType() {
            return screenType;
        }

        /**
         * Returns this instance's own array, not a copy; getResolution in the outer class passes
         * it on directly, so changes to it affect only that temporary model.
         */
        public int[] getResolution() {
            return resolution;
        }
    }
}

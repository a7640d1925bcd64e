/*
 * Static helpers for the UI. They cover date and duration formatting, abbreviating numbers for
 * domestic and overseas display, and chart axis ticks and array statistics. They also produce MD5
 * hex strings, check language, GPS and installed packages, validate input, and write bytes to a
 * uniquely named file. No method keeps state between calls. Language checks read the system
 * language through LanguageUtils or the app context's configuration. The GMT formatters ignore the
 * device time zone.
 */
package com.tormeria.commonui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Patterns;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.Utils;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.utils.AppPath;
import com.tormeria.commonui.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtil {

    /**
     * 按指定格式转换日期（GMT+0时区）
     */
    public static String convertDate(Date startTime, String fomat) {
        // The pattern is applied in GMT+0, so a given Date prints the same text whatever zone the
        // device is in.
        SimpleDateFormat formatter = new SimpleDateFormat(fomat);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(startTime);
    }

    /**
     * Whole hours are dropped, and only the minutes and seconds of the remainder are shown: 3725 s
     * leaves 125 s, printed as 02:05.
     */
    public static String convertMinuteSecond(int second) {
        // 去掉小时后剩余的秒数
        long minute = second % 3600;
        // 秒
        long seconds = minute % 60;
        // 分
        minute = minute / 60;
        return String.format(Locale.ENGLISH, "%02d:%02d", minute, seconds);
    }


    /**
     * 3725 s prints 01:02:05. Hours are not capped, so 360000 s prints 100:00:00.
     */
    public static String convertSecond(int second) {
        // 时
        long hour = second / 3600;
        // 去掉小时后剩余的秒数
        long minute = second % 3600;
        // 秒
        long seconds = minute % 60;
        // 分
        minute = minute / 60;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, seconds);
    }

    public static File createFile(byte[] data) {
        // Writes into the app's image cache directory through createFile(String, byte[]).
        return createFile(AppPath.getAppImageCache(), data);
    }

    public static boolean findIds(String ids, String id) {
        // An empty or null list counts as matching every id.
        if (TextUtils.isEmpty(ids)) {
            return true;
        }
        // Parts are compared exactly, with no trimming. In "1, 2" the second part is " 2", so id
        // "2" is not found.
        List<String> intents = Arrays.asList(ids.split(","));
        return intents.contains(id);
    }

    /**
     * 计算数据量级，国内版本
     */
    public static String formatDomestic(long num) {
        // Both suffixes come from string resources and are appended after the number. Example:
        // 123456 gives 12.3 plus strWan, 25000000 gives 2500 plus strWan, and 300000000 gives 3
        // plus strHunWan. String.format uses the default locale, so the decimal mark can differ.
        String strWan = Utils.getApp().getString(R.string.fatigue_tip_05);
        String strHunWan = Utils.getApp().getString(R.string.fatigue_tip_06);
        if (num < 10000) {
            return String.valueOf(num);
        } else if (num < 100000) {
            return String.format("%.1f" + strWan, num / 10000d);
        } else if (num < 1000000) {
            return String.format("%.1f" + strWan, num / 10000d);
        } else if (num < 100000000) {
            return String.format("%.0f" + strWan, num / 10000d);
        } else {
            return String.format("%.0f" + strHunWan, num / 100000000d);
        }
    }

    /**
     * 计算数据量级，国外版本
     */
    public static String formatOverseas(long num) {
        // Below 10000 the plain number is shown. From 10000 to 999999 the value is shown in whole
        // thousands with k, rounded half up, so 15500 gives 16k. Millions and billions keep one
        // decimal: 2345678 gives 2.3m.
        if (num < 10000) {
            return String.valueOf(num);
        } else if (num < 100000) {
            return String.format("%.0fk", num / 1000d);
        } else if (num < 1000000) {
            return String.format("%.0fk", num / 1000d);
        } else if (num < 1000000000) {
            return String.format("%.1fm", num / 1000000d);
        } else {
            return String.format("%.1fb", num / 1000000000d);
        }
    }
    //生成从0到maxV、间隔为step的坐标轴刻度，最后一个刻度为maxV
    public static float[] getAxis(int maxV, int step) {
        // step must be positive, or the loop never ends when maxV is zero or more. Example: maxV
        // 10 and step 3 give 0, 3, 6, 9, then 10 is appended. A negative maxV gives an empty
        // array.
        List<Integer> list = new ArrayList<>();
        int i = 0;
        while (true) {
            if (i > maxV) break;
            list.add(i);
            i += step;
        }
        if (!list.isEmpty() && list.get(list.size() - 1) != maxV)
            list.add(maxV);
        float result[] = new float[list.size()];
        for (int j = 0; j < list.size(); j++) {
            result[j] = list.get(j);
        }

        return result;
    }
    //获取数组的最大/最小/平均/求和
    public static float[] getMax_Min(boolean zeroShow, float[] vals) {

        //最大/最小/平均/求和
        float maxV = -1f, minV = -1f, avg = -1f, sum = 0;
        for (int i = 0; i < vals.length; i++) {
            float d = vals[i];
            sum += d;
            //最大值
            if (maxV == -1 || d > maxV) maxV = d;
            //最小值，zeroShow为false时忽略0
            if (minV == -1 || vals[i] < minV) {
                // With zeroShow false, a zero never becomes the minimum, and if every value is 0
                // the minimum stays -1. Example {0, 5, 3}: max 5, min 3, average 8/3, sum 8.
                if (zeroShow) minV = vals[i];
                else if (vals[i] != 0) minV = vals[i];
            }
        }
        // An empty array gives 0/0, so the average is NaN.
        avg = sum / vals.length;
        return new float[]{maxV, minV, avg, sum};
    }
    /**
     * 格式化Sleep多少秒
     */
    public static String getSecondText(int second) {
        // Seconds are not zero-padded: 125 gives 2'5".
        int minute = second / 60;
        int sec = second - minute * 60;
        return minute + "'" + sec + "\"";
    }

    public static float getSecond(int second) {
        float text;
        if (second < 0) {
            text = 0;
        } else {
            int minute = second / 60;
            int sec = second - minute * 60;
            // The minute and second counts are joined with a dot and parsed, so 125 becomes "2.5"
            // and then 2.5f. Negative input gives 0.
            text = Float.valueOf(minute + "." + sec);
        }
        return text;
    }

    public static String Kb2Mb(long a) {
        // The input is multiplied by 1000, and Formatter.formatFileSize chooses the unit and the
        // locale-aware text.
        return Formatter.formatFileSize(BaseApplication.getContext(), a * 1000);
    }

    public static int[] subInts(int[] textArray, int startIndex, int subLen) {
        // subLen must not be negative, and startIndex + subLen must stay within textArray, or the
        // array creation or System.arraycopy throws.
        int[] resTexts = new int[subLen];
        System.arraycopy(textArray, startIndex, resTexts, 0, subLen);
        return resTexts;
    }

    public static String getWeekStr(int d, Context context) {
        String weekStr;
        // Values 1 to 6 each map to their own string. Every other value, including 0 and 7, falls
        // to the default. Each result ends with a wide space character.
        switch (d) {
            case 1:
                weekStr = context.getString(R.string.assistant_yi) + "　";
                break;
            case 2:
                weekStr = context.getString(R.string.assistant_er) + "　";
                break;
            case 3:
                weekStr = context.getString(R.string.assistant_san) + "　";
                break;
            case 4:
                weekStr = context.getString(R.string.assistant_si) + "　";
                break;
            case 5:
                weekStr = context.getString(R.string.assistant_wu) + "　";
                break;
            case 6:
                weekStr = context.getString(R.string.assistant_liu) + "　";
                break;
            default:
                weekStr = context.getString(R.string.assistant_ri)+ "　";
                break;
        }
        return weekStr;
    }

    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text is hashed as encoded
            // in that charset.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, padded with a leading zero, so a
                // successful result is 32 characters long.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isOpenGPS(Context context) {      //判断gps是否打开
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {                       //GPS模块不可用
            return false;
        }
    }

    /**
     * 判断指定包名是否已安装
     */
    public static boolean hasInstall(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which gives false.
            packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEn() {
        // This is a substring match on the system language code.
        return LanguageUtils.getSystemLanguage().getLanguage().contains("en");
    }

    public static boolean isRLT() {

        String[] rtlLanguages = new String[]{"ar", "he", "fa", "ur", "yi"};

        // 获取系统语言的 Locale
        Locale systemLocale = BaseApplication.getContext().getResources().getConfiguration().getLocales().get(0);
        // The first configured locale's tag is matched by prefix, so a tag such as "ar-EG" or "fa"
        // counts as right-to-left.
        String systemLanguage = systemLocale.toLanguageTag();
        // 判断系统语言是否为 RTL 语言
        for (String rtlLanguage : rtlLanguages) {
            if (systemLanguage.startsWith(rtlLanguage)) {
                return true;
            }
        }

        return false;

    }

    public static boolean isZh() {
        return LanguageUtils.getSystemLanguage().getLanguage().contains("zh");
    }

    public static boolean isUk() {
        return LanguageUtils.getSystemLanguage().getLanguage().contains("uk");
    }

    public static boolean isAr() {
        return LanguageUtils.getSystemLanguage().getLanguage().contains("ar");
    }

    public static boolean isSameTime(long minTime, long maxTime) {
        Calendar calendar = Calendar.getInstance();
        // Inputs are epoch seconds. The two times match only when year, month, day, hour and
        // minute all agree in the default time zone, so 119 and 120 differ while 120 and 179
        // match.
        calendar.setTimeInMillis(minTime * 1000L);
        int minYear = calendar.get(Calendar.YEAR);
        int minMonth = calendar.get(Calendar.MONTH);
        int minDay = calendar.get(Calendar.DAY_OF_MONTH);
        int minHour = calendar.get(Calendar.HOUR_OF_DAY);
        int minMininus = calendar.get(Calendar.MINUTE);

        calendar.setTimeInMillis(maxTime * 1000L);
        int maxYear = calendar.get(Calendar.YEAR);
        int maxMonth = calendar.get(Calendar.MONTH);
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        int maxHour = calendar.get(Calendar.HOUR_OF_DAY);
        int maxMininus = calendar.get(Calendar.MINUTE);

        return minYear == maxYear && minMonth == maxMonth && minDay ==maxDay && minHour == maxHour && minMininus == maxMininus;
    }

    /**
     * Same GMT+0 formatting as convertDate.
     */
    public static String toString(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));//设置为标准时区
        return sdf.format(date);
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhone(CharSequence email) {
        // Besides matching Patterns.PHONE, the text must be exactly 11 characters long.
        return !TextUtils.isEmpty(email)
                && Patterns.PHONE.matcher(email).matches()
                && email.length() == 11;
    }

    /**
     * Reads in 1024-byte chunks until the end of the stream, then closes both streams, so the
     * caller's stream cannot be read again.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        int len;
        byte[] bytes = new byte[1024];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(bytes)) != -1) {
            outStream.write(bytes, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    public static File createFile(String path, byte[] data) {
        // The file name is the current epoch milliseconds with a .png suffix, moved forward
        // by one while that name is already taken.
        long time = new Date().getTime();
        File file = new File(path, String.format("%s.png", time));
        // If the directory is missing, createNewFile throws. The catch below then skips the write,
        // and the exists check gives null.
        try {
            while (!file.createNewFile()) {
                time++;
                file = new File(path, String.format("%s.png", time));
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(data);
                fileOutputStream.flush();
            } catch (IOException e) {
                file.delete();
                return null;
            }
        } catch (IOException e) {
            // 忽略，下面通过文件是否存在判断结果
        }
        // A failed write removes the file and gives null. Otherwise the result is null only if
        // no file exists at that path afterwards.
        if (file.exists()) {
            return file;
        }
        return null;
    }

}

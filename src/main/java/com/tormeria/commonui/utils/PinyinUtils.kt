/*
 * Converts Chinese text to pinyin through the pinyin4j library. getFirstLetters keeps only the
 * initial of each character's first reading, while getPinyin appends whole readings in uppercase
 * without tones. Both skip characters outside U+4E00..U+9FA5 and take the first reading of
 * characters with several.
 */
package com.tormeria.commonui.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

object PinyinUtils {

    private val PINYIN_FIRST_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()

    /**
     * Appends the uppercase initial of the first pinyin reading of each character in
     * U+4E00..U+9FA5. Other characters, and characters with no reading, are dropped.
     */
    fun getFirstLetters(chinese: String): String {
        val pybuf = StringBuilder()
        val arr = chinese.toCharArray()
        for (curchar in arr) {
            val code = curchar.code
            // 19968..40869 is U+4E00..U+9FA5. Readings start with a lowercase letter, e.g. 中 reads
            // zhong1 and gives Z.
            if (code >= 19968 && code < 40870) {
                PinyinHelper.toHanyuPinyinStringArray(curchar)?.firstOrNull()?.let {
                    pybuf.append(PINYIN_FIRST_LETTERS[it[0] - 'a'])
                }
            }
        }
        return pybuf.toString()
    }

    fun getPinyin(chinese: String): String {
        val pybuf = StringBuilder()
        // Uppercase, no tone digits, and ü written as v, e.g. 绿 gives LV.
        val defaultFormat = HanyuPinyinOutputFormat()
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE)
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE)
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V)
        val arr = chinese.toCharArray()
        val regex = "[\\u4E00-\\u9FA5]+"
        try {
            val size = arr.size
            for (index in 0 until size) {
                val c = arr[index]
                // Each character is matched against the same range as getFirstLetters; readings
                // are joined with no separator, so 中国 gives ZHONGGUO.
                if (c.toString().matches(regex.toRegex())) {
                    val temp: Array<String>? = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat)
                    // A null or empty result (no reading) adds nothing.
                    if (temp != null && temp.isNotEmpty()) {
                        pybuf.append(temp[0])
                    }
                }
            }
        } catch (e: BadHanyuPinyinOutputFormatCombination) {
            // If the format is rejected, the stack trace is printed and the readings gathered so
            // far are returned.
            e.printStackTrace()
        }
        return pybuf.toString()
    }
}

/*
 * Maps the device's current locale to numeric language IDs under two schemes, V1 and V2, and
 * converts a V2 ID back to a V1 ID. The V1 lookup reads SystemUtils.getLanguage() and keys a fixed
 * table by bare language code, folding traditional-Chinese locales into one entry. The V2 lookup
 * reads the JVM default locale, keeps only its language and region, and tries three progressively
 * looser matches before falling back to zh-CN. The V2-to-V1 conversion groups V2 IDs by the
 * contiguous blocks that the V2 table gives each language. All members are stateless companion
 * functions that rebuild their maps on each call, so no call order is required.
 */
package com.tormeria.commponent.module.device.work

import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.SystemUtils
import java.util.Locale

/**
 * Holds only companion functions; instances carry no state.
 */
class SetLanguageUtil {

    companion object {

        private const val TAG = "SetLanguageUtil"
        /** 无效或未知语言ID的默认值 (0xFF) */
        private const val DEF_V1 = 0xFF
        /** V2 默认语言ID (zh-CN, 0xAF) */
        private const val DEF_V2_CN = 0xAF
        /** V2 英语语言ID (en-US, 0x53) */
        private const val DEF_V2_OVER = 0x53

        /**
         * Returns the V1 ID for the system language, or DEF_V1 when that language has no entry in
         * the table.
         */
        fun getLanguageIdV1(): Int {
            // Keys are bare language codes except "zh_TW", which stands for every
            // traditional-Chinese locale recognised below; the values skip 18 and 39, so IDs are
            // not contiguous.
            val countryLanguageMap = mapOf(
                "zh" to 0,
                "en" to 1,
                "it" to 2,
                "es" to 3,
                "pt" to 4,
                "ru" to 5,
                "ja" to 6,
                "zh_TW" to 7,
                "de" to 8,
                "ko" to 9,
                "th" to 10,
                "ar" to 11,
                "tr" to 12,
                "fr" to 13,
                "pl" to 14,
                "in" to 15,
                "ms" to 16,
                "fa" to 17, // 波斯语/伊朗语
                "iw" to 19, // 希伯来语
                "cs" to 20, // 捷克语
                "la" to 21, // 拉丁语
                "ro" to 22, // 罗马尼亚语
                "nl" to 23, // 荷兰语
                "vi" to 24, // 越南语
                "da" to 25, // 丹麦语
                "sv" to 26, // 瑞典语
                "nb" to 27, // 挪威语
                "fi" to 28, // 芬兰语
                "uk" to 29, // 乌克兰语
                "sl" to 30, // 斯洛文尼亚语
                "hu" to 31, // 匈牙利语
                "sr" to 32, // 塞尔维亚语
                "et" to 33, // 爱沙尼亚语
                "lv" to 34, // 拉脱维亚语
                "lt" to 35, // 立陶宛语
                "my" to 36, // 缅甸语
                "bn" to 37, // 孟加拉语
                "hi" to 38, // 印地语
                "tl" to 40, // 菲律宾语
                "hr" to 41, // 克罗地亚语
                "km" to 42, // 高棉语

            )

            // 获取系统语言与国家信息
            val devLanguage = SystemUtils.getLanguage()
            val devLang = devLanguage.language
            // Matching uses the locale's full toString() form, so region and script both count:
            // zh_HK or zh_CN_#Hant becomes "zh_TW" (ID 7), while zh_CN or a plain zh stays "zh"
            // (ID 0).
            val languageId = if ("zh_TW" == devLanguage.toString() ||
                "zh_HK" == devLanguage.toString() ||
                "zh_MO" == devLanguage.toString() ||
                "zh_CN_#Hant" == devLanguage.toString() ||
                "zh_HK_#Hant" == devLanguage.toString() ||
                "zh_TW_#Hant" == devLanguage.toString() ||
                "zh_MO_#Hant" == devLanguage.toString()) {
                "zh_TW"
            } else {
                // Every other locale drops its region, e.g. pt_BR and pt_PT both look up "pt" and
                // give 4.
                devLang
            }
            LogUtils.i("SetLanguageUtil", "getLanguageIdV1: $languageId")
            // 查找语言ID并处理未知语言ID
            val id = countryLanguageMap[languageId]
            // A language absent from the table, such as el, yields DEF_V1 (0xFF).
            return id ?: DEF_V1 // 未指定映射时返回未知标记
        }

        /**
         * 将设备返回的V2协议语言代码转换为V1协议语言代码
         *
         * @param languageIdV2 设备返回的V2协议语言代码
         * @return 对应的V1协议语言代码，未识别时为 0x00
         */
        fun getLanguageIdV1FromV2(languageIdV2: Int): Int {
            // Starts at 0 and stays 0 when no branch matches, so an unrecognised V2 ID comes back
            // as 0.
            var languageIdV1: Int = 0
            LogUtils.d("SetLanguageUtil", "getLanguageIdV1FromV2: V2=0x${languageIdV2.toString(16).uppercase(
                Locale.ROOT)}")

            // Branches are tested top to bottom, but none of the ranges or lists overlap, so their
            // order does not change the result; the ranges follow the V2 table's per-language
            // blocks, e.g. 0x4C (en-IN) lies in 0x46..0x54 and maps to 1.
            when (languageIdV2) {
                // --- Basic Mapping: V2 (new) -> V1 (old) ---
                0xAF -> { // zh-CN
                    languageIdV1 = 0
                }
                in 0x46..0x54 -> { // en-* (AU, CA, GB, etc.)
                    languageIdV1 = 1
                }
                in listOf(0xB2, 0xB3) -> { // zh-TW, zh-HK
                    languageIdV1 = 7
                }
                in 0x55..0x6A -> { // es-* (AR, BO, CL, etc.)
                    languageIdV1 = 3
                }
                in 0x70..0x73 -> { // fr-* (BE, CA, CH, FR)
                    languageIdV1 = 13
                }
                in listOf(0x7E, 0x7F) -> { // it-* (IT, CH)
                    languageIdV1 = 2
                }
                in listOf(0x42, 0x43, 0x44) -> { // de-* (AT, CH, DE)
                    languageIdV1 = 8
                }
                0x80 -> { // ja-JP
                    languageIdV1 = 6
                }
                0x86 -> { // ko-KR
                    languageIdV1 = 9
                }
                0x9B -> { // ru-RU
                    languageIdV1 = 5
                }
                in listOf(0x98, 0x99) -> { // pt-* (BR, PT)
                    languageIdV1 = 4
                }
                0xA8 -> { // tr-TR
                    languageIdV1 = 12
                }
                0xAC -> { // vi-VN
                    languageIdV1 = 24
                }
                0xA7 -> { // th-TH
                    languageIdV1 = 10
                }
                in 0x28..0x39 -> { // ar-* (AE, BH, DZ, etc.)
                    // Any value in the range maps to 11, including 0x2C, which has no entry in the
                    // V2 table.
                    languageIdV1 = 11
                }
                0x96 -> { // pl-PL
                    languageIdV1 = 14
                }
                in listOf(0x93, 0x94) -> { // nl-BE & nl-NL
                    languageIdV1 = 23
                }
                else -> {
                    // Log a warning for unknown V2 IDs
                    LogUtils.w("SetLanguageUtil", "未识别的V2语言ID: 0x${languageIdV2.toString(16).uppercase(Locale.ROOT)}，使用默认值0x00")
                }
            }
            LogUtils.d("SetLanguageUtil", "getLanguageIdV1FromV2: V2=0x${languageIdV2.toString(16).uppercase(Locale.ROOT)} -> V1=0x${languageIdV1.toString(16).uppercase(
                Locale.ROOT)}")
            // Example: 0x6D (fa-IR) matches no branch, logs the warning and returns 0.
            return languageIdV1
        }

        /**
         * Returns the V2 ID for Locale.getDefault(), not for SystemUtils.getLanguage() as V1 does,
         * and falls back to zh-CN's 0xAF when nothing matches.
         */
        fun getLanguageIdV2(): Int {
            // 映射 IETF BCP 47 语言标签到 V2 ID
            val localeMap = mapOf(
                "af-ZA" to 0x26,
                "am-ET" to 0x27,
                "ar-AE" to 0x28,
                "ar-BH" to 0x29,
                "ar-DZ" to 0x2A,
                "ar-EG" to 0x2B,
                "ar-IQ" to 0x2D,
                "ar-JO" to 0x2E,
                "ar-KW" to 0x2F,
                "ar-LB" to 0x30,
                "ar-LY" to 0x31,
                "ar-MA" to 0x32,
                "ar-OM" to 0x33,
                "ar-PS" to 0x34,
                "ar-QA" to 0x35,
                "ar-SA" to 0x36,
                "ar-SY" to 0x37,
                "ar-TN" to 0x38,
                "ar-YE" to 0x39,
                "az-AZ" to 0x3A,
                "bg-BG" to 0x3B,
                "bn-IN" to 0x3C,
                "bs-BA" to 0x3D,
                "ca-ES" to 0x3E,
                "cs-CZ" to 0x3F,
                "cy-GB" to 0x40,
                "da-DK" to 0x41,
                "de-AT" to 0x42,
                "de-CH" to 0x43,
                "de-DE" to 0x44,
                "el-GR" to 0x45,
                "en-AU" to 0x46,
                "en-CA" to 0x47,
                "en-GB" to 0x48,
                "en-GH" to 0x49,
                "en-HK" to 0x4A,
                "en-IE" to 0x4B,
                "en-IN" to 0x4C,
                "en-KE" to 0x4D,
                "en-NG" to 0x4E,
                "en-NZ" to 0x4F,
                "en-PH" to 0x50,
                "en-SG" to 0x51,
                "en-TZ" to 0x52,
                "en-US" to 0x53,
                "en-ZA" to 0x54,
                "es-AR" to 0x55,
                "es-BO" to 0x56,
                "es-CL" to 0x57,
                "es-CO" to 0x58,
                "es-CR" to 0x59,
                "es-CU" to 0x5A,
                "es-DO" to 0x5B,
                "es-EC" to 0x5C,
                "es-ES" to 0x5D,
                "es-GQ" to 0x5E,
                "es-GT" to 0x5F,
                "es-HN" to 0x60,
                "es-MX" to 0x61,
                "es-NI" to 0x62,
                "es-PA" to 0x63,
                "es-PE" to 0x64,
                "es-PR" to 0x65,
                "es-PY" to 0x66,
                "es-SV" to 0x67,
                "es-US" to 0x68,
                "es-UY" to 0x69,
                "es-VE" to 0x6A,
                "et-EE" to 0x6B,
                "eu-ES" to 0x6C,
                "fa-IR" to 0x6D,
                "fi-FI" to 0x6E,
                "fil-PH" to 0x6F,
                "fr-BE" to 0x70,
                "fr-CA" to 0x71,
                "fr-CH" to 0x72,
                "fr-FR" to 0x73,
                "ga-IE" to 0x74,
                "gl-ES" to 0x75,
                "gu-IN" to 0x76,
                "he-IL" to 0x77,
                "hi-IN" to 0x78,
                "hr-HR" to 0x79,
                "hu-HU" to 0x7A,
                "hy-AM" to 0x7B,
                "id-ID" to 0x7C,
                "is-IS" to 0x7D,
                "it-CH" to 0x7E,
                "it-IT" to 0x7F,
                "ja-JP" to 0x80,
                "jv-ID" to 0x81,
                "ka-GE" to 0x82,
                "kk-KZ" to 0x83,
                "km-KH" to 0x84,
                "kn-IN" to 0x85,
                "ko-KR" to 0x86,
                "lo-LA" to 0x87,
                "lt-LT" to 0x88,
                "lv-LV" to 0x89,
                "mk-MK" to 0x8A,
                "ml-IN" to 0x8B,
                "mn-MN" to 0x8C,
                "mr-IN" to 0x8D,
                "ms-MY" to 0x8E,
                "mt-MT" to 0x8F,
                "my-MM" to 0x90,
                "nb-NO" to 0x91,
                "ne-NP" to 0x92,
                "nl-BE" to 0x93,
                "nl-NL" to 0x94,
                "pa-IN" to 0x95,
                "pl-PL" to 0x96,
                "ps-AF" to 0x97,
                "pt-BR" to 0x98,
                "pt-PT" to 0x99,
                "ro-RO" to 0x9A,
                "ru-RU" to 0x9B,
                "si-LK" to 0x9C,
                "sk-SK" to 0x9D,
                "sl-SI" to 0x9E,
                "so-SO" to 0x9F,
                "sq-AL" to 0xA0,
                "sr-RS" to 0xA1,
                "sv-SE" to 0xA2,
                "sw-KE" to 0xA3,
                "sw-TZ" to 0xA4,
                "ta-IN" to 0xA5,
                "te-IN" to 0xA6,
                "th-TH" to 0xA7,
                "tr-TR" to 0xA8,
                "uk-UA" to 0xA9,
                "ur-IN" to 0xAA,
                "uz-UZ" to 0xAB,
                "vi-VN" to 0xAC,
                "zh-CN" to 0xAF,
                "zh-HK" to 0xB2,
                "zh-TW" to 0xB3,
                "zu-ZA" to 0xB4,
            )

            // 获取当前语言标识
            val currentLocale = Locale.getDefault()
            // Rebuilding from language and region alone drops script and variants, so a zh-Hant-TW
            // default becomes "zh-TW" (0xB3) and zh-Hant with region CN becomes "zh-CN" (0xAF).
            val appLocale = Locale.Builder()
                .setLanguage(currentLocale.language)
                .setRegion(currentLocale.country)
                .build()
            // Produces hyphenated tags in the same form as the localeMap keys; with no region the
            // tag is the bare language, e.g. "fr", which misses the exact match and falls through
            // to the language-code steps.
            val appLang = appLocale.toLanguageTag()
            LogUtils.i(TAG, "getLanguageIdV2: $appLang")
            // 轴 1: 首次精确匹配
            val firstMatch = localeMap[appLang]
            LogUtils.i(TAG, "getLanguageIdV2 首次匹配 hit: $firstMatch")
            // An exact hit returns immediately, e.g. en-GB gives 0x48, so the regional defaults
            // below never override a listed region.
            if (firstMatch != null) return firstMatch
            // 轴 2: 语言码匹配
            val lanCode = appLang.split("-").firstOrNull()
            // lanCode is the part before the first hyphen, e.g. "fr" from "fr-MA".
            LogUtils.i(TAG, "getLanguageIdV2 首次匹配未命中 lanCode: $lanCode")
            if (lanCode == null) return DEF_V2_CN
            // 主流语言的默认地区 V2 ID
            val primaryLanguageMap = mapOf(
                "ar" to 0x28,  // ar-AE
                "de" to 0x44,  // de-DE
                "en" to 0x53,  // en-US
                "es" to 0x5D,  // es-ES
                "fr" to 0x73,  // fr-FR
                "it" to 0x7F,  // it-IT
                "nl" to 0x94,  // nl-NL
                "pt" to 0x99,  // pt-PT
                "sw" to 0xA3,  // sw-KE
                "zh" to 0xAF   // zh-CN
            )

            // Step two covers only the languages listed in primaryLanguageMap: fr-MA misses the
            // exact match but gets fr-FR's 0x73 here.
            val secondMatch = primaryLanguageMap[lanCode]
            LogUtils.i(TAG, "getLanguageIdV2 二次匹配 hit: $secondMatch")
            if (secondMatch != null) return secondMatch
            // 轴 3: 语言码匹配
            val thirdMatch = localeMap.entries.firstNotNullOfOrNull { (code, id) ->
                if (code.startsWith("$lanCode-")) id else null
            }
            LogUtils.i(TAG, "getLanguageIdV2 三次匹配 hit: $thirdMatch")
            // thirdMatch is the ID of the first localeMap entry, in insertion order, whose key
            // starts with the language code plus a hyphen; the hyphen keeps "fi" from matching
            // "fil-PH". Example: ta-LK misses steps one and two and gets ta-IN's 0xA5.
            if (thirdMatch != null) return thirdMatch
            LogUtils.i(TAG, "getLanguageIdV2 全未匹配返回默认值")
            // Languages with no localeMap key at all, e.g. ha-NG, end here with 0xAF.
            return DEF_V2_CN
        }
    }
}

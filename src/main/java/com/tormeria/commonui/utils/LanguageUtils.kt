/*
 * Maps a language code to its display name by an exact string match against 52 codes. Each name is
 * loaded from a string resource through the given Context, so it follows that context's locale.
 * Any other code yields an empty string, including differently cased or region-qualified ones such
 * as "EN" or "en-US".
 */
package com.tormeria.commonui.utils

import android.content.Context
import com.tormeria.commonui.R

object LanguageUtils {
    /**
     * 获取对应语言的名称
     */
    fun getLanguageStr(mContext: Context, code: String): String {
        // The when is an expression, so each branch's string is returned directly; branch order
        // does not matter because every code appears once.
        return when (code) {
            "en" -> {
                // Names come from resources, so adding a language needs both a new branch and a
                // matching string resource.
                mContext.getString(R.string.language_en)
            }
            "zh" -> {
                mContext.getString(R.string.language_zh)
            }
            "fr" -> {
                mContext.getString(R.string.language_fr)
            }
            "ar" -> {
                mContext.getString(R.string.language_ar)
            }
            "fa" -> {
                // fa and ir are matched separately and read separate resources.
                mContext.getString(R.string.language_fa)
            }
            "de" -> {
                mContext.getString(R.string.language_de)
            }
            "it" -> {
                mContext.getString(R.string.language_it)
            }
            "ja" -> {
                mContext.getString(R.string.language_ja)
            }
            "ko" -> {
                mContext.getString(R.string.language_ko)
            }
            "ru" -> {
                mContext.getString(R.string.language_ru)
            }
            "es" -> {
                mContext.getString(R.string.language_es)
            }
            "bn" -> {
                mContext.getString(R.string.language_bn)
            }
            "pot" -> {
                // pot is a three-letter code matched exactly as written.
                mContext.getString(R.string.language_pot)
            }
            "id" -> {
                mContext.getString(R.string.language_id)
            }
            "ms" -> {
                mContext.getString(R.string.language_ms)
            }
            "ir" -> {
                mContext.getString(R.string.language_ir)
            }
            "fil" -> {
                // fil is matched only in this three-letter form.
                mContext.getString(R.string.language_fil)
            }
            "hi" -> {
                mContext.getString(R.string.language_hi)
            }
            "pt" -> {
                mContext.getString(R.string.language_pt)
            }
            "ur" -> {
                mContext.getString(R.string.language_ur)
            }
            "sv" -> {
                mContext.getString(R.string.language_sv)
            }
            "no" -> {
                // "no" is an ordinary string key here, compared like the others.
                mContext.getString(R.string.language_no)
            }
            "da" -> {
                mContext.getString(R.string.language_da)
            }
            "fi" -> {
                mContext.getString(R.string.language_fi)
            }
            "el" -> {
                mContext.getString(R.string.language_el)
            }
            "he" -> {
                // The code he reads the resource named language_iw; the code iw itself has no
                // branch and returns an empty string.
                mContext.getString(R.string.language_iw)
            }
            "th" -> {
                mContext.getString(R.string.language_th)
            }
            "tr" -> {
                mContext.getString(R.string.language_tr)
            }
            "hu" -> {
                mContext.getString(R.string.language_hu)
            }
            "cs" -> {
                mContext.getString(R.string.language_cs)
            }
            "ro" -> {
                mContext.getString(R.string.language_ro)
            }
            "nl" -> {
                mContext.getString(R.string.language_nl)
            }
            "pl" -> {
                mContext.getString(R.string.language_pl)
            }
            "uk" -> {
                mContext.getString(R.string.language_uk)
            }
            "ca" -> {
                mContext.getString(R.string.language_ca)
            }
            "az" -> {
                // az and kk are matched without script suffixes, so a tag like az-Latn goes to the
                // empty default.
                mContext.getString(R.string.language_az)
            }
            "vi" -> {
                mContext.getString(R.string.language_vi)
            }
            "bg" -> {
                mContext.getString(R.string.language_bg)
            }
            "ne" -> {
                // Like every branch, this depends on the R.string entry existing at compile time;
                // a missing resource fails the build rather than failing at runtime.
                mContext.getString(R.string.language_ne)
            }
            "la" -> {
                mContext.getString(R.string.language_la)
            }
            "kk" -> {
                mContext.getString(R.string.language_kk)
            }
            "mr" -> {
                mContext.getString(R.string.language_mr)
            }
            "si" -> {
                mContext.getString(R.string.language_si)
            }
            "te" -> {
                mContext.getString(R.string.language_te)
            }
            "ta" -> {
                mContext.getString(R.string.language_ta)
            }
            "km" -> {
                mContext.getString(R.string.language_km)
            }
            "my" -> {
                mContext.getString(R.string.language_my)
            }
            "lo" -> {
                mContext.getString(R.string.language_lo)
            }
            "pa" -> {
                mContext.getString(R.string.language_pa)
            }
            "kn" -> {
                mContext.getString(R.string.language_kn)
            }
            "ml" -> {
                mContext.getString(R.string.language_ml)
            }
            "sw" -> {
                // Last listed code; anything else falls to the empty-string branch, so an empty
                // result means the code is unsupported.
                mContext.getString(R.string.language_sw)
            }
            else -> "" // 其他语言返回空字符串
        }
    }
}

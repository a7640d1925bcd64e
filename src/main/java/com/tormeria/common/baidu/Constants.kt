/*
 * Holds compile-time settings for the content-check calls: endpoint hosts and paths, key pairs,
 * app and template identifiers, and an expiry period. BceRequestMsg joins AI_BASE_URL with one of
 * the URIs and sends AI_APP_ID and AI_TEMPLATE_ID in each body.
 */
package com.tormeria.common.baidu

object Constants {

    const val AI_SHU_MEI_AK = "YOUR_SHU_MEI_ACCESS_KEY"
    const val AI_SHU_MEI_EVENT_ID = "healthy_life"
    const val AI_SHU_MEI_APP_ID = "default"
    const val AI_SHU_MEI_T2T_CHECK_URL = "http://api-text-bj.fengkongcloud.com/text/v4"
    const val AI_SHU_MEI_T2P_CHECK_URL = "http://api-img-bj.fengkongcloud.com/image/v4"

    const val ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID"
    const val SECRET_ACCESS_KEY = "YOUR_SECRET_ACCESS_KEY"
    const val HOST = "afd.bj.baidubce.com"
    const val METHOD = "POST"
    const val EXPIRATION_PERIOD = 3600
    /**
     * Keep this without a trailing slash, because both URIs begin with "/" and are appended
     * directly.
     */
    const val AI_BASE_URL = "https://afd.bj.baidubce.com"
    const val AI_BASE_INPUT_URI = "/rcs/llm/input/analyze"
    const val AI_BASE_OUTPUT_URI = "/rcs/llm/output/analyze"
    const val AI_APP_ID = "YOUR_APP_ID"
    const val AI_TEMPLATE_ID = "healthy_life"
}

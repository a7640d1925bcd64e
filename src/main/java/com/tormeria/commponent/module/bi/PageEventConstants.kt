package com.tormeria.commponent.module.bi

/**
 * Keys of the page and event points posted through PageEventManager.
 */
object PageEventConstants {
    const val WEARFIT_AI_REQUEST = "wearfit_ai_request"
    const val SOUND_SIMTER_DURATION = "sound_simter_duration"
    const val POINTS_HEAD_LINES_03 = "points_head_lines_03"
    const val EVENT_HOME_ALL_COURSE = "event_home_all_course"
    const val PAGE_HOME_RECOMMEND_COURSE = "page_home_recommend_course"
}

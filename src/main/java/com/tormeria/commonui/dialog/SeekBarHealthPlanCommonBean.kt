/*
 * Carries a seek bar's range, its mutable starting progress and three flag values (defaults 100,
 * 50 and 1). It also holds the flags' shared visibility, hidden by default, and the ids of the
 * three flag views.
 */
package com.tormeria.commonui.dialog

import android.view.View
import com.tormeria.commonui.R

data class SeekBarHealthPlanCommonBean(
    val max: Int,
    val min: Int,
    var defaultProgress: Int,
    val progressFlagMax: Int = 100,
    val progressFlagCenter: Int = 50,
    val progressFlagMin: Int = 1,
    var progressFlagVisible: Int = View.GONE,
    val progressFlagResIds: IntArray =
        intArrayOf(
            R.id.dialog_common_content_progress_flag_1,
            R.id.dialog_common_content_progress_flag_2,
            R.id.dialog_common_content_progress_flag_3,
        )
)

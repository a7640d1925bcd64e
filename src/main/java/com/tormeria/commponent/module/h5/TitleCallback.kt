package com.tormeria.commponent.module.h5

import android.content.Context
import android.view.View

/**
 * Title-bar actions of an H5 page (H5Config.titleCallback).
 */
interface TitleCallback {

    fun onClickMenu(context: Context, view: View)

    fun onClickExpand(context: Context, view: View)
}

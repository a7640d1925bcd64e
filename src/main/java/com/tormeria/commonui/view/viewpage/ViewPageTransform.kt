/*
 * Scales and fades ViewPager2 pages by their offset from the centre, down to half size and half
 * opacity when a page sits one full page away.
 */
package com.tormeria.commonui.view.viewpage

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ViewPageTransform : ViewPager2.PageTransformer {

    val DEFAULT_MIN_SCALE = 0.5f


     val DEFAULT_CENTER = 0.5f

    private val mMinScale: Float = DEFAULT_MIN_SCALE
    override fun transformPage(page: View, position: Float) {
        val w = page.width
        val h = page.height
        page.pivotX = (w / 2).toFloat()
        page.pivotY = (h / 2).toFloat()
        if (position < 0) {
            // Left of centre: position -0.5 gives 0.5 + 0.5 × 0.5 = 0.75 for scale and alpha, and
            // the pivot then moves to the right edge.
            val scaleFactor = mMinScale + (1 + position) * (1 - mMinScale)
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
            page.alpha = scaleFactor
            page.pivotX = w.toFloat()
        } else {
            val scaleFactor = mMinScale + (1 - position) * (1 - mMinScale)
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
            page.alpha = scaleFactor
            // Right of centre: position 0.5 gives 0.75, with pivotX at w × 0.25.
            page.pivotX = w * ((1 - position) * DEFAULT_CENTER);
        }


    }


}

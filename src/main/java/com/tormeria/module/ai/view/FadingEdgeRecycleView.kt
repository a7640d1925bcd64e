/*
 * A RecyclerView whose bottom fading-edge strength is fixed at zero, so any enabled fading edge is
 * drawn only at the top.
 */
package com.tormeria.module.ai.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class FadingEdgeRecycleView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun getBottomFadingEdgeStrength(): Float {
        return 0.0f
    }

}

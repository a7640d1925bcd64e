/*
 * Abstract FrameLayout base that makes each subclass supply refreshState; the overloaded
 * constructors default attrs to null and style to -1.
 */
package com.tormeria.commponent.module.energy

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class EnergyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = -1
) : FrameLayout(context, attrs, style) {
    abstract fun refreshState()
}

/*
 * Shows the unit price of an AiEnergyRule followed by a "/count unit" suffix, and hides the whole
 * view when no rule is given.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.tormeria.common.network.entity.aipay.AiEnergyRule
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.ViewAiEnergyExpendBinding

class AiEnergyExpendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with no parent, so the XML layout attributes of its root are not
     * applied; init adds that root as the only child.
     */
    private val mBinding: ViewAiEnergyExpendBinding = ViewAiEnergyExpendBinding
        .inflate(LayoutInflater.from(context))

    init {
        addView(mBinding.root)
    }

    fun setData(rule: AiEnergyRule?) {
        if (rule == null) {
            isVisible = false
            return
        }
        isVisible = true
        mBinding.tvValue.text = rule.chargeUnitPrice.toString()
        // The count appears only above 1. For example, chargeUnit 5 with chargeType 2 gives "/5"
        // plus the minutes string, while chargeUnit 1 gives only "/" plus the unit.
        val count = if (rule.chargeUnit > 1) "${rule.chargeUnit}" else ""
        // Only chargeType 0 and 1 are mapped explicitly; every other value, including negative
        // ones, falls through to the minutes string.
        val unit = when(rule.chargeType) {
            0 -> context.getString(R.string.youxiaohuodong_ci)
            1 -> context.getString(R.string.energy_number_unit)
            else -> context.getString(R.string.home_fenzhong)
        }
        mBinding.tvUnit.text = "/$count$unit"
    }

}

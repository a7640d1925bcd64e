/*
 * Binds each energy consumption record to a list row: the price shown as a deduction, the order
 * number, a feature label built from getProjectStr, and a formatted time. Tapping the copy icon
 * copies the order number to the clipboard and shows a toast.
 */
package com.tormeria.commponent.module.aipay

import com.blankj.utilcode.util.ClipboardUtils
import com.tormeria.common.network.entity.aipay.EnergyExpend
import com.tormeria.common.utils.DateUtil
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.ItemAiEnergyExpendBinding
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder

class EnergyExpendAdapter : BaseAdapter<EnergyExpend, ItemAiEnergyExpendBinding>(
    ItemAiEnergyExpendBinding::inflate
){
    /**
     * The prefix string is fetched lazily from context the first time a row is bound, not when the
     * adapter is built.
     */
    private val des by lazy { context.getString(R.string.energy_funtion) }

    override fun convert(holder: BaseViewHolder<ItemAiEnergyExpendBinding>, item: EnergyExpend) {
        holder.binding.tvCount.text="-"+item.price
        holder.binding.tvOrder.text=item.orderNo
        // For an ID that getProjectStr does not know, the label is just the prefix followed by a
        // space.
        holder.binding.tvProject.text="$des "+ getProjectStr(item.functionId)

        // consumeTime is formatted to second precision, for example 2024-05-01 13:05:09.
        holder.binding.tvTime.text=DateUtil.timestampConvertDate(item.consumeTime,"yyyy-MM-dd HH:mm:ss")

        holder.binding.ivCopy.setOnClickListener {
            ClipboardUtils.copyText(item.orderNo.toString())
            ToastUtils.showToast(context.getString(R.string.device_tip_2004))
        }
    }
}

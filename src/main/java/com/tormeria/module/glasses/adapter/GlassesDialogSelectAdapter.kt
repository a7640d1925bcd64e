/*
 * Shows each key-definition choice as a row with its function label from GlassesKeyFuncType and a
 * flag icon that is visible only while the item's isSelect is true, so a change of selection shows
 * only after the row is bound again.
 */
package com.tormeria.module.glasses.adapter

import android.view.View

import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.bean.GlassesKeyDefineBean
import com.tormeria.module.glasses.bean.GlassesKeyFuncType
import com.tormeria.module.glasses.databinding.ItemDialogSelectBinding

class GlassesDialogSelectAdapter : BaseAdapter<GlassesKeyDefineBean, ItemDialogSelectBinding>(ItemDialogSelectBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemDialogSelectBinding>, item: GlassesKeyDefineBean) {
        holder.binding.tvName.text = GlassesKeyFuncType.getKeyFuncStr(item.keyFunc)
        holder.binding.ivFlag.visibility = if (item.isSelect) View.VISIBLE else View.GONE
    }
}

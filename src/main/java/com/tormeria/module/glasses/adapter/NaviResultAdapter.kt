/*
 * Lists navigation search results as one row per place, showing its name and address.
 */
package com.tormeria.module.glasses.adapter

import android.text.TextUtils
import android.view.View
import com.tormeria.commonui.databinding.AdapterBaiduMapNaviItemBinding
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.commponent.module.device.work.NaviSearchBean

class NaviResultAdapter : BaseAdapter<NaviSearchBean, AdapterBaiduMapNaviItemBinding>(AdapterBaiduMapNaviItemBinding::inflate) {
    override fun convert(holder: BaseViewHolder<AdapterBaiduMapNaviItemBinding>, item: NaviSearchBean) {
        holder.binding.run {
            title.text = item.name
            content.text = item.address
            // An empty or null address hides the line with GONE, so the row shrinks to the title
            // alone instead of leaving a blank gap.
            content.visibility = if(TextUtils.isEmpty(item.address)) View.GONE else View.VISIBLE
        }
    }
}

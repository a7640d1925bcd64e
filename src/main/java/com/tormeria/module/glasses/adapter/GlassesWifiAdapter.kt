/*
 * Binds Wi-Fi entries to rows showing the SSID, a lock icon for secured networks, and a divider
 * under every row except the last.
 */
package com.tormeria.module.glasses.adapter

import android.view.View
import androidx.core.view.isVisible
import com.tormeria.common.utils.WifiInfo
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.databinding.ItemWifiInfoBinding

/**
 * wifi适配器
 */
class GlassesWifiAdapter : BaseAdapter<WifiInfo, ItemWifiInfoBinding>(
    ItemWifiInfoBinding::inflate
) {

    override fun convert(holder: BaseViewHolder<ItemWifiInfoBinding>, item: WifiInfo) {
        holder.binding.tvWifi.text = item.ssid
        holder.binding.ivLock.visibility = if (item.isWifiSecure()) View.VISIBLE else View.GONE
        // With five items, only position 4 hides its divider, since the check compares against
        // itemCount at bind time.
        val isLastItem = holder.position == itemCount - 1
        holder.binding.line.isVisible = !isLastItem
    }
}

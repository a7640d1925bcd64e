/*
 * Shows scanned devices with their name, lowercased MAC and an icon chosen by product id, and
 * registers the connect button as a child click target.
 */
package com.tormeria.module.glasses.adapter

import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.commponent.module.device.ScanDevice
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.databinding.ItemGlassesScanDeviceBinding
import java.util.Locale

class GlassesScanAdapter : BaseAdapter<ScanDevice, ItemGlassesScanDeviceBinding>(
    ItemGlassesScanDeviceBinding::inflate
) {
    var productId = 11

    init {
        addChildClickViewIds(R.id.device_scan_connect)
    }

    override fun convert(
        holder: BaseViewHolder<ItemGlassesScanDeviceBinding>,
        item: ScanDevice,
    ) {
        holder.binding.deviceScanName.text = item.bleName
        // Lowercases the MAC using the device's default locale.
        holder.binding.deviceScanMac.text = item.mac.lowercase(Locale.getDefault())
        // Items with productId 25 get the headset icon; every other value falls back to the
        // glasses icon.
        if(item.productId == 25){
            holder.binding.deviceScanIcon.setBackgroundResource(R.drawable.ic_search_headset_video)
        }else{
            holder.binding.deviceScanIcon.setBackgroundResource(R.drawable.ic_search_glasses)
        }
    }

}

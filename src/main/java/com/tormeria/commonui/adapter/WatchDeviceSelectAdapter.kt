package com.tormeria.commonui.adapter

import com.bumptech.glide.Glide
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.commonui.databinding.AdapterWatchDeviceSelectItemBinding
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder

/**
 * One row per device: its picture and its name (the alias, or the model name when none is set).
 */
class WatchDeviceSelectAdapter :
    BaseAdapter<DeviceModel, AdapterWatchDeviceSelectItemBinding>(AdapterWatchDeviceSelectItemBinding::inflate) {

    override fun convert(holder: BaseViewHolder<AdapterWatchDeviceSelectItemBinding>, item: DeviceModel) {
        holder.binding.tvName.text = item.equipmentAlias
        Glide.with(holder.binding.ivDevice).load(item.url).into(holder.binding.ivDevice)
    }
}

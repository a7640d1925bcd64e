/*
 * Binds share-picker cells that hold either a drawable resource id or a step-share detail bean. A
 * full bind sets the image and the selection marker, while a payload bind only refreshes the
 * marker for bean items.
 */
package com.tormeria.commponent.module.health

import android.view.View
import com.bumptech.glide.Glide
import com.tormeria.common.network.entity.health.StepShareBean
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.StepShareItemBinding
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder

class StepShareAdapter :
    BaseAdapter<Any, StepShareItemBinding>(StepShareItemBinding::inflate) {

    override fun convert(holder: BaseViewHolder<StepShareItemBinding>, item: Any) {
        holder.binding.apply {
            // Int items are local drawable resource ids: they get the image directly, always hide
            // the selection marker and return before the bean path.
            if(item is Int){
                imageView.setImageResource(item)
                selectPosition.visibility = View.GONE
                return
            }
            // Any item that is neither an Int nor a StepShareDetailBean throws ClassCastException
            // at this cast.
            val stepDetailBean = item as StepShareBean.StepShareDetailBean
            // Glide shows ic_share_icon_bg if the thumbnail load fails.
            Glide.with(context).load(stepDetailBean.thumbnail)
                .error(R.drawable.ic_share_icon_bg).into(holder.binding.imageView)
            ImageUtil.load(holder.binding.imageView,stepDetailBean.thumbnail)
            if(stepDetailBean.select){
                selectPosition.visibility = View.VISIBLE
            }else{
                selectPosition.visibility = View.GONE
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder<StepShareItemBinding>,
        item: Any,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        holder.binding.apply {
            // For an Int item the safe cast gives null, so a payload update leaves that cell
            // unchanged; only bean items re-read select.
            val stepDetailBean = item as? StepShareBean.StepShareDetailBean?:return
            if(stepDetailBean.select){
                selectPosition.visibility = View.VISIBLE
            }else{
                selectPosition.visibility = View.GONE
            }
        }
    }
}

/*
 * A single share option: an icon above a text label. It inflates its own layout into itself and
 * waits for initItem to fill in the icon, the text and the click action.
 */
package com.tormeria.commonui.dialog.sharedialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.tormeria.commonui.databinding.ItemBaseShareDialogBinding

class BaseShareItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    
    /**
     * With attachToParent set to true, the item layout becomes a child of this view.
     */
    private val mBinding: ItemBaseShareDialogBinding = ItemBaseShareDialogBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * descString and imageRes must be resource IDs. The click listener goes on the inner layout,
     * not on this view.
     */
    fun initItem(@StringRes descString: Int, @DrawableRes imageRes: Int,
                 onClick: View.OnClickListener
    ){
        mBinding.ivBaseShareDialogItemIcon.setImageResource(imageRes)
        mBinding.tvBaseShareDialogItemDesc.text = context.resources.getString(descString)
        mBinding.layoutBaseShareDialogItem.setOnClickListener(onClick)
    }
    
}

/*
 * Hosts a text banner in a popup with a transparent background. The popup takes no focus and does
 * not react to outside touches. The remaining methods pass data, position, text and clicks
 * straight to the banner.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.core.view.ViewCompat

import com.tormeria.commonui.databinding.ViewHotSearchPopTipBinding
import com.tormeria.commonui.popup.BasePopup

class CustomTextBannerPopupView(val context: Context) :
    BasePopup<ViewHotSearchPopTipBinding>(context) {

    init {
        initView()
    }

    fun initView(){
        ViewCompat.setBackground(mBinding.root, ColorDrawable(Color.TRANSPARENT))
        // With focus off, input keeps going to the window underneath the popup.
        isFocusable = false
        isOutsideTouchable = false
    }

    fun iniData(data: MutableList<String>){
        mBinding.hotSearchTextBanner.setDatas(data)
    }

    fun getCurrentPosition(): Int {
        return mBinding.hotSearchTextBanner.getCurrentPosition()
    }

    fun getCurrentText(): String?{
        return mBinding.hotSearchTextBanner.getCurrentText()
    }

    /**
     * The listener goes on the banner, not on the popup root.
     */
    fun setOnClickListener(l: View.OnClickListener){
        mBinding.hotSearchTextBanner.setOnClickListener(l)
    }

}

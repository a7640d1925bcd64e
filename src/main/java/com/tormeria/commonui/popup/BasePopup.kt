/*
 * Base popup that builds its content view from the ViewBinding named as its type argument, using
 * reflection. The init block inflates the binding before assigning contentView, then applies
 * defaults: wrap-content size, focusable, dismissed by outside touches, transparent background and
 * a drop shadow on the root.
 */
package com.tormeria.commonui.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ShadowUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.UIHelper

import java.lang.reflect.ParameterizedType

open class BasePopup<VB : ViewBinding>(
    context: Context,
) : PopupWindow(context) {
    lateinit var mContext: Context
    lateinit var mBinding: VB

    init {
        mContext = context
        mBinding = initViewBinding(LayoutInflater.from(context))
        contentView = mBinding.root
        init()
        initViews()
    }

    private fun init() {

    }

    /**
     * Looks at the direct superclass, or one level higher when the direct one is not
     * parameterized; a deeper hierarchy or a non-class type argument fails with a
     * ClassCastException.
     */
    private fun initViewBinding(inflater: LayoutInflater): VB {
        val genericSuperclass = if (javaClass.genericSuperclass is ParameterizedType) {
            javaClass.genericSuperclass
        } else {
            javaClass.superclass.genericSuperclass
        }
        val type = (genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // Calls the binding's static inflate(LayoutInflater), so the receiver passed to invoke is
        // null.
        return (type as Class<*>).getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
        ).invoke(null, inflater)!! as VB
    }

    private fun initViews() {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The shadow is applied to the binding root, so it follows the root's size under
        // wrap-content.
        ShadowUtils.apply(
            mBinding.root,
            ShadowUtils.Config()
                .setShadowColor(ContextCompat.getColor(mContext, R.color.color_2b000000))
                .setShadowRadius(UIHelper.dp2px(12f).toFloat())
                .setShadowSize(UIHelper.dp2px(4f))
        )
    }
}

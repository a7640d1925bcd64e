/*
 * Base for dialogs whose content is a view binding, with the binding class taken from the
 * subclass's generic argument. The constructor inflates the binding, sets it as content, widens
 * the window to screen width with a transparent background, and then calls initData. initViews is
 * deferred until the window attaches. As a result, initData in a subclass runs before that
 * subclass's own property initializers and init blocks.
 */
package com.tormeria.commonui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class BaseDialog<VB : ViewBinding> : Dialog {

    constructor(context: Context, style: Int) : super(context, style) {
        mBinding = initViewBinding(layoutInflater)
        mContext = context
        setContentView(mBinding.root)
        init()
        initData()
    }

    private fun init() {
        val window = this.window!!
        val dm = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(dm)
        window.setLayout(dm.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    lateinit var mBinding: VB
    lateinit var mContext: Context

    open fun initData() {}

    open fun initViews() {}


    override fun onAttachedToWindow() {
        // Runs view setup on each window attach, after the constructor has set content.
        initViews()
    }

    private fun initViewBinding(layoutInflater: LayoutInflater): VB {
        // Reads the type argument of the direct superclass. If that superclass is not
        // parameterized, the method looks one level higher, for example for a subclass of a
        // concrete dialog. Deeper chains fail the cast.
        val type = if (javaClass.genericSuperclass is ParameterizedType) {
            javaClass.genericSuperclass as ParameterizedType
        } else {
            javaClass.superclass.genericSuperclass as ParameterizedType
        }.actualTypeArguments[0] as Class<VB>
        // Calls the binding class's static inflate(LayoutInflater), so null is passed as the
        // receiver.
        return type.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    fun setGravity(gravity: Int) {
        window!!.setGravity(gravity)
    }

    fun setAnim(anim: Int) {
        window!!.setWindowAnimations(anim)
    }
}

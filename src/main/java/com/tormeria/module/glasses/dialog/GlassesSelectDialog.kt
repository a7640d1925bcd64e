/*
 * Shows a picker dialog at the bottom of the screen that lists key-function options for one key
 * type and reports which one is tapped. show() copies the list into data, marks the entry matching
 * the current function, fills the adapter and title, then displays the dialog. A tap marks that
 * entry, hands it to the callback and dismisses. data holds the same bean objects given to the
 * adapter, so a flag set through one is seen through the other.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.module.glasses.adapter.GlassesDialogSelectAdapter
import com.tormeria.module.glasses.bean.GlassesKeyDefineBean
import com.tormeria.module.glasses.bean.GlassesKeyFuncType
import com.tormeria.module.glasses.databinding.DialogRvSelectBinding

class GlassesSelectDialog(context: Context) :
    BaseDialog<DialogRvSelectBinding>(context, R.style.BaseDialog) {


    /**
     * Set by show(); when it is null, a tap only marks the entry and dismisses.
     */
    var mCallback: ((GlassesKeyDefineBean) -> Unit)? = null

    private val data = mutableListOf<GlassesKeyDefineBean>()


    private val adapter = GlassesDialogSelectAdapter()

    fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes data, which lines up with the adapter only because show() fills both
        // from the same list.
        data[position].isSelect = true
        mCallback?.invoke(data[position])
        dismiss()
    }


    override fun initViews() {
        super.initViews()
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            onItemClick(
                quickAdapter,
                view,
                position
            )
        }
        mBinding.rvSelect.adapter = adapter
        mBinding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val window: Window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(0)
        // Taps outside the window do not close the picker.
        setCanceledOnTouchOutside(false)
    }

    fun show(
        keyType: Int,
        keyFunc: Int,
        list: MutableList<GlassesKeyDefineBean>,
        callback: ((GlassesKeyDefineBean) -> Unit)? = null
    ) {
        mCallback = callback
        data.clear()
        data.addAll(list)
        // Example: with keyFunc 3, only beans whose keyFunc is 3 get isSelect true, and every
        // other bean is reset to false.
        list.forEach {
            it.isSelect = it.keyFunc == keyFunc
        }
        adapter.setList(list)
        mBinding.tvTitle.text = GlassesKeyFuncType.getKeyTypeStr(keyType)
        show()
    }
}

/*
 * Builds a popup by inflating a caller layout into the common content area of a CommonPopupView
 * and then wiring that layout's child views. The Builder creates its popup once, up front; every
 * step mutates that instance and returns the Builder for chaining, and builder() hands back the
 * same instance. addContentViewRoot must run before addClick, addImg, addRecyclerview or addText,
 * because they all look up ids in the lateinit view and would otherwise throw
 * UninitializedPropertyAccessException. Calling addContentViewRoot again replaces the content, and
 * later lookups then target the new layout.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tormeria.commonui.databinding.PopupBaseCommonBinding
import com.tormeria.commonui.popup.BasePopup
import com.tormeria.commonui.viewHolder.BaseAdapter

class CommonPopupView(val context: Context) : BasePopup<PopupBaseCommonBinding>(context) {
    open class Builder(private val context: Context) {
        private val commonPopupView = CommonPopupView(context)
        /**
         * Holds the most recently inflated content layout; every id lookup searches only inside
         * it.
         */
        private lateinit var view: View

        /**
         * 设置点击 事件 用于popup 内部 控件点击
         */
        fun addClick(@IdRes viewId: Int, onClick: () -> Unit): Builder {
            // A missing id makes the !! throw, and so does every lookup in this builder.
            view.findViewById<View>(viewId)!!.setOnClickListener {
                onClick.invoke()
            }
            return this
        }

        /**
         * 设置内容 布局
         */
        fun addContentViewRoot(@LayoutRes resource: Int): Builder {
            // The layout is inflated with no parent, so its root layout attributes come only from
            // the addView below.
            view = LayoutInflater.from(context).inflate(resource, null)
            // The area is cleared first, so it never holds more than one content layout.
            commonPopupView.mBinding.commonContentArea.removeAllViews()
            commonPopupView.mBinding.commonContentArea.addView(view)
            return this
        }

        /**
         * 设置内容 图片
         */
        fun addImg(@IdRes viewId: Int, url:String): Builder {
            // Glide loads asynchronously, so the image appears after the popup may already be
            // showing.
            Glide.with(context)
                .load(url)
                .into(view.findViewById<ImageView>(viewId)!!)
            return this
        }

        /**
         * 设置内容 RECYCLERVIEW
         */
        fun <T,VB: ViewBinding> addRecyclerview( @IdRes viewId: Int,adapter: BaseAdapter<T,VB>,list:List<T>,callback: OnItemClickListener): Builder {
            // The adapter is attached before its list and click listener are set.
            view.findViewById<RecyclerView>(viewId)!!.adapter = adapter
            adapter.setList(list)
            adapter.setOnItemClickListener(callback)
            return this
        }


        /**
         * 设置内容 TEXTVIEW
         */
        fun addText(@IdRes viewId: Int, str:String): Builder {
            view.findViewById<TextView>(viewId)!!.text = str
            return this
        }

        fun builder(): CommonPopupView {
            return commonPopupView
        }

        /**
         * Both flags take the same value, so an outside-touchable popup is also focusable and one
         * that is not outside-touchable is not focusable.
         */
        fun setOutsideTouchable(isOutsideTouchable: Boolean): Builder {
            commonPopupView.isOutsideTouchable = isOutsideTouchable
            commonPopupView.isFocusable = isOutsideTouchable
            return this
        }
    }
}

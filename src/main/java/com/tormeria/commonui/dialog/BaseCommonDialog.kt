/*
 * Configures and hands out a BaseCommonDialog through a chained Builder that edits the dialog's
 * bound views and a custom content view. The context constructor creates the dialog at once, shows
 * its bottom bar, makes it cancelable and centres it, so every later setter changes that same
 * instance. Call addContentViewRoot before any method that looks up ids in the content view,
 * because those methods read the shared view field and do nothing while it is null. Wheel-picker
 * selections are posted through a caller-supplied Handler with a 50 ms delay. builder() returns
 * the finished dialog without showing it.
 */
package com.tormeria.commonui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.widgets.WheelDatePicker
import com.bumptech.glide.Glide
import com.tormeria.common.base.BaseCallback
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogBaseCommonBinding
import com.tormeria.commonui.utils.UIHelper

/**
 * 默认样式的dialog 有标题、内容、左右两个按钮
 */
class BaseCommonDialog(context: Context) : BaseDialog<DialogBaseCommonBinding>(context, R.style.BaseDialog) {

    /**
     * Holds the context, the dialog being built and the inflated content view, which all id-based
     * lookups below search instead of the dialog's own fixed views.
     */
    open class Builder {
        private var context: Context? = null
        private var baseCommonDialog: BaseCommonDialog? = null
        /**
         * Stays null until addContentViewRoot runs, so the content-view setters skip their work
         * before then.
         */
        private var view: View? = null

        /**
         * Private, so outside callers must use the context constructor, the only one that creates
         * the dialog.
         */
        private constructor()

        constructor(context: Context) {
            this.context = context
            // The dialog is created here rather than in builder(), so setters can edit its binding
            // directly as they are chained.
            baseCommonDialog = BaseCommonDialog(context)
            baseCommonDialog!!.mBinding?.dialogBottomLayout?.setVisibility(View.VISIBLE)
            baseCommonDialog?.setCancelable(true)
            baseCommonDialog?.setGravity(Gravity.CENTER)
        }

        /**
         * Hands back the same instance the setters modified; showing it is left to the caller.
         */
        fun builder(): BaseCommonDialog {
            return baseCommonDialog!!
        }

        /**
         * 设置弹窗的布局
         */
        fun addContentViewRoot(resId: Int): Builder {
            // Inflated with no parent, so the root's layout_ attributes are not resolved against a
            // container during inflation.
            view = LayoutInflater.from(context).inflate(resId, null)
            // Clearing first means a second call replaces the content instead of stacking it, and
            // the view field then points at the newest layout.
            baseCommonDialog?.mBinding?.commonContentArea?.removeAllViews()
            baseCommonDialog?.mBinding?.commonContentArea?.addView(view)
            return this
        }

        /**
         * 设置弹窗的背景
         */
        fun setBackgroundRes(resId: Int): Builder {
            baseCommonDialog?.mBinding?.dialogCommonLayout?.setBackgroundResource(resId)
            return this
        }

        /**
         * 给布局中的view设置点击事件
         * @param viewRes 布局id
         */
        fun addViewOnclick(viewRes: Int, listener: View.OnClickListener?): Builder {
            // Only ids inside the content view are searched; an unknown id or a missing content
            // view leaves the call with no effect.
            view?.findViewById<View>(viewRes)?.setOnClickListener(listener)
            return this
        }

        /**
         * 通过id找到其中的布局
         * @param viewRes 布局id
         */
        fun <T : View?> findView(viewRes: Int): T? {
            // The cast to T is unchecked, so asking for the wrong view type fails only where the
            // caller uses the result.
            return view?.findViewById(viewRes)
        }

        /**
         * 设置弹窗标题
         * @param title 标题内容
         * @param titleColor 标题文字颜色
         */
        fun setTitle(title: String, titleColor: Int = 0): Builder {
            // Zero means keep the layout's colour, so fully transparent black cannot be set
            // through this parameter.
            if (titleColor != 0) {
                baseCommonDialog?.mBinding?.dialogCommonTitle?.setTextColor(titleColor)
            }
            baseCommonDialog?.mBinding?.dialogCommonTitle?.setText(title)
            // The title is shown for any string passed, including an empty one.
            baseCommonDialog?.mBinding?.dialogCommonTitle?.visibility = View.VISIBLE
            return this
        }

        /**
         * 设置弹窗背景图片
         * @param imageId 图片id
         */
        fun setGifBg(imageId: Int): Builder {
            // The layout background is cleared so the GIF layer behind it can be seen.
            baseCommonDialog?.mBinding?.dialogCommonLayout?.background = null
            baseCommonDialog?.mBinding?.dialogCommonGifBg?.visibility = View.VISIBLE
            // With no context nothing is loaded, though the GIF container has already been made
            // visible.
            context?.let {
                baseCommonDialog?.mBinding?.dialogGifBg?.let { gifView ->
                    Glide.with(it).asGif().load(imageId)
                        .into(gifView)
                }
            }
            return this
        }

        /**
         * 设置标题位置
         * @param gravity 位置
         */
        fun setTitleGravity(gravity: Int): Builder {
            baseCommonDialog?.mBinding?.dialogCommonTitle?.gravity = gravity
            return this
        }

        /**
         * 设置输入框内容 并监听输入变化
         * @param resId
         * @param content
         * @param callback
         */
        fun setEditContent(resId: Int, content: String, callback: BaseCallback<String>): Builder {
            val editContentTv: AppCompatEditText? = view?.findViewById(resId)
            // Empty content leaves the field's text and visibility untouched, but the watcher
            // below is still attached.
            if (!TextUtils.isEmpty(content)) {
                editContentTv?.setText(content)
                editContentTv?.visibility = View.VISIBLE
            }
            // Each call adds another watcher, so calling twice for one id reports every change
            // twice.
            editContentTv?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Always reports code 0; a null Editable turns into the string "null" through
                    // Kotlin's toString.
                    callback.callback(0, s.toString())
                }
            })
            return this
        }

        /**
         * 设置弹窗的内容文字
         * @param resId
         * @param des 描述内容
         */
        fun setDescribeTextContent(resId: Int, des: String): Builder {
            val describeTv: TextView? = view?.findViewById(resId)
            // An empty description changes nothing, so the view keeps whatever visibility its
            // layout gives it.
            if (!TextUtils.isEmpty(des)) {
                describeTv?.setText(des)
                describeTv?.visibility = View.VISIBLE
            }
            return this
        }

        /**
         * 设置弹窗其他的布局部分
         * @param resId view布局id 可找到的其他布局
         * @param content 文字内容
         */
        fun setTextContentTitle(resId: Int, content: String): Builder {
            // Same rule as the description setter: only non-empty text is written and made
            // visible.
            val describeTv: TextView? = view?.findViewById(resId)
            if (!TextUtils.isEmpty(content)) {
                describeTv?.setText(content)
                describeTv?.visibility = View.VISIBLE
            }
            return this
        }

        /**
         * 设置弹窗背景色
         * @param resId
         */
        fun setDialogBackground(resId: Int): Builder {
            context?.let {
                // resId must be a colour resource; it is resolved to a colour value through the
                // context before being applied.
                baseCommonDialog?.mBinding?.dialogCommonLayout?.setBackgroundColor(it.getColor(resId))
            }
            return this
        }

        /**
         * Suppression covers the seek bar's min setter, which exists only on newer API levels.
         */
        @SuppressLint("NewApi")
        fun addViewSeekBarListener(id: Int,
                                   bean: SeekBarHealthPlanCommonBean?,
                                   l: SeekBar.OnSeekBarChangeListener?): Builder {
            val seekBar: AppCompatSeekBar? = view?.findViewById(id)
            // The listener is attached before the range and progress are set, so setting progress
            // may already call it with fromUser false.
            seekBar?.setOnSeekBarChangeListener(l)
            // A null bean only sets the listener and keeps the layout's range and progress.
            bean?.let {
                seekBar?.max = bean.max
                seekBar?.min = bean.min
                seekBar?.progress = bean.defaultProgress
            }
            return this
        }

        fun addViewSelectDate(dateViewId: Int,
                              curYear: Int,
                              curMonth: Int,
                              curDay: Int,
                              visibleYear: Int = View.VISIBLE,
                              mHandler: Handler?,
                              visibleItemCount: Int = 3): Builder {
            val datePicker: WheelDatePicker? = view?.findViewById(dateViewId)
            datePicker?.setIndicator(false)
            // Selected items and other items get fixed colours here, independent of the theme.
            datePicker?.selectedItemTextColor = Color.parseColor("#ff7300")
            datePicker?.itemTextColor = Color.parseColor("#666666")
            datePicker?.itemTextSize = UIHelper.dp2px(20f)
            datePicker?.visibleItemCount = visibleItemCount
            datePicker?.itemSpace = UIHelper.dp2px(12f)
            // The picker's first child is treated as the group holding its wheels; children 0 and
            // 1 of that group are hidden only when visibleYear is GONE.
            val pickerView = datePicker?.getChildAt(0) as ViewGroup
            if (visibleYear == View.GONE) {
                pickerView.getChildAt(0)?.visibility = visibleYear
                pickerView.getChildAt(1)?.visibility = visibleYear
            }
            // The selection is applied 50 ms later on the handler's thread; with a null handler no
            // date is preselected.
            mHandler?.postDelayed({
                // Year and month are set before the day so the day is picked from that month's
                // list.
                datePicker.setYearAndMonth(curYear, curMonth)
                datePicker.setSelectedDay(curDay)
            }, 50)
            return this
        }

        @SuppressLint("NewApi")
        fun addViewSeekBarFlag(id: Int,
                               bean: SeekBarHealthPlanCommonBean?): Builder {
            val thicknessLayout: ConstraintLayout? = view?.findViewById(id)
            bean?.let {
                // The flag layout takes the bean's visibility value directly.
                thicknessLayout?.visibility = bean.progressFlagVisible
                // Returns early when flags are hidden or no ids are given; otherwise at least
                // three ids are expected.
                if (bean.progressFlagVisible != View.VISIBLE || bean.progressFlagResIds.isEmpty()) return this

                // Ids 0, 1 and 2 receive the min, centre and max values in that order.
                view?.findViewById<TextView>(bean.progressFlagResIds[0])?.text = bean.progressFlagMin.toString()
                view?.findViewById<TextView>(bean.progressFlagResIds[1])?.text = bean.progressFlagCenter.toString()
                view?.findViewById<TextView>(bean.progressFlagResIds[2])?.text = bean.progressFlagMax.toString()
            }
            return this
        }

        fun setCancelTouchOut(isOut: Boolean): Builder {
            // Despite the name, this toggles full cancelability through setCancelable, the back
            // key included.
            baseCommonDialog?.setCancelable(isOut)
            return this
        }

        /**
         * A null or empty label keeps the layout's text; the new listener replaces any earlier
         * one.
         */
        fun setRightBtnListener(rightText: String? = "", listener: View.OnClickListener): Builder {
            if (!TextUtils.isEmpty(rightText))
                baseCommonDialog?.mBinding?.dialogBottomRightBtn?.text = rightText
            baseCommonDialog?.mBinding?.dialogBottomRightBtn?.setOnClickListener(listener)
            return this
        }

        fun setLeftBtnListener(listener: View.OnClickListener): Builder {
            // Only the click listener changes; the left button keeps its layout text.
            baseCommonDialog?.mBinding?.dialogBottomLeftBtn?.setOnClickListener(listener)
            return this
        }

        fun setBottomLayoutVisible(visible: Int): Builder {
            // Expects View.VISIBLE, INVISIBLE or GONE.
            baseCommonDialog?.mBinding?.dialogBottomLayout?.visibility = visible
            return this
        }

        fun setGravity(gravityType: Int): Builder {
            baseCommonDialog?.setGravity(gravityType)
            return this
        }

        fun addViewSelectTime(hourViewId: Int,
                              minViewId: Int,
                              curHour: Int,
                              curMin: Int,
                              mHandler: Handler?): Builder {
            val hourPicker: WheelPicker? = view?.findViewById(hourViewId)
            hourPicker?.setIndicator(false)
            val minPicker: WheelPicker? = view?.findViewById(minViewId)
            minPicker?.setIndicator(false)

            val hourList = mutableListOf<String>()
            // 24 entries "00" to "23", so a position equals its hour: curHour 7 selects position
            // 7, shown as "07".
            for (i in 0..23) {
                val index = String.format("%02d", i)
                hourList.add(index)
            }
            hourPicker?.setData(hourList)
            val minList = mutableListOf<String>()
            // 60 entries "00" to "59", so curMin is also used directly as the position.
            for (i in 0..59) {
                val index = String.format("%02d", i)
                minList.add(index)
            }
            minPicker?.setData(minList)

            // Preselection waits 50 ms; without a handler both wheels stay at their default
            // positions.
            mHandler?.postDelayed({
                hourPicker?.setSelectedItemPosition(curHour)
                minPicker?.setSelectedItemPosition(curMin)
            }, 50)
            return this
        }

        /**
         * 设置中间的图片view 加载gif图
         *
         * @param imageResId view布局id 可找到的其他布局
         * @param imageId
         * @param isGif
         */
        fun setImageView(imageResId: Int, imageId: Int, isGif: Boolean = false): Builder {
            val imageView: ImageView? = view?.findViewById(imageResId)
            // When isGif is true but the context or image view is missing, the method still
            // returns the builder with nothing loaded.
            if (isGif) {
                context?.let {
                    if (imageView != null) {
                        Glide.with(it).asGif()
                            .load(imageId)
                            .into(imageView)
                        return this
                    }
                }
            } else {
                // A null context passes a null drawable, which clears the image.
                imageView?.setImageDrawable(context?.let {
                    ContextCompat.getDrawable(it, imageId)
                })
            }
            return this
        }

        /**
         * 设置中间的图片view 加载网络图片
         *
         * @param imageResId view布局id 可找到的其他布局
         * @param imageUrl
         */
        fun setImageView(imageResId: Int, imageUrl: String): Builder {
            // The URL is loaded through Glide; with no context or no matching view nothing is
            // requested.
            val imageView: ImageView? = view?.findViewById(imageResId)
            context?.let {
                if (imageView != null) {
                    Glide.with(it)
                        .load(imageUrl)
                        .into(imageView)
                }

            }
            return this
        }

        fun setMargin(left: Int, right: Int): Builder {
            // Margins are in pixels, and the layout params are assigned back so the layout takes
            // the new values.
            val layoutParams =
                baseCommonDialog?.mBinding?.dialogCommonLayout?.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = left
            layoutParams.rightMargin = right
            baseCommonDialog?.mBinding?.dialogCommonLayout?.layoutParams = layoutParams
            // The spacer is hidden so only the new side margins set the dialog's horizontal inset.
            baseCommonDialog?.mBinding?.dialogCommonSpace?.visibility = View.GONE
            return this
        }

        fun setMarginBottom(): Builder {
            val dialogWindow: Window? = baseCommonDialog?.window
            val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
            // verticalMargin is a fraction of the window's container height, so 0.02 on a 2000 px
            // screen gives about 40 px.
            lp?.verticalMargin = 0.02F
            dialogWindow?.attributes = lp
            return this
        }

        /**
         * Hides the button group, grows the image from 10% to full size around its centre over 1.5
         * s, then shows the buttons again.
         */
        fun setViewAnim(resId: Int, btnResId: Int): Builder {
            val imageView: ImageView? = view?.findViewById(resId)
            val btn: LinearLayoutCompat? = view?.findViewById(btnResId)
            btn?.visibility = View.GONE
            //0.1 ~ 1.0, 均表示是在动画之后相对于自身的大小比例值。
            //缩放中心点为自身的中心
            val scaleAnimation = ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
            //执行效果 动画执行时间 毫秒
            scaleAnimation.duration = 1500
            //结束后保持最终状态
            scaleAnimation.fillAfter = true
            imageView?.startAnimation(scaleAnimation)
            // Adding the listener after startAnimation still catches the end, since the animation
            // only runs on a later draw pass.
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                //动画结束后显示按钮
                override fun onAnimationEnd(animation: Animation?) {
                    btn?.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            return this
        }
    }

}

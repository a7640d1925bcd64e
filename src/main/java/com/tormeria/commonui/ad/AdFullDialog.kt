/*
 * Shows an ad popup from a DialogAdModel. showDialog records the show under model.id, fills the
 * optional introduction and button, starts the image load and opens the dialog. initViews makes
 * the window transparent, pins it to the top at 85% of the display width, and wires up the close
 * icon, the image and the button. Clicks on the image or the button call callBack before
 * dismissing. Every dismiss call records a close for advId. Once the bitmap arrives, the image
 * view's height is recomputed so the picture keeps its aspect ratio at the view's width.
 */
package com.tormeria.commonui.ad

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tormeria.common.network.entity.opts.DialogAdModel
import com.tormeria.common.opt.AdvDialogHelper
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogFullBinding
import com.tormeria.commonui.dialog.BaseDialog
import kotlin.math.roundToInt

/**
 * The show is recorded under model.id, but the close is recorded under this constructor's advId.
 */
class AdFullDialog(
    context: Context,
    val model: DialogAdModel,
    private val advId: String
) : BaseDialog<DialogFullBinding>(context, R.style.fullDialog) {

    private fun setBtnText(btnText: String?) {
        // A null or empty title hides the button with GONE, so it takes no space. Otherwise the
        // button shows that text.
        if (TextUtils.isEmpty(btnText)) {
            mBinding.btn.visibility = View.GONE
        } else {
            mBinding.btn.visibility = View.VISIBLE
            mBinding.btn.text = btnText
        }
    }

    private fun setImageView(url: String) {
        val listener = object : RequestListener<Bitmap> {
            // Returning false leaves failure handling to Glide. The view's height stays as it was.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ) = false

            override fun onResourceReady(
                resource: Bitmap,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Scales the height to the view's inner width. Example: inner width 600px and a
                // 1200x800 bitmap give a ratio of 0.5, so the height is 400 plus the top and
                // bottom padding. Returning false still lets Glide put the bitmap into the view.
                val params = mBinding.ivAdv.layoutParams
                //控件宽度
                val width = (mBinding.ivAdv.width - mBinding.ivAdv.paddingLeft - mBinding.ivAdv.paddingRight).toFloat()
                //获得加载后图片的宽高
                val imgWidth = resource.width
                val imgHeight = resource.height
                //计算控件和图片的宽高比例
                val ratio = width / imgWidth
                //设置控件的宽高按照比例缩放
                params.height = (imgHeight * ratio).roundToInt() +
                        (mBinding.ivAdv.paddingTop + mBinding.ivAdv.paddingBottom)
                mBinding.ivAdv.layoutParams = params
                return false
            }
        }
        Glide.with(context)
            .asBitmap()
            .load(url)
            .listener(listener)
            .into(mBinding.ivAdv)
    }

    private fun setIntroduce(introduce: String?) {
        if (TextUtils.isEmpty(introduce)) {
            mBinding.tvIntroduce.visibility = View.GONE
        } else {
            mBinding.tvIntroduce.visibility = View.VISIBLE
            mBinding.tvIntroduce.text = introduce
        }
    }

    override fun dismiss() {
        // The close record comes after super.dismiss(). It is written on each call, whether the
        // dismiss came from the close icon, the image or the button.
        super.dismiss()
        AdvDialogHelper.recordAdvDialogClose(advId)
    }

    override fun initViews() {
        super.initViews()
        val window = this.window!!
        window.setContentView(mBinding.root)
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setGravity(Gravity.TOP)
        val windowManager: WindowManager = window.windowManager
        val display: Display = windowManager.defaultDisplay
        val attributes: WindowManager.LayoutParams = window.attributes
        // For example, a display width of 1080px gives 918px. Only the width is changed; the other
        // attributes stay as they were.
        attributes.width = (display.width * 0.85).toInt()
        //设置窗口属性
        window.attributes = attributes
        // Touches outside do not close the popup, so it goes away only through a dismiss call.
        this.setCanceledOnTouchOutside(false)
        mBinding.ivCloseAdv.setOnClickListener { dismiss() }
        mBinding.ivAdv.setOnClickListener {
            callBack?.onClick()
            dismiss()
        }
        mBinding.btn.setOnClickListener {
            callBack?.onClick()
            dismiss()
        }
    }

    /**
     * Text and image are set before show(). The image loads asynchronously, so its height change
     * may land after the dialog is already visible.
     */
    fun showDialog() {
        AdvDialogHelper.saveShowDialog(model.id)
        setIntroduce(model.introduce)
        setBtnText(model.title)
        setImageView(model.img)
        show()
    }

    interface OnCallBack {
        fun onClick()
    }

    /**
     * Optional. When it is null, clicks on the image or button only dismiss the dialog.
     */
    var callBack: OnCallBack? = null
}

package com.tormeria.commonui.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import com.tormeria.commonui.R

/**
 * Shows toasts with a custom layout. show and showWithIcon both use R.layout.toast_custom and fill
 * it through a config lambda. showCustom routes the work to the main thread, and showInternal
 * inflates the view, applies gravity, offsets and duration, and shows it. The handler is bound to
 * the main looper once for the object's lifetime.
 */
object CustomToastUtil {
    private val handler = Handler(Looper.getMainLooper())
    private fun showCustom(
        context: Context,
        @LayoutRes layoutResId: Int,
        duration: Int = Toast.LENGTH_SHORT,
        gravity: Int = Gravity.CENTER,
        xOffset: Int = 0,
        yOffset: Int = 0,
        config: (View) -> Unit
    ) {
        // On the main thread the toast is shown before this returns. From any other thread it is
        // queued and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showInternal(context, layoutResId, duration, gravity, xOffset, yOffset, config)
        } else {
            handler.post {
                showInternal(context, layoutResId, duration, gravity, xOffset, yOffset, config)
            }
        }
    }

    private fun showInternal(
        context: Context,
        @LayoutRes layoutResId: Int,
        duration: Int = Toast.LENGTH_SHORT,
        gravity: Int = Gravity.CENTER,
        xOffset: Int = 0,
        yOffset: Int = 0,
        config: (View) -> Unit
    ) {
        // Inflating from the application context styles the layout with the application theme, not
        // the calling Activity's.
        val appContext = context.applicationContext // 防止内存泄漏
        // With a null parent, the layout params of the root element are not applied.
        val view = LayoutInflater.from(appContext).inflate(layoutResId, null)
        config(view)
        Toast(appContext).apply {
            this.setGravity(gravity, xOffset, yOffset)
            this.duration = duration
            this.view = view
            show()
        }
    }

    fun show(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
        // The !! throws if the layout has no tv_message view.
        showCustom(context, R.layout.toast_custom, duration) { view ->
            view.findViewById<TextView>(R.id.tv_message)!!.text = message
        }
    }

    fun showWithIcon(
        context: Context,
        message: String,
        @DrawableRes iconRes: Int,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        showCustom(context, R.layout.toast_custom, duration) { view ->
            view.findViewById<TextView>(R.id.tv_message)!!.text = message
            // Only showWithIcon makes the icon visible, so show leaves it as the layout declares
            // it.
            view.findViewById<ImageView>(R.id.iv_icon)!!.apply {
                visibility = View.VISIBLE
                setImageResource(iconRes)
            }
        }
    }
}

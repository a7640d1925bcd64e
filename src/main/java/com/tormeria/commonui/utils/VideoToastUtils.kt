/*
 * Shows a short custom toast near the top of the screen, built from the toast_video_custom layout.
 * All three entry points repeat the same setup: inflate the layout, anchor the toast at the top
 * with a 60dp downward offset, and size the root row to the window width minus 24dp. They differ
 * only in how they fill it. show takes a caller icon and colour. showAlert uses a fixed failure
 * icon and red text. showNormal sets only the text, so the icon and text colour stay as the layout
 * defines them.
 */
package com.tormeria.commonui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import com.tormeria.commonui.R

class VideoToastUtils {
    companion object {
        @SuppressLint("InflateParams")
        fun show(context: Context,@DrawableRes iconId: Int,@ColorInt iconColor:Int, msg: String) {
            val toastView = LayoutInflater.from(context)
                .inflate(R.layout.toast_video_custom, null)
            val toast = Toast(context)
            // The y offset is 60dp converted to pixels, measured down from the top edge.
            toast.setGravity(Gravity.TOP, 0, UIHelper.dp2px(60f))
            toast.duration = Toast.LENGTH_SHORT
            toast.view = toastView
            // If the layout has no view with this id, findViewById returns null and the !! throws
            // a NullPointerException; the same holds for the later lookups.
            val rl_root = toastView.findViewById<RelativeLayout>(R.id.rl_root)!!
            val layoutParams: ViewGroup.LayoutParams = rl_root.layoutParams
            // For example, if dp2px(24f) returns 72, a 1080-pixel window gives a row width of 1008
            // pixels.
            layoutParams.width = UIHelper.getWindowWidth(context) - UIHelper.dp2px(24f)
            rl_root.layoutParams = layoutParams
            val ic_icon = toastView.findViewById<AppCompatImageView>(R.id.ic_icon)!!
            val tv_content = toastView.findViewById<TextView>(R.id.tv_content)!!
            // The icon goes in as a background, not an image source, so the drawable is stretched
            // to the view's bounds.
            ic_icon.setBackgroundResource(iconId)
            tv_content.text = msg
            // iconColor tints the message text, not the icon.
            tv_content.setTextColor(iconColor)
            toast.show()
        }

        /**
         * 显示错误信息
         */
        fun showAlert(context: Context, msg: String) {
            val toastView = LayoutInflater.from(context)
                .inflate(R.layout.toast_video_custom, null)
            val toast = Toast(context)
            toast.setGravity(Gravity.TOP, 0, UIHelper.dp2px(60f))
            toast.duration = Toast.LENGTH_SHORT
            toast.view = toastView
            val rl_root = toastView.findViewById<RelativeLayout>(R.id.rl_root)!!
            val layoutParams: ViewGroup.LayoutParams = rl_root.layoutParams
            layoutParams.width = UIHelper.getWindowWidth(context) - UIHelper.dp2px(24f)
            rl_root.layoutParams = layoutParams
            val ic_icon = toastView.findViewById<AppCompatImageView>(R.id.ic_icon)!!
            val tv_content = toastView.findViewById<TextView>(R.id.tv_content)!!
            // This path always uses the same failure drawable and colour, whatever the caller
            // passes.
            ic_icon.setBackgroundResource(R.drawable.ic_video_upload_failed)
            tv_content.text = msg
            tv_content.setTextColor(context.getColor(R.color.color_fd6161))
            toast.show()
        }

    fun showNormal(context: Context, msg: String) {
        val toastView = LayoutInflater.from(context)
            .inflate(R.layout.toast_video_custom, null)
        val toast = Toast(context)
        toast.setGravity(Gravity.TOP, 0, UIHelper.dp2px(60f))
        toast.duration = Toast.LENGTH_SHORT
        toast.view = toastView
        val rl_root = toastView.findViewById<RelativeLayout>(R.id.rl_root)!!
        val layoutParams: ViewGroup.LayoutParams = rl_root.layoutParams
        layoutParams.width = UIHelper.getWindowWidth(context) - UIHelper.dp2px(24f)
        rl_root.layoutParams = layoutParams
        // No icon or text colour is set here, so the icon view shows whatever the layout gives it.
        val tv_content = toastView.findViewById<TextView>(R.id.tv_content)!!
        tv_content.text = msg
        toast.show()
    }
    }
}

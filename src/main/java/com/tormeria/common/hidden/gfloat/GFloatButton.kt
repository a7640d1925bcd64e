/*
 * Adds a 48 dp floating view to the activity's content frame at the right edge, vertically
 * centred, and lets it be dragged by changing its translation. A tap counts as a click only when
 * the finger never moved past the system touch slop, so dragging never triggers the listener set
 * through setOnClickListener. show and hide toggle visibility; destory detaches the view and drops
 * the listener.
 */
package com.tormeria.common.hidden.gfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tormeria.common.databinding.LayoutButtonGfloatBinding
import kotlin.math.abs

/**
 * 调试“暗门”悬浮按钮：挂在 Activity 的内容区上方，可拖动，点击打开调试菜单。
 */
class GFloatButton(private val activity: Activity) {

    companion object {
        /** 暗门是否显示（关闭后对之后的页面生效） */
        @JvmStatic
        var isGFloatShow: Boolean = true
    }

    private val binding = LayoutButtonGfloatBinding.inflate(activity.layoutInflater)
    private var clickListener: View.OnClickListener? = null
    /**
     * Null when the activity has no content frame; then addView is skipped and the button never
     * appears.
     */
    private val content: FrameLayout? = activity.findViewById(android.R.id.content)

    init {
        // Converts 48 dp to pixels, e.g. density 3.0 gives 144 px square.
        val size = (48 * activity.resources.displayMetrics.density).toInt()
        val params = FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL)
        content?.addView(binding.root, params)
        initDrag()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDrag() {
        val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
        var downX = 0f
        var downY = 0f
        var startTx = 0f
        var startTy = 0f
        // These locals are captured by the listener lambda, so they keep their values from one
        // touch event to the next.
        var moved = false
        binding.root.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX; downY = event.rawY
                    startTx = v.translationX; startTy = v.translationY
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    // Once the slop is crossed the drag stays active even if the finger comes
                    // back; e.g. with slop 24 px a 10 px wobble does not move the button.
                    if (moved || abs(dx) > touchSlop || abs(dy) > touchSlop) {
                        moved = true
                        // Offsets are measured from the raw screen position at ACTION_DOWN, so
                        // moving the view does not shift the reference point.
                        v.translationX = startTx + dx
                        v.translationY = startTy + dy
                    }
                }
                // A click fires only on a lift that ended no drag.
                MotionEvent.ACTION_UP -> if (!moved) clickListener?.onClick(v)
            }
            // Consumes every event; without it the view would stop receiving MOVE and UP after
            // DOWN.
            true
        }
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    fun show() {
        binding.root.visibility = View.VISIBLE
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }

    fun destory() {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        clickListener = null
    }
}

/*
 * Builds a CharSequence from a string resource whose %1$s argument is replaced by an inline
 * drawable. formatWithIcon checks the template for %1$s, and formatWithFormatPlaceholder
 * substitutes a zero-width space and attaches a CenteredImageSpan over it. The span reserves
 * margins around the icon and draws it vertically centred on the text.
 */
package com.tormeria.commonui.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object ImageTextFormatter {

    // 占位符字符（零宽空格）
    private const val PLACEHOLDER = "\u200B"

    /**
     * 使用格式化字符串插入图片
     */
    fun formatWithIcon(
        context: Context,
        @StringRes textResId: Int,
        @DrawableRes iconResId: Int,
        iconSize: Int? = null,
        marginStart: Int = 0,
        marginEnd: Int = 0
    ): CharSequence {
        val template = context.getString(textResId)
        val isRtl = isRtlLocale(context)

        // 检测是否包含占位符 %1$s
        return if (template.contains("%1\$s")) {
            // Only the positional %1$s form adds the icon; a template without it is returned
            // unformatted as a plain String.
            formatWithFormatPlaceholder(context, template, iconResId, iconSize, marginStart, marginEnd, isRtl)
        } else {
            // 如果不包含占位符，直接返回文本
            template
        }
    }

    /**
     * 使用格式化占位符插入图片（%1$s 格式）
     */
    private fun formatWithFormatPlaceholder(
        context: Context,
        template: String,
        @DrawableRes iconResId: Int,
        iconSize: Int?,
        marginStart: Int,
        marginEnd: Int,
        isRtl: Boolean
    ): CharSequence {
        // 将占位符替换为特殊字符
        val formattedText = String.format(template, PLACEHOLDER)

        // 找到占位符的位置
        val placeholderIndex = formattedText.indexOf(PLACEHOLDER)
        // Example: "Tap %1$s to add" formats with the zero-width space at index 4, so the span
        // covers 4..5; only the first occurrence gets an icon.
        if (placeholderIndex < 0) {
            return formattedText
        }

        // 创建可替换的文本
        val spannable = SpannableString(formattedText)

        // 获取图标
        val drawable = ContextCompat.getDrawable(context, iconResId)
            ?: return spannable

        // 确定图标大小
        val size = iconSize ?: getDefaultIconSize(context)

        // RTL 布局需要镜像图标
        if (isRtl) {
            // Marks the drawable for mirroring and sets an RTL direction, so icons that support
            // auto-mirroring flip in right-to-left layouts.
            drawable.isAutoMirrored = true
            DrawableCompat.setLayoutDirection(drawable, View.LAYOUT_DIRECTION_RTL)
        }

        // A square of the chosen size; without iconSize the default is 18sp truncated to whole
        // pixels, e.g. 54 px when the sp scale is 3.0.
        drawable.setBounds(0, 0, size, size)

        // 创建 ImageSpan
        val imageSpan = CenteredImageSpan(drawable, marginStart, marginEnd)

        // 替换占位符
        spannable.setSpan(
            imageSpan,
            placeholderIndex,
            placeholderIndex + PLACEHOLDER.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    private fun isRtlLocale(context: Context): Boolean {
        return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * 获取默认图标大小
     */
    private fun getDefaultIconSize(context: Context): Int {
        // 默认为 18sp 对应的像素
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            18f,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * 自定义居中对齐的 ImageSpan
     */
    private class CenteredImageSpan(
        drawable: Drawable,
        private val marginStart: Int,
        private val marginEnd: Int
    ) : ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER) {

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val drawable = getDrawable()
            val fm = paint.fontMetricsInt
            // Centres the icon on the text: (y + y + ascent + descent) / 2 is the middle of the
            // glyph box around baseline y, minus half the icon height. Example: y 100, ascent -40,
            // descent 10, height 54 gives 85 - 27 = 58.
            val transY = (y + y + fm.ascent + fm.descent) / 2 - drawable.bounds.bottom / 2

            // marginStart is always a left offset here, whatever the layout direction.
            val startX = x + marginStart

            // save/restore keeps the translation from affecting later drawing on the shared
            // canvas.
            canvas.save()
            canvas.translate(startX, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Reserves both margins beyond the drawable's width, matching the offset used in draw.
            return super.getSize(paint, text, start, end, fm) + marginStart + marginEnd
        }
    }
}

/*
 * Binds each CourseMainSection into a horizontal recommendation card; BaseAdapter inflates the
 * binding and calls convert for every item.
 */
package com.tormeria.commponent.module.course

import android.view.View
import com.blankj.utilcode.util.Utils
import com.tormeria.common.network.entity.course.CourseMainSection
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.ItemRecommendHorizontalBinding
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import java.text.DecimalFormat

class HomeCourseAdapter(
    val list: MutableList<CourseMainSection>? = null
) : BaseAdapter<CourseMainSection, ItemRecommendHorizontalBinding>(ItemRecommendHorizontalBinding::inflate, list) {
    override fun convert(holder: BaseViewHolder<ItemRecommendHorizontalBinding>, item: CourseMainSection) {
        // The same placeholder drawable is passed for both drawable arguments.
        ImageUtil.load(
            holder.binding.imageView,
            item.recommendImg,
            R.drawable.ic_course_default_placeholder,
            R.drawable.ic_course_default_placeholder
        )
        holder.binding.tvName.text = item.name

        // The format string receives kcal, min and grade, in that order.
        holder.binding.tvKcal.text =
            String.format(Utils.getApp().getString(R.string.course_tip_26), item.kcal, item.min, item.grade)
        // INVISIBLE rather than GONE keeps the view's space when the count is zero or negative.
        holder.binding.tvJoinNum.visibility = if (item.num > 0) View.VISIBLE else View.INVISIBLE
        holder.binding.tvJoinNum.text = String.format(context.getString(R.string.course_tip_44, formatInt(item.num)))

        holder.binding.tvPraise.text = item.likeNum.toString()
        holder.binding.tvComment.text = item.commentNum.toString()
        holder.binding.tvShare.text = item.shareNum.toString()
    }

    private fun formatInt(value: Int): String {
        // Groups digits in threes with the default locale's separator, e.g. 1234567 becomes
        // "1,234,567" in an English locale.
        return DecimalFormat(",###").format(value)
    }
}

/*
 * Renders a picker of film topics, where each topic is a three-character code such as "023".
 * setClassification picks one of five fixed groups of four codes, flags the entry that matches the
 * caller's current topic, and passes the list to setList. For each item, convert then looks up a
 * label, a background colour and a drawable from that code through three parallel lookup tables. A
 * code added to setClassification also needs an entry in all three tables, or its tile falls into
 * their fallback branches.
 */
package com.tormeria.module.glasses.adapter

import android.graphics.Color
import android.view.View
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.GlassesFilmTopicBean
import com.tormeria.module.glasses.databinding.ItemFilmTopicBinding

class GlassesFilmTopicAdapter :
    BaseAdapter<GlassesFilmTopicBean, ItemFilmTopicBinding>(ItemFilmTopicBinding::inflate) {
    /**
     * Maps a topic code to its tile artwork. Any code not listed yields -1, and convert passes
     * that value to setBackgroundResource unchanged.
     */
    private fun getTopicBg(topic: String): Int {
        return when (topic) {
            "001" -> R.drawable.ic_g_film_topic_wx
            "002" -> R.drawable.ic_g_film_topic_nc
            "003" -> R.drawable.ic_g_film_topic_xy
            "004" -> R.drawable.ic_g_film_topic_fn

            "011" -> R.drawable.ic_g_film_topic_sc
            "012" -> R.drawable.ic_g_film_topic_sh
            "013" -> R.drawable.ic_g_film_topic_jl
            "014" -> R.drawable.ic_g_film_topic_jy

            "021" -> R.drawable.ic_g_film_topic_jq
            "022" -> R.drawable.ic_g_film_topic_td
            "023" -> R.drawable.ic_g_film_topic_cw
            "024" -> R.drawable.ic_g_film_topic_gj

            "031" -> R.drawable.ic_g_film_topic_ra
            "032" -> R.drawable.ic_g_film_topic_ms
            "033" -> R.drawable.ic_g_film_topic_sy
            "034" -> R.drawable.ic_g_film_topic_xw

            "041" -> R.drawable.ic_g_film_topic_zr
            "042" -> R.drawable.ic_g_film_topic_jr
            "043" -> R.drawable.ic_g_film_topic_lx
            "044" -> R.drawable.ic_g_film_topic_hy


            else -> -1
        }
    }

    /**
     * Gives the label background colour for a code. Several codes share a colour; for example
     * "011", "021", "031" and "041" all give #9DB364. The fallback -1, read as an ARGB int, is
     * 0xFFFFFFFF, which is opaque white.
     */
    private fun getTopicColor(topic: String): Int {
        return when (topic) {
            "001" -> Color.parseColor("#BA9D76")
            "002" -> Color.parseColor("#72814C")
            "003" -> Color.parseColor("#63789D")
            "004" -> Color.parseColor("#E0B5B0")

            "011" -> Color.parseColor("#9DB364")
            "012" -> Color.parseColor("#63789D")
            "013" -> Color.parseColor("#6E3E1B")
            "014" -> Color.parseColor("#B29575")

            "021" -> Color.parseColor("#9DB364")
            "022" -> Color.parseColor("#6E3E1B")
            "023" -> Color.parseColor("#B29575")
            "024" -> Color.parseColor("#63789D")

            "031" -> Color.parseColor("#9DB364")
            "032" -> Color.parseColor("#6E3E1B")
            "033" -> Color.parseColor("#B29575")
            "034" -> Color.parseColor("#DBACA6")

            "041" -> Color.parseColor("#9DB364")
            "042" -> Color.parseColor("#6E3E1B")
            "043" -> Color.parseColor("#63789D")
            "044" -> Color.parseColor("#DBACA6")

            else -> -1
        }
    }

    /**
     * Resolves the label text through context from the commonui string resources. The tens digit
     * selects the resource group one higher and the units digit selects the item, so "023"
     * resolves to des3_3. Unknown codes get an empty string.
     */
    private fun getTopicName(topic: String): String {
        return when (topic) {
            "001" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des1_1)
            "002" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des1_2)
            "003" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des1_3)
            "004" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des1_4)


            "011" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des2_1)
            "012" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des2_2)
            "013" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des2_3)
            "014" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des2_4)


            "021" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des3_1)
            "022" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des3_2)
            "023" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des3_3)
            "024" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des3_4)


            "031" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des4_1)
            "032" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des4_2)
            "033" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des4_3)
            "034" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des4_4)


            "041" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des5_1)
            "042" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des5_2)
            "043" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des5_3)
            "044" -> context.getString(com.tormeria.commonui.R.string.glasses2_film_topic_des5_4)


            else -> ""
        }
    }

    /**
     * Builds fresh beans on every call, so a selection from an earlier list is not carried over.
     * Classifications 1 to 4 give the "01x" to "04x" groups, and any other value, including 0 or a
     * negative number, falls back to the "00x" group. For example, classification 2 with a current
     * topic of "022" shows 021 to 024 with the second tile selected.
     */
    fun setClassification(classification: Int, currentTopic: GlassesFilmTopicBean) {
        val set = when (classification) {
            1 -> {
                listOf(
                    GlassesFilmTopicBean("011"),
                    GlassesFilmTopicBean("012"),
                    GlassesFilmTopicBean("013"),
                    GlassesFilmTopicBean("014"),
                )
            }

            2 -> {
                listOf(
                    GlassesFilmTopicBean("021"),
                    GlassesFilmTopicBean("022"),
                    GlassesFilmTopicBean("023"),
                    GlassesFilmTopicBean("024"),
                )
            }

            3 -> {
                listOf(
                    GlassesFilmTopicBean("031"),
                    GlassesFilmTopicBean("032"),
                    GlassesFilmTopicBean("033"),
                    GlassesFilmTopicBean("034"),
                )
            }

            4 -> {
                listOf(
                    GlassesFilmTopicBean("041"),
                    GlassesFilmTopicBean("042"),
                    GlassesFilmTopicBean("043"),
                    GlassesFilmTopicBean("044"),
                )
            }

            else -> {
                listOf(
                    GlassesFilmTopicBean("001"),
                    GlassesFilmTopicBean("002"),
                    GlassesFilmTopicBean("003"),
                    GlassesFilmTopicBean("004"),
                )
            }
        }
        // Matching compares only the topic string, not the bean instance. The codes within each
        // group are distinct, so at most one item is flagged. A current topic from another group
        // leaves nothing selected.
        val find = set.find { it.topic == currentTopic.topic }
        find?.isSelect = true

        // The flag is set before the list is handed over, so it is already in place when convert
        // binds the items.
        setList(set)
    }

    /**
     * Every view attribute is set on each bind, so a recycled holder never keeps the tick, text or
     * colours of a previous item.
     */
    override fun convert(
        holder: BaseViewHolder<ItemFilmTopicBinding>,
        item: GlassesFilmTopicBean
    ) {
        // GONE removes the tick from the layout instead of leaving empty space, and VISIBLE is set
        // back explicitly for the selected item.
        holder.binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        holder.binding.tvTopicName.text = getTopicName(item.topic)
        holder.binding.tvTopicName.setBackgroundColor(getTopicColor(item.topic))
        holder.binding.ivTopicBg.setBackgroundResource(getTopicBg(item.topic))
    }

}

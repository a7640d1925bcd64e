package com.tormeria.commonui.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.utils.SystemUtils
import com.tormeria.commonui.bean.AiLanguageType
import com.tormeria.commonui.databinding.AdapterSelLttTypeItemBinding
import com.tormeria.commonui.databinding.AdapterSelectLttItemBinding
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder

/**
 * Language groups: each row is a group title (hidden when empty) over its languages. A tap on a
 * language reports the group's position and the language's position in it.
 */
class SelLTTTypeAdapter(private val onItemClick: (parentPosition: Int, childPosition: Int) -> Unit) :
    BaseAdapter<AiLanguageType, AdapterSelLttTypeItemBinding>(AdapterSelLttTypeItemBinding::inflate) {

    override fun convert(holder: BaseViewHolder<AdapterSelLttTypeItemBinding>, item: AiLanguageType) {
        val binding = holder.binding
        binding.tvSelTitle.text = item.type
        binding.tvSelTitle.visibility = if (item.type.isEmpty()) View.GONE else View.VISIBLE
        val parentPosition = getItemPosition(item)
        val childAdapter = LanguageAdapter(item.dataList)
        childAdapter.setOnItemClickListener { _, _, position -> onItemClick(parentPosition, position) }
        if (binding.rvLanguage.layoutManager == null) {
            binding.rvLanguage.layoutManager = LinearLayoutManager(context)
        }
        binding.rvLanguage.adapter = childAdapter
    }

    /**
     * The languages of one group, named in Chinese under a Chinese system language and in English
     * otherwise; a checked language shows its mark.
     */
    class LanguageAdapter(data: MutableList<AiLanguage>) :
        BaseAdapter<AiLanguage, AdapterSelectLttItemBinding>(AdapterSelectLttItemBinding::inflate, data) {

        override fun convert(holder: BaseViewHolder<AdapterSelectLttItemBinding>, item: AiLanguage) {
            holder.binding.tvName.text = if (isChinese()) item.languageZhName else item.languageEnName
            holder.binding.ivCollect.visibility = if (item.isCheck) View.VISIBLE else View.GONE
        }

        private fun isChinese(): Boolean = SystemUtils.getLanguage().language.contains("zh")
    }
}

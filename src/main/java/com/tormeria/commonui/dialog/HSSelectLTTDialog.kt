/*
 * Shows a full-screen, bottom-anchored dialog listing AI languages under first-letter headings,
 * with a side letter bar, a search box and an optional hint about mutual translation. initViews
 * groups languageList into mList, hands it to SelLTTTypeAdapter, scrolls to the last group that
 * holds a checked language, and keeps the side bar's letter in step with scrolling. Typing swaps
 * in a single group of matches with no heading and hides the side bar, and clearing the text
 * restores mList. Tapping an enabled language passes it to mCallback and dismisses.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.utils.SystemUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.adapter.SelLTTTypeAdapter
import com.tormeria.commonui.bean.AiLanguageType
import com.tormeria.commonui.databinding.DialogHsSelectLttdBinding
import com.tormeria.commonui.utils.PinyinUtils
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.view.SideBar
import com.tormeria.commonui.viewHolder.LinearItemDecoration

class HSSelectLTTDialog(
    context: Context,
    private val languageList: MutableList<AiLanguage> = mutableListOf(),
    private val isShowMutual: Boolean = false,
    private val mCallback: ((AiLanguage) -> Unit)? = null
) : BaseDialog<DialogHsSelectLttdBinding>(context, R.style.BaseDialog) {

    /**
     * The adapter reports the index of a group and the index inside that group; onClick resolves
     * both against the adapter's current data, which is either mList or a search result.
     */
    private val mAdapter = SelLTTTypeAdapter { parentPosition, childPosition -> onClick(parentPosition, childPosition) }
    private val mList = mutableListOf<AiLanguageType>()

    // 0: Chinese, 1: English, 2: other system language
    private var mSystemLanguage = run {
        val language = SystemUtils.getLanguage()
        val code = language.language!!
        when {
            code.contains("zh") -> 0
            code.contains("en") -> 1
            else -> 2
        }
    }

    /**
     * Brings the group whose heading equals key to the top of the list; an unknown key leaves the
     * scroll position unchanged.
     */
    private fun findChoose(key: String) {
        val index = mList.indexOfLast {
            it.type == key
        }
        if (index >= 0) {
            (mBinding.rvLanguage.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        }
    }

    /**
     * With a Chinese system language the heading is the uppercase first letter of the pinyin of
     * languageZhName, falling back to # when the pinyin is empty; otherwise it is the uppercase
     * first letter of languageEnName, e.g. english gives E.
     */
    private fun getFirstLetters(aiLanguage: AiLanguage): String {
        return if (mSystemLanguage == 0) {
            val pinyin = PinyinUtils.getPinyin(aiLanguage.languageZhName)
            if (TextUtils.isEmpty(pinyin)) "#" else pinyin.substring(0, 1).uppercase()
        } else {
            aiLanguage.languageEnName.substring(0, 1).uppercase()
        }
    }

    /**
     * An empty search restores the grouped mList and, except for the other-language case where
     * there are no letter groups, scrolls back to the side bar's current letter and shows the bar
     * again. A non-empty search matches Chinese names case-sensitively on a Chinese system and
     * English names ignoring case otherwise.
     */
    private fun matchLanguage(search: String) {
        if (TextUtils.isEmpty(search)) {
            mAdapter.setList(mList)
            if (mSystemLanguage == 2) return
            findChoose(mBinding.sideBar.getChoose())
            mBinding.sideBar.visibility = View.VISIBLE
        } else {
            val list = languageList
                .filter {
                    if (mSystemLanguage == 0) {
                        it.languageZhName.contains(search)
                    } else {
                        it.languageEnName.lowercase().contains(search.lowercase())
                    }
                }
                .toMutableList()
            mAdapter.setList(arrayListOf(AiLanguageType("", list)))
            mBinding.sideBar.visibility = View.GONE
        }
    }

    private fun onClick(parentPosition: Int, childPosition: Int) {
        val clickLanguage = mAdapter.data[parentPosition].dataList[childPosition]
        // A tap on a disabled language is ignored and the dialog stays open.
        if (!clickLanguage.isEnable) return
        mCallback?.invoke(mAdapter.data[parentPosition].dataList[childPosition])
        dismiss()
    }

    override fun initViews() {
        super.initViews()
        mBinding.rvLanguage.adapter = mAdapter
        // Only Chinese and English systems get letter groups; otherwise every language sits in one
        // group with an empty heading and the side bar is hidden.
        if (mSystemLanguage == 0 || mSystemLanguage == 1) {
            languageList.groupBy {
                getFirstLetters(it)
            }.forEach {
                mList.add(AiLanguageType(it.key, it.value.toMutableList()))
            }
            // groupBy keeps the order in which letters first appear, so the groups are sorted by
            // heading, e.g. B, A, C becomes A, B, C, and # sorts before the letters.
            if (mList.size > 1) mList.sortBy { it.type }
        } else {
            mBinding.sideBar.visibility = View.GONE
            mList.add(AiLanguageType("", languageList))
        }
        mAdapter.setList(mList)

        // findChoose casts rvLanguage.layoutManager to LinearLayoutManager, so it depends on this
        // assignment.
        val linearLayoutManager = LinearLayoutManager(mContext)
        mBinding.rvLanguage.layoutManager = linearLayoutManager
        mBinding.rvLanguage.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(12f)))

        // Picks the last group that contains a checked language, or group 0 when nothing is
        // checked.
        var defaultPosition = mList.indexOfLast {
            it.dataList.indexOfFirst { it.isCheck } >= 0
        }

        if (defaultPosition < 0) defaultPosition = 0
        linearLayoutManager.scrollToPositionWithOffset(defaultPosition, 0)
        mBinding.rvLanguage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each change in scroll state maps the first visible position to a group in mList
                // and highlights its heading; the bounds check skips -1, which is returned when
                // nothing is visible.
                val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstVisibleItemPosition < mList.size && firstVisibleItemPosition >= 0) {
                    mList.getOrNull(firstVisibleItemPosition)?.let { mBinding.sideBar.setChoose(it.type) }

                }
            }
        })
        // The size check skips the highlight when mList is empty, for example when languageList is
        // empty.
        if (defaultPosition < mList.size) mBinding.sideBar.setChoose(mList[defaultPosition].type)
        mBinding.sideBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                findChoose(s)
            }
        })

        mBinding.searchEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Every text change reruns the search on the whole current text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                matchLanguage(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })

        mBinding.ivClose.setOnClickListener { dismiss() }
        if (isShowMutual){
            mBinding.languageDescLayout.visibility = View.VISIBLE
            // The hint is the first string, the collect-language icon in quotes, a full-width
            // comma and the second string.
            SpanUtils.with(mBinding.tvLanguageDesc)
                .append(mContext.getString(R.string.mutual_trans_desc_1))
                .append("\"")
                .appendImage(R.drawable.ic_collect_language)
                .append("\"")
                .append("，")
                .append(mContext.getString(R.string.mutual_trans_desc_2))
                .create()
        }else{
            mBinding.languageDescLayout.visibility = View.GONE
        }

    }

    override fun onStart() {
        super.onStart()
        // The window fills the whole screen, is anchored at the bottom, has animations off and a
        // transparent background, so only the layout's own shape shows.
        window!!.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(0)
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            setLayout(dm.widthPixels, dm.heightPixels)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

}

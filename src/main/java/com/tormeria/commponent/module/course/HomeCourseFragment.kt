/*
 * Shows recommended courses in a horizontal, rounded-corner list and sends taps to the course
 * screen through CourseMgr. The list comes from HomeCourseViewModel: refresh(type) asks it for
 * fresh data, and the observer in addObserve swaps the result into the adapter. Page start and end
 * events are reported only when the fragment is marked with TYPE_HOME.
 */
package com.tormeria.commponent.module.course

import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.common.base.BaseFragment
import com.tormeria.commonui.databinding.FragmentHomeCourseBinding
import com.tormeria.commonui.utils.ViewUtils
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.module.bi.PageEventConstants
import com.tormeria.commponent.module.bi.PageEventManager

class HomeCourseFragment : BaseFragment<HomeCourseViewModel, FragmentHomeCourseBinding>() {
    companion object {
        const val TYPE_HOME = "0"
        const val TYPE_SPORT = "1"
    }

    /**
     * The default is TYPE_SPORT, so no page events are sent unless setFromType(TYPE_HOME) is
     * called; call it before onResume so each start event has a matching end.
     */
    private var mFromType = TYPE_SPORT
    private val mAdapter = HomeCourseAdapter()

    val binding: FragmentHomeCourseBinding
        get() = mBinding

    override fun initViews() {
        mBinding.btnAll.setOnClickListener {
            Navigator.start(requireContext(), "/coursePage/list")
            PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_ALL_COURSE)
        }
        // The position is looked up in the adapter's current list, so a tap always refers to the
        // most recently delivered data.
        mAdapter.setOnItemClickListener { _, _, position ->
            CourseMgr.goToCourse(mContext, mAdapter.getItem(position))
        }
        ViewUtils.setViewRoundedCorner(mBinding.recy)
        mBinding.recy.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recy.adapter = mAdapter

    }

    override fun addObserve() {
        mViewModel.recommendListData.observe(this) {
            // Each emission replaces the whole list instead of appending to it, and toMutableList
            // gives the adapter its own copy.
            mAdapter.setNewInstance(it?.toMutableList())
        }
    }

    fun setFromType(fromType: String) {
        mFromType = fromType
    }

    override fun onPause() {
        super.onPause()
        // This uses the same check as onResume, so onPageStart and onPageEnd stay paired unless
        // mFromType changes between them.
        if (mFromType == TYPE_HOME) {
            PageEventManager.get().onPageEnd(PageEventConstants.PAGE_HOME_RECOMMEND_COURSE)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mFromType == TYPE_HOME) {
            PageEventManager.get().onPageStart(PageEventConstants.PAGE_HOME_RECOMMEND_COURSE)
        }
    }

    fun refresh(type: String) {
        // Passing true forces a network fetch even when cached data for this type exists.
        mViewModel.getRecommendList(type, true)
    }
}

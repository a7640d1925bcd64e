/*
 * Lets the user pick at most one audio item from the list the view model loads, and returns it to
 * the calling screen. loadData asks the view model for audio. The observer then shows either the
 * list or the empty view, and refreshes the adapter's cache names before filling it. Item clicks
 * toggle a single selection held in tempAudioItemBean. The title-bar menu returns that item under
 * the "audio" extra, or shows a tip when nothing is selected.
 */
package com.tormeria.module.glasses.activity.store

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.LinearItemDecoration
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.module.glasses.adapter.GlassesAudioEditAdapter
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.databinding.ActivityGlassesAudioSelectBinding
import com.tormeria.module.glasses.viewmodel.GlassesAlbumViewModel

class GlassesAudioSelectActivity : BaseActivity<GlassesAlbumViewModel, ActivityGlassesAudioSelectBinding>() {
    private val mAdapter = GlassesAudioEditAdapter(true)
    /**
     * The selected item, or null when none is selected; only onItemClick sets it, and it is read
     * when the menu is tapped.
     */
    private var tempAudioItemBean: AudioItemBean? = null

    override fun addObserve() {
        super.addObserve()
        mViewModel.getAudioLiveData().observe(this) {
            if (CollectionUtils.isEmpty(it)) {
                mBinding.rvContent.visibility = View.GONE
                mBinding.llEmpty.visibility = View.VISIBLE
            } else {
                mBinding.rvContent.visibility = View.VISIBLE
                mBinding.llEmpty.visibility = View.GONE
                mAdapter.apply {
                    // Runs before setList, so the rows bound by setList see the refreshed cache
                    // names.
                    refreshCacheName(GlassesFileSyncMgr.getSoundCache())
                    setList(it)
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                if (tempAudioItemBean == null){
                    CustomToastUtil.show(context, getString(R.string.glasses_common_tip5))
                    return
                }
                // The result reuses this activity's launch intent with the chosen item added, so
                // any extras it came with are returned too.
                setResult(RESULT_OK, intent.putExtra("audio", tempAudioItemBean))
                finish()
            }
        })
        mBinding.rvContent.layoutManager = LinearLayoutManager(context)
        mBinding.rvContent.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(12f)))
        mBinding.rvContent.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }

    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = mAdapter.getItem(position)
            // Tapping the selected row clears it, and tapping any other row clears all rows first,
            // so at most one item is ever selected.
            if (item.isSelect) {
                item.isSelect = false
            } else {
                mAdapter.data.forEach { it.isSelect = false }
                item.isSelect = true
            }
            tempAudioItemBean = if (item.isSelect) item else null
            // Selecting may have cleared another row, so the whole list is redrawn; deselecting
            // changes only this row.
            if (item.isSelect) {
                mAdapter.notifyDataSetChanged()
            }else {
                mAdapter.notifyItemChanged(position)
            }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getAudioData()
    }
}

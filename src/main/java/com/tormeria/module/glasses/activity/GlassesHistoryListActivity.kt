/*
 * Lists the cached glasses chats except the one held in GlassesChatMgr.glassesChat, and handles
 * two child clicks per row. Tapping the row opens GlassesHistoryChatActivity for that chat, and
 * the delete button removes the chat from both GlassesCacheMgr and the list. Clicks reach
 * onItemChildClick through a HistoryListChildClickListener built with this activity.
 */
package com.tormeria.module.glasses.activity

import android.view.View
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.NoViewModel
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.LinearItemDecoration
import com.tormeria.commponent.Navigator
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.adapter.HistoryAdapter
import com.tormeria.module.glasses.bean.GlassesChatBean
import com.tormeria.module.glasses.databinding.ActivityGlassesHistoryBinding
import com.tormeria.module.glasses.handler.GlassesCacheMgr
import com.tormeria.module.glasses.handler.GlassesChatMgr

/**
 * 描述：聊天历史记录列表
 */
@Route(path = "/glasses/history/list")
class GlassesHistoryListActivity : BaseActivity<NoViewModel, ActivityGlassesHistoryBinding>() {
    private val mAdapter: HistoryAdapter = HistoryAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack {
            finish()
        }
        mBinding.rvHistory.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(8f)))
        mBinding.rvHistory.adapter = this.mAdapter
        mAdapter.setOnItemChildClickListener(HistoryListChildClickListener(this))
    }

    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.ll_item -> {
                val bundle = bundleOf()
                // The key must match the one GlassesHistoryChatActivity reads in loadData, or that
                // screen finds no chat and stays empty.
                bundle.putString("GlassesChatId", mAdapter.data[position].id)
                Navigator.start(this, GlassesHistoryChatActivity::class.java, bundle)
            }
            R.id.btn_delete -> {
                // The cache entry is removed before removeAt, while position still points at this
                // item; notifyDataSetChanged then redraws every row.
                GlassesCacheMgr.removeCache(mAdapter.data[position])
                mAdapter.data.removeAt(position)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        val list = GlassesCacheMgr.getCache()
        (list as MutableCollection<GlassesChatBean>).remove(GlassesChatMgr.glassesChat)
        mAdapter.setList(list)
    }
}

/*
 * Lists cached Q&A files whose type matches the "type" extra (default 0) and hides those whose
 * chatList is empty. Tapping an item returns its id under "GlassesChatId" with RESULT_OK and
 * closes the page. Tapping delete removes the entry from the cache and from the shown list at
 * once.
 */
package com.tormeria.module.glasses.activity.chatfile

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.NoViewModel
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.LinearItemDecoration
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.adapter.HistoryChatFileAdapter
import com.tormeria.module.glasses.databinding.ActivityGlassesHistoryBinding
import com.tormeria.module.glasses.handler.GlassesChatFileCacheMgr

/**
 * 描述：问答文件历史记录列表，extra "type"：0-PPT 1-写作；选中一条后以 RESULT_OK 返回其 "GlassesChatId"
 */
class GlassesHistoryChatFileListActivity : BaseActivity<NoViewModel, ActivityGlassesHistoryBinding>() {
    private val mAdapter: HistoryChatFileAdapter = HistoryChatFileAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack {
            finish()
        }
        mBinding.rvHistory.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(8f)))
        mBinding.rvHistory.adapter = this.mAdapter
        // Child clicks go through HistoryChatFileChildClickListener, which is given this activity.
        mAdapter.setOnItemChildClickListener(HistoryChatFileChildClickListener(this))
    }

    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.ll_item -> {
                // position indexes mAdapter.data, the same list the adapter shows.
                setResult(RESULT_OK, Intent().putExtra("GlassesChatId", mAdapter.data[position].id))
                finish()
            }
            R.id.btn_delete -> {
                // The cache entry is removed first, then the row at the same position.
                // notifyDataSetChanged then redraws the whole list.
                GlassesChatFileCacheMgr.removeCache(mAdapter.data[position])
                mAdapter.data.removeAt(position)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        val type = intent.getIntExtra("type", 0)
        // Entries with an empty chatList stay in the cache but are never listed.
        mAdapter.setList(GlassesChatFileCacheMgr.getCache().filter { it.type == type && it.chatList.isNotEmpty() })
    }
}

/*
 * Shows the messages of one cached glasses chat: the chat id arrives in the "GlassesChatId" extra,
 * loadData finds the matching entry in GlassesCacheMgr's cache, and its chatList goes to a
 * GlassesChatAdapter set up with setIsHideBtn(true).
 */
package com.tormeria.module.glasses.activity

import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.NoViewModel
import com.tormeria.module.glasses.adapter.GlassesChatAdapter
import com.tormeria.module.glasses.bean.GlassesChatBean
import com.tormeria.module.glasses.databinding.ActivityGlassesChatHistoryBinding
import com.tormeria.module.glasses.handler.GlassesCacheMgr

/**
 * 描述：聊天历史记录
 */

class GlassesHistoryChatActivity: BaseActivity<NoViewModel, ActivityGlassesChatHistoryBinding>() {
    private val mAdapter: GlassesChatAdapter by lazy {
        GlassesChatAdapter()
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack {
            finish()
        }
        mBinding.rvContent.adapter = mAdapter
        mAdapter.setIsHideBtn(true)
    }

    override fun loadData() {
        super.loadData()
        var currentChat: GlassesChatBean? = null
        // Linear scan that stops at the first cached chat whose id equals the extra, so a later
        // entry with the same id is never shown.
        for (item in GlassesCacheMgr.getCache()) {
            if (item.id == intent.getStringExtra("GlassesChatId")) {
                currentChat = item
                break
            }
        }
        // With no match the adapter is never given data and the list stays empty.
        if (currentChat == null) return
        mAdapter.setNewInstance(currentChat.chatList)
    }
}

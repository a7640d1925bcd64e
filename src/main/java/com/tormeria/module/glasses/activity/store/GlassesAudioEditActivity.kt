/*
 * Shows synced glasses recordings and call recordings as a selectable list, so the user can share
 * one file or delete several. The view model loads the list, and the observer filters it and hands
 * it to the adapter. Row taps toggle each bean's isSelect flag, and the share and delete buttons
 * read those flags from the adapter data. A confirmed delete removes files, cached names and
 * stored beans and sets isDel, which makes back navigation return RESULT_OK.
 */
package com.tormeria.module.glasses.activity.store

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.ShareUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.LinearItemDecoration
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.module.ai.audioRecord.AudioRecordMgr
import com.tormeria.module.ai.call.CallRecordBean
import com.tormeria.module.ai.call.CallRecordMgr
import com.tormeria.module.glasses.adapter.GlassesAudioEditAdapter2
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.bean.GlassesRecordBean
import com.tormeria.module.glasses.databinding.ActivityGlassesAudioEditBinding
import com.tormeria.module.glasses.viewmodel.GlassesAudioViewModel

class GlassesAudioEditActivity : BaseActivity<GlassesAudioViewModel, ActivityGlassesAudioEditBinding>() {
    private val mAdapter = GlassesAudioEditAdapter2(true)
    /**
     * Set when any delete is confirmed, and read only in onBackPressed.
     */
    private var isDel = false
    private var mDelDialog: BaseCommonDialog? = null

    /**
     * Any dialog still showing is dismissed before the new one replaces it. Close and cancel only
     * dismiss. Confirm runs onClick before dismissing, so the deletion is already done when the
     * dialog closes.
     */
    private fun delDialog(onClick:() -> Unit){
        mDelDialog?.dismiss()
        mDelDialog = BaseCommonDialog.Builder(context)
            .addContentViewRoot(R.layout.dialog_common_tip2)
            .setGravity(Gravity.CENTER)
            .setCancelTouchOut(false)
            .setBottomLayoutVisible(View.GONE)
            .addViewOnclick(R.id.iv_close) {
                mDelDialog?.dismiss()
            }
            .addViewOnclick(R.id.tv_dialog_cancel){
                mDelDialog?.dismiss()
            }
            .addViewOnclick(R.id.tv_dialog_confirm) {
                onClick()
                mDelDialog?.dismiss()
            }
            .builder()
        mDelDialog?.show()
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack{
            // Sends the title-bar back through onBackPressed, so it returns the same result as the
            // system back.
            onBackPressed()
        }
        mBinding.rvContent.layoutManager = LinearLayoutManager(context)
        mBinding.rvContent.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(12f)))
        mBinding.rvContent.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        // Sharing needs exactly one selected row, and both "more than one" and "none" end with a
        // toast. The row's item type decides whether the path comes from an AudioItemBean's file
        // or a CallRecordBean's filePath.
        ClickUtils.applySingleDebouncing(mBinding.ivShare) {
            val selectCount = mAdapter.data.filter { it.isSelect }.count()
            if (selectCount > 1) {
                ToastUtils.showToast(getString(R.string.g_glass_record_share_tip))
                return@applySingleDebouncing
            }
            val first = mAdapter.data.firstOrNull { it.isSelect }
            if (first == null) {
                ToastUtils.showToast(getString(R.string.glasses_common_tip4))
                return@applySingleDebouncing
            }
            if (first.itemType == GlassesRecordBean.TYPE_RECORD) {
                val audio = first.data as AudioItemBean
                ShareUtils.shareSystemFile(context, audio.file)
                return@applySingleDebouncing
            }
            val record = first.data as CallRecordBean
            ShareUtils.shareSystemFile(context, record.filePath)
        }
        ClickUtils.applySingleDebouncing(mBinding.ivDel) {
            // The selected rows are collected when the button is tapped, and that same list is
            // what the confirm action later deletes.
            val list = mAdapter.data.filter { it.isSelect }
            if (list.isEmpty()) {
                ToastUtils.showToast(getString(R.string.glasses_common_tip4))
                return@applySingleDebouncing
            }
            delDialog {
                isDel = true
                list.forEach {
                    // A record row deletes its audio file and its cached name, plus the opus file
                    // and stored bean when an audioRecordBean is linked. Any other row is cast to
                    // a call record and loses its file, its opus file, its cached name and its
                    // bean.
                    if (it.itemType == GlassesRecordBean.TYPE_RECORD) {
                        val audio = it.data as AudioItemBean
                        FileUtils.delete(audio.file)
                        GlassesFileSyncMgr.removeSoundName(audio.file)
                        if (audio.audioRecordBean != null) {
                            FileUtils.delete(audio.audioRecordBean!!.opusPath)
                            AudioRecordMgr.deleteBean(audio.audioRecordBean!!)
                        }
                    } else {
                        val record = it.data as CallRecordBean
                        FileUtils.delete(record.filePath)
                        FileUtils.delete(record.opusPath)
                        GlassesFileSyncMgr.removeSoundName(record.filePath)
                        CallRecordMgr.deleteBean(record)
                    }
                    mAdapter.remove(it)
                    mAdapter.data.remove(it)
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // Loading runs through the view model, and the rows reach this screen only through the
        // dataList observer in addObserve.
        mViewModel.getList(0)
    }
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Flips the row's flag in place and redraws just that row; no other state records the
        // selection.
        val item = mAdapter.getItem(position)
        item.isSelect = !item.isSelect
        mAdapter.notifyItemChanged(position)
    }

    override fun onBackPressed() {
        // RESULT_OK is set only when a delete was confirmed on this screen. Otherwise the result
        // is left unchanged.
        if (isDel) {
            setResult(RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.dataList.observe(this) {
            // A null or empty list shows the empty view. The check runs before filtering, so a
            // list holding only calling entries shows an empty list instead of the empty view.
            if (CollectionUtils.isEmpty(it)) {
                mBinding.rvContent.visibility = View.GONE
                mBinding.llEmpty.visibility = View.VISIBLE
                return@observe
            }
            mBinding.rvContent.visibility = View.VISIBLE
            mBinding.llEmpty.visibility = View.GONE
            val cacheNames = GlassesFileSyncMgr.getSoundCache()
            // The adapter receives the current sound cache before setList binds the rows.
            mAdapter.refreshCacheName(cacheNames)
            // item type 1 entries are left out of the edit list
            val list = it.filter { item -> item.itemType != GlassesRecordBean.TYPE_CALLING }
            mAdapter.setList(list)
        }
    }

}

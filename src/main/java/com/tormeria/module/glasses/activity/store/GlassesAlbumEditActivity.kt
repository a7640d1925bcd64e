/*
 * Shows the stored media as a three-column grid whose items can be selected one by one or all at
 * once, then shared or deleted in bulk. loadData asks GlassesAlbumViewModel for the media, and the
 * getAllListLiveData observer fills the adapter. The selection lives in each ImageItemBean's
 * isSelect flag. Sharing passes the selected items and the per-device watermark flag to the view
 * model, and its waterMarkResult goes to the system share sheet. Deleting removes the files and
 * their adapter rows after a confirm dialog, and it marks the page so onBackPressed reports a
 * result.
 */
package com.tormeria.module.glasses.activity.store

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.ShareUtils
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.GridLayoutItemDecoration
import com.tormeria.module.glasses.adapter.GlassesAlbumEditAdapter
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.databinding.ActivityGlassesAlbumEditBinding
import com.tormeria.module.glasses.viewmodel.GlassesAlbumViewModel

class GlassesAlbumEditActivity : BaseActivity<GlassesAlbumViewModel, ActivityGlassesAlbumEditBinding>() {
    /**
     * Read from CacheManager under "mac" on first use. It keys the watermark flag that the album
     * settings page writes.
     */
    private val mac:String by lazy {
        CacheManager.getString("mac")
    }

    private val mAdapter = GlassesAlbumEditAdapter()

    private var mDelDialog:BaseCommonDialog? = null

    /**
     * Any dialog still showing is dismissed before a new one replaces it, so only one delete
     * prompt exists at a time. The action runs only on the confirm button, before the dialog
     * closes.
     */
    private fun delDialog(onClick:()->Unit) {
        mDelDialog?.dismiss()
        mDelDialog = BaseCommonDialog.Builder(context)
            .addContentViewRoot(R.layout.dialog_common_tip2)
            .setGravity(Gravity.CENTER)
            .setCancelTouchOut(false)
            .setBottomLayoutVisible(View.GONE)
            .addViewOnclick(R.id.iv_close) {
                mDelDialog?.dismiss()
            }
            .addViewOnclick(R.id.tv_dialog_cancel) {
                mDelDialog?.dismiss()
            }
            .addViewOnclick(R.id.tv_dialog_confirm) {
                onClick.invoke()
                mDelDialog?.dismiss()
            }
            .builder()
        mDelDialog?.show()
    }

    /**
     * Set after any confirmed delete, so onBackPressed returns a result.
     */
    private var isDel = false

    /**
     * Tracks only the last select-all toggle. Single taps in onItemClick do not change it, so
     * after manual changes the menu action still follows this flag.
     */
    private var isAllSelect: Boolean = false
    private fun operateSelect() {
        if (isAllSelect) {
            mAdapter.data.forEach {
                it.isSelect = false
            }
        } else {
            mAdapter.data.forEach {
                it.isSelect = true
            }
        }
        isAllSelect = !isAllSelect
        // Once everything is selected the menu offers to cancel the selection
        mBinding.titleBar.setMenuText(if (isAllSelect) getString(R.string.dialog_quxiao) else getString(R.string.select_all))
        mAdapter.notifyDataSetChanged()
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.getAllListLiveData().observe(this) {mList->
            LoadingDialog.dismissLoading()
            // An empty list leaves the adapter's current rows in place. The loading dialog is
            // dismissed in either case.
            if (mList.isEmpty()) return@observe
            mAdapter.setList(mList)
        }
        // The share result arrives later. The loading dialog shown by the share button is closed
        // before the share sheet opens.
        mViewModel.waterMarkResult.observe(this) {
            LoadingDialog.dismissLoading()
            ShareUtils.shareSystemFiles(context, it)
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack(object:MyTitleBar.OnTopBarCallBack{
            override fun onClickBack() {
                this@GlassesAlbumEditActivity.onBackPressed()
            }
            override fun onClickMenu() {
                super.onClickMenu()
                operateSelect()
            }
        })
        mBinding.rvContent.layoutManager = GridLayoutManager(context, 3)
        // Three columns with 3 dp spacing, matching the span count set on the layout manager.
        mBinding.rvContent.addItemDecoration(GridLayoutItemDecoration(3, UIHelper.dp2px(3f), true))
        mBinding.rvContent.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        ClickUtils.applySingleDebouncing(mBinding.ivShare) {
            val mList = mutableListOf<ImageItemBean>()
            mAdapter.data.forEach {
                if (it.isSelect) {
                    mList.add(it)
                }
            }
            // When nothing is selected, a tip is shown and neither a loading dialog nor a request
            // is started.
            if (mList.isEmpty()) {
                CustomToastUtil.show(context, getString(R.string.glasses_common_tip4))
                return@applySingleDebouncing
            }
            LoadingDialog.showLoading(context)
            // Defaults to true, so shared media carries a watermark until the settings page stores
            // false for this mac.
            val isWatermark = CacheManager.getBoolean("Glasses_watermark_"+mac,true)
            mViewModel.shareMediaList(context,mList, isWatermark)
        }

        ClickUtils.applySingleDebouncing(mBinding.ivDel) {
            val mList = mutableListOf<ImageItemBean>()
            mAdapter.data.forEach {
                if (it.isSelect) {
                    mList.add(it)
                }
            }
            if (mList.isEmpty()) {
                CustomToastUtil.show(context, getString(R.string.glasses_common_tip4))
                return@applySingleDebouncing
            }
            delDialog {
                // mList was collected when the delete button was tapped, so only the items
                // selected at that moment are removed.
                isDel = true
                mList.forEach {
                    // Each file is deleted from storage before its row leaves the adapter.
                    FileUtils.delete(it.file)
                    mAdapter.remove(it)
                    mAdapter.data.remove(it)
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getEditMediaData()
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position)
        // Toggles one item and redraws only that position.
        item.isSelect = !item.isSelect
        mAdapter.notifyItemChanged(position)
    }

    override fun onBackPressed() {
        if (isDel) {
            // The value -1 equals Activity.RESULT_OK. It is set before super, so the result is
            // delivered when the activity finishes.
            setResult(-1)
        }
        super.onBackPressed()
    }
}

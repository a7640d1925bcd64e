/*
 * Lists generated video clips in a two-column grid and lets the user open, select, delete or share
 * them. The view model fills the list through genVideoLiveData, and every onResume reloads it, so
 * the list refreshes after returning from the player or the clip-creation screen. The manage
 * button toggles an edit mode in which item clicks toggle selection instead of opening
 * GFVerticalPlayActivity, and every toggle clears all selections. Delete goes through a
 * confirmation dialog. Share shows a loading dialog that stays up until the view model posts to
 * waterMarkResult, and a cached flag per mac decides whether a watermark is added.
 */
package com.tormeria.module.glasses.activity.filmEdit

import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.ShareUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.GridLayoutItemDecoration
import com.tormeria.commponent.Navigator
import com.tormeria.module.glasses.activity.store.GlassesAlbumSettingsActivity
import com.tormeria.module.glasses.adapter.GlassesAlbumEditAdapter2
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.databinding.ActivityGlassesFilmEditHomeBinding
import com.tormeria.module.glasses.viewmodel.GlassesFilmViewModel

/**
 * 胶片剪辑页面
 */
class GlassesFilmEditHomeActivity : BaseActivity<GlassesFilmViewModel, ActivityGlassesFilmEditHomeBinding>() {

    /**
     * Passed on to the settings screen and appended to the watermark cache key.
     */
    private val mac by lazy { intent.getStringExtra("mac") ?: "" }

    private var isEdit = false

    /**
     * Held so that a new request can dismiss a dialog that is still open before building another,
     * and so that the dialog's buttons can close it.
     */
    private var mDelDialog: BaseCommonDialog? = null

    private val mAdapter = GlassesAlbumEditAdapter2(false)

    /**
     * Confirm runs onClick and then dismisses; the close icon and cancel only dismiss, and touches
     * outside the dialog do not cancel it.
     */
    private fun delDialog(onClick: () -> Unit) {
        val builder = BaseCommonDialog.Builder(context)
        if (mDelDialog != null) {
            mDelDialog?.dismiss()
        }
        mDelDialog = builder.addContentViewRoot(R.layout.dialog_common_tip2).setGravity(Gravity.CENTER)
            .setCancelTouchOut(false).setBottomLayoutVisible(View.GONE)
            .addViewOnclick(R.id.iv_close, View.OnClickListener {
                mDelDialog?.dismiss()
            })
            .addViewOnclick(R.id.tv_dialog_cancel, View.OnClickListener {
                mDelDialog?.dismiss()
            }).addViewOnclick(R.id.tv_dialog_confirm, View.OnClickListener {
                onClick()
                mDelDialog?.dismiss()
            })
            .builder()
        mDelDialog?.show()
    }

    override fun addObserve() {
        super.addObserve()
        // setList replaces the whole adapter data with each emission.
        mViewModel.genVideoLiveData.observe(this) {
            mAdapter.setList(it)
        }
        // 添加水印后回调
        mViewModel.waterMarkResult.observe(this) {
            // 取消Loading
            LoadingDialog.dismissLoading()
            // 跳转分享
            ShareUtils.shareSystemFiles(context, it)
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
                Navigator.start(context, GlassesAlbumSettingsActivity::class.java, bundleOf("mac" to mac))
            }
        })
        mBinding.llFilmEditStart.setOnClickListener {
            // Edit mode is left before opening GlassesFilmSelectActivity, and leaving it also
            // clears any selection.
            isEdit = false
            refreshEditStatus()
            // 生成短片
            Navigator.start(context, GlassesFilmSelectActivity::class.java)
        }
        // 管理
        mBinding.tvFilmEditMgr.setOnClickListener {
            isEdit = !isEdit
            refreshEditStatus()
        }
        // 配置RecyclerView
        mBinding.rvFilmEdit.adapter = mAdapter
        mBinding.rvFilmEdit.layoutManager = GridLayoutManager(context, 2)
        // 间距
        mBinding.rvFilmEdit.addItemDecoration(GridLayoutItemDecoration(2, UIHelper.dp2px(12f), true))
        mAdapter.setOnItemClickListener(FilmEditHomeItemClickListener(this))
        // 删除
        mBinding.ivDel.setOnClickListener {
            // The list is collected before the dialog opens, so confirm deletes the items that
            // were selected when the button was clicked.
            val delList = arrayListOf<ImageItemBean>()
            mAdapter.data.forEach { if (it.isSelect) delList.add(it) }
            if (delList.isEmpty()) {
                ToastUtils.showToast(getString(R.string.glasses_common_tip4))
                return@setOnClickListener
            }
            delDialog {
                delList.forEach {
                    // 删除文件
                    FileUtils.delete(it.file)
                    // 更新列表
                    mAdapter.remove(it)
                    mAdapter.data.remove(it)
                }
                // 退出编辑模式
                isEdit = false
                refreshEditStatus()
            }
        }
        // 分享
        mBinding.ivShare.setOnClickListener {
            // Uses the same selection rule as delete; the loading dialog shown here is dismissed
            // only by the waterMarkResult observer, and the watermark flag read below defaults to
            // true for a mac with no stored setting.
            val shareList = arrayListOf<ImageItemBean>()
            mAdapter.data.forEach { if (it.isSelect) shareList.add(it) }
            if (shareList.isEmpty()) {
                ToastUtils.showToast(getString(R.string.glasses_common_tip4))
                return@setOnClickListener
            }
            // 显示Loading加载
            LoadingDialog.showLoading(context)
            // 是否添加水印
            val isCheck = CacheManager.getBoolean("Glasses_watermark_" + mac, true)
            // 生成水印图片
            mViewModel.shareMediaList(context, shareList, isCheck)
        }
    }

    /**
     * Public so FilmEditHomeItemClickListener, which is given this activity, can call it. It
     * checks the adapter's own isEdit, which refreshEditStatus keeps equal to isEdit. In edit mode
     * only the clicked item is toggled and redrawn; otherwise its file is sent to the player under
     * the "videPath" key.
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val itemData = mAdapter.getItem(position)
            if (mAdapter.isEdit) {
                itemData.isSelect = !itemData.isSelect
                mAdapter.notifyItemChanged(position)
            } else {
                Navigator.start(context, GFVerticalPlayActivity::class.java, bundleOf("videPath" to itemData.file))
            }
    }

    /**
     * Runs on every entry to or exit from edit mode; it clears every selection and redraws all
     * items so they match the new mode.
     */
    private fun refreshEditStatus() {
        mBinding.tvFilmEditMgr.text = getString(if (isEdit) R.string.tip40 else R.string.gpt_create_manager)
        mBinding.clEdit.visibility = if (isEdit) View.VISIBLE else View.GONE
        // 编辑状态无选中
        mAdapter.data.forEach { it.isSelect = false }
        mAdapter.isEdit = isEdit
        mAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the clip list each time this screen returns, picking up newly generated clips.
        mViewModel.getGenVideo()
    }
}

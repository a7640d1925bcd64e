/*
 * Shows the music files on the glasses named by the "mac" extra and lets the user add, share or
 * delete one selected file. The list comes from the view model and grows when
 * EventMgr.glassesMusicAdd reports an upload. The title-bar menu toggles edit mode, which swaps
 * the add button for the share/delete bar. Deleting is a handshake: confirming sends
 * GlassesOrder.sendMusic(1, 0) and starts a 10-second timeout, a TYPE_GLASSES_MUSIC_STATE event
 * with code 1 triggers the remote delete, and the deleteResult observer removes the row and sends
 * sendMusic(1, 1). The listener, timeout and subscription are released in onDestroy.
 */
package com.tormeria.module.glasses.activity.store

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.ftp.WkFtpClient
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.ShareUtils
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.glasses.adapter.GlassesMusicAdapter
import com.tormeria.module.glasses.bean.GlassesMusicBean
import com.tormeria.module.glasses.databinding.ActivityGlassesMusicBinding
import com.tormeria.module.glasses.order.GlassesOrder
import com.tormeria.module.glasses.viewmodel.GlassesMusicViewModel

/**
 * 眼镜音乐
 */
class GlassesMusicActivity : BaseActivity<GlassesMusicViewModel, ActivityGlassesMusicBinding>() {
    /**
     * Device address from the launch intent, or empty if it is absent; passed to the load,
     * download and delete calls and to the add screen.
     */
    private var mac = ""
    private val adapter = GlassesMusicAdapter()
    private var isEdit = false
    private var mDelDialog: BaseCommonDialog? = null
    /**
     * Posts deleteTimeout on the main looper, where its dialog and toast calls run.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Row chosen for deletion, set when the dialog is confirmed and read both when the device
     * answers and when the delete result arrives; nothing clears it afterwards.
     */
    private var deleteBean: GlassesMusicBean? = null
    private val mCallback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_GLASSES_MUSIC_STATE) {
                when (code) {
                    1 -> {
                        // Any code 1 answer, success or failure, closes the loading dialog and
                        // cancels the timeout.
                        val bundle = data as Bundle
                        val status = bundle.getInt("status")
                        val result = bundle.getInt("result")
                        LoadingDialog.dismissLoading()
                        handler.removeCallbacks(deleteTimeout)
                        // Only status 0 goes further: a non-zero result then shows a failure
                        // toast, otherwise the file is deleted remotely. Any other status ends the
                        // wait without a message.
                        if (status == 0) {
                            if (result != 0) {
                                CustomToastUtil.show(context, getString(R.string.comment_delete_fail))
                                return
                            }
                            deleteBean?.let { mViewModel.deleteRemoteFiles(mac, it) }
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        mac = intent.getStringExtra("mac") ?: ""
        ServiceManager.getDeviceService().registerListener(mCallback, EventType.TYPE_GLASSES_MUSIC_STATE)
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                // Entering or leaving edit mode clears every selection, so share and delete never
                // act on an earlier pick.
                isEdit = !isEdit
                adapter.data.forEach { it.isSelected = false }
                refreshView()
            }
        })
        mBinding.rvMusic.run {
            layoutManager = LinearLayoutManager(this@GlassesMusicActivity.context)
            adapter = this@GlassesMusicActivity.adapter
        }
        mBinding.llMusicBtn.setOnClickListener {
            Navigator.start(context, GlassesMusicAddActivity::class.java, bundleOf("mac" to mac))
            DeviceBuryPointMgr.sendGlassesMusicClick(0)
        }

        mBinding.flShare.setOnClickListener {
            // Share and delete act on the first selected row, and onItemClick keeps at most one
            // row selected.
            val bean = adapter.data.firstOrNull { it.isSelected == true } ?: run {
                CustomToastUtil.show(context, getString(R.string.glasses_common_tip6))
                return@setOnClickListener
            }
            LoadingDialog.showLoading(context)
            mViewModel.downloadFiles(mac, bean)
        }
        mBinding.flDelete.setOnClickListener {
            val bean = adapter.data.firstOrNull { it.isSelected == true } ?: run {
                CustomToastUtil.show(context, getString(R.string.glasses_common_tip6))
                return@setOnClickListener
            }
            delDialog {
                deleteBean = bean
                LoadingDialog.showLoading(context)
                // The remote delete waits for the music-state event handled in mCallback; if none
                // arrives, deleteTimeout fires after 10 × 1000 = 10 000 ms.
                ServiceManager.getDeviceService().sendData(GlassesOrder.sendMusic(1, 0))
                handler.postDelayed(deleteTimeout, 10 * 1000)
            }
        }
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }

        // The musicLiveData observer closes this loading dialog.
        LoadingDialog.showLoading(context)
        mViewModel.loadDeviceMusic(mac)
        DeviceBuryPointMgr.sendGlassesMusicPageExposure()
    }

    fun onItemClick(a: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val bean = adapter.data[position]
            // Same single-selection toggle: deselecting redraws one row, and selecting clears the
            // others and redraws all of them.
            if (bean.isSelected){
                bean.isSelected = false
                adapter.notifyItemChanged(position)
            } else {
                adapter.data.forEach { it.isSelected = false }
                bean.isSelected = true
                adapter.notifyDataSetChanged()
            }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.musicLiveData.observe(this) {
            LoadingDialog.dismissLoading()
            // Only the file name of each loaded entry is kept, and setList replaces the whole
            // list.
            adapter.setList(it.map { GlassesMusicBean(it.fileName) })
        }
        mViewModel.deleteResult.observe(this) {
            LoadingDialog.dismissLoading()
            // Removes by object, so the row must still be the same instance that was selected; the
            // following sendMusic(1, 1) is the counterpart of the sendMusic(1, 0) sent on confirm.
            deleteBean?.let { adapter.remove(it) }
            ServiceManager.getDeviceService().sendData(GlassesOrder.sendMusic(1,1))
        }
        mViewModel.downloadResult.observe(this) {
            LoadingDialog.dismissLoading()
            // An empty path means there is nothing to share, but the loading dialog is still
            // closed.
            if (TextUtils.isEmpty(it))return@observe
            ShareUtils.shareFile(context, it)
        }
        EventMgr.glassesMusicAdd.subscribe(this) {
            // Listed under the name the upload gave the file on the glasses.
            adapter.addData(GlassesMusicBean(WkFtpClient.fixFileName(it)))
        }

    }

    private fun delDialog(onClick:()->Unit) {
        // An earlier dialog is dismissed before the reference is replaced, so only one stays open.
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
                    // The action runs before dismissal; close and cancel only dismiss.
                    onClick.invoke()
                    mDelDialog?.dismiss()
                }
                .builder()
        mDelDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(mCallback)
        // Cancels a pending timeout so it cannot show a toast after the activity is destroyed.
        handler.removeCallbacks(deleteTimeout)
        EventMgr.glassesMusicAdd.unsubscribe(this)
    }

    override fun onStop() {
        super.onStop()
        LogUtils.i(TAG, "onStop")
        // Runs on every stop, not only when the activity finishes.
        mViewModel.stopWifiAp()
    }

    fun refreshView() {
        adapter.setEdit(isEdit)
        mBinding.llMusicBtn.visibility = if (isEdit) View.GONE else View.VISIBLE
        mBinding.clEdit.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    /**
     * Fires only when no code 1 music-state event arrived within 10 s; it reports failure but
     * leaves deleteBean set.
     */
    private val deleteTimeout = Runnable {
        LogUtils.i(TAG, "delete order timeout")
        LoadingDialog.dismissLoading()
        CustomToastUtil.show(context, getString(R.string.comment_delete_fail))
    }
}

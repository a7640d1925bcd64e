/*
 * Shows a call record's name and lets the user pick a language for it, then opens
 * CallRecordingActivity with the record and the chosen language id and closes itself. One flag,
 * isRecording, starts true and gates both the menu and the language dialog. It turns false when
 * CallRecordMgr reports the end, when the device leaves the connected state, or on a BT status
 * event whose code isn't 1; each path also swaps the status text and icon and hides the menu. The
 * language list comes from the view model's LiveData, and the listeners added in initData are
 * removed in onDestroy.
 */
package com.tormeria.module.ai.call

import android.os.Bundle
import android.text.TextUtils
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.HSSelectLTTDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.ai.databinding.ActivityCallRecordSelectBinding

class CallRecordSelectActivity : BaseActivity<CallRecordViewModel, ActivityCallRecordSelectBinding>() {

    /**
     * Read lazily on first use, which is initViews; the cast throws if the extra is missing or is
     * not a CallRecordBean.
     */
    private val bean: CallRecordBean by lazy {
        intent.getSerializableExtra("callRecordBean") as CallRecordBean
    }
    /**
     * Once false it is never set back to true, so the menu and dialog stay disabled for the rest
     * of this screen's life.
     */
    private var isRecording = true

    private val callback = object : CallRecordMgr.Callback {
        override fun onCallData(data: ByteArray) = Unit
        override fun onStart() = Unit
        override fun onEnd() {
            isRecording = false
            // View updates are wrapped in runOnUiThread so they run on the main thread whichever
            // thread calls onEnd.
            runOnUiThread {
                mBinding.tvFlag.setText(getString(R.string.call_record_end))
                mBinding.ivRecordFlag.setBackgroundResource(com.tormeria.module.ai.R.drawable.ic_call_recorded)
                mBinding.viewBar.isShowMenu(false)
            }
        }
    }
    private val mCallback = object : OnEventListener {
        override fun onEvent(eventType: EventType, eventCode: Int, data: Any?) {
            if (eventType == EventType.TYPE_DEVICE_STATE) {
                // Any state other than connected ends recording; checking isRecording first keeps
                // the error toast from repeating on later events.
                if (eventCode != DeviceState.STATE_CONNECTED && isRecording) {
                    mBinding.tvFlag.setText(getString(R.string.call_record_end))
                    mBinding.ivRecordFlag.setBackgroundResource(com.tormeria.module.ai.R.drawable.ic_call_recorded)
                    ToastUtils.showToast(getString(R.string.call_record_err))
                    isRecording = false
                    mBinding.viewBar.isShowMenu(false)
                }

            } else if (eventType == EventType.TYPE_DEVICE_BT_STATUS) {
                // Code 1 is ignored; any other BT status code ends recording the same way as a
                // disconnect.
                if (eventCode == 1) return
                if (isRecording) {
                    mBinding.tvFlag.setText(getString(R.string.call_record_end))
                    mBinding.ivRecordFlag.setBackgroundResource(com.tormeria.module.ai.R.drawable.ic_call_recorded)
                    ToastUtils.showToast(getString(R.string.call_record_err))
                    isRecording = false
                    mBinding.viewBar.isShowMenu(false)
                }
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        LoadingDialog.dismissLoading()
    }

    override fun showLoading() {
        super.showLoading()
        LoadingDialog.showLoading(this)
    }

    override fun addObserve() {
        super.addObserve()

        // Fires both for lists fetched after a menu click and for later updates; a list that
        // arrives after recording ended, or an empty one, opens nothing.
        mViewModel.languageListLiveData.observe(this) { list ->
            if (list.isNotEmpty() && isRecording) {
                showLangDialog(list)
            }
        }
    }

    override fun initData() {
        super.initData()
        ServiceManager.getDeviceService().registerListener(
            mCallback,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_DEVICE_BT_STATUS
        )
        CallRecordMgr.registerCallback(this, callback)
    }

    override fun initViews() {
        super.initViews()
        mBinding.viewBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()

                if (!isRecording) return
                // A cached non-empty list opens the dialog at once; otherwise a request is sent
                // and its result reaches the observer in addObserve.
                val list = mViewModel.languageListLiveData.value ?: ArrayList()
                if (list.isNotEmpty()) {
                    showLangDialog(list)
                } else {
                    mViewModel.requestLangList(getProjectId())
                }
            }
        })
        // bookName is preferred and name is used when bookName is null or empty.
        mBinding.tvName.text = if (TextUtils.isEmpty(bean.bookName)) bean.name else bean.bookName
    }

    /**
     * Finishing after navigation means going back from the recording screen skips this one.
     */
    private fun showLangDialog(list: MutableList<AiLanguage>) {
        HSSelectLTTDialog(context = context, languageList = list, mCallback = { langug ->
            val bundle = Bundle().apply {
                putSerializable("callRecordBean", bean)
                putInt("languageId", langug.languageId)
            }
            Navigator.start(context, CallRecordingActivity::class.java, bundle)
            finish()
        }).show()
    }

    /**
     * For example, a last device with productId 23 gives 88016, any other productId gives 60004,
     * and no saved device also gives 60004.
     */
    private fun getProjectId(): Int {
        val device = DeviceDao.getLastDevice()
        device?.run {
            return when (productId) {
                23 -> 88016
                else -> 60004
            }
        }
        return 60004
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both registrations from initData are undone here so neither callback touches views after
        // destroy.
        CallRecordMgr.unregisterCallback(this)
        ServiceManager.getDeviceService().unregisterListener(mCallback)
    }
}

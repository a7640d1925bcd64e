/*
 * Shows a live transcript of a call recording by passing recorded call audio to a speech
 * recognition port and displaying the text it returns. CallRecordMgr's callback hands audio bytes
 * to asrPort and tells it when the stream ends. asrCallback adds finished text to content and
 * shows interim text on screen without storing it. A device listener marks the recording as ended
 * when the device disconnects. Each registration made in initData and initViews is undone in
 * onDestroy.
 */
package com.tormeria.module.ai.call

import android.text.TextUtils
import android.view.View
import android.widget.ScrollView
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.ai.databinding.ActivityCallRecordingBinding
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.ParadigmAsrPort

class CallRecordingActivity : BaseActivity<CallRecordViewModel, ActivityCallRecordingBinding>() {
    /**
     * The cast throws if the intent has no "callRecordBean" extra, on first access in initViews.
     */
    private val bean by lazy { intent.getSerializableExtra("callRecordBean") as CallRecordBean }
    /**
     * The default applies when the extra is absent, and the same value is passed to every port the
     * activity creates.
     */
    private val languageId by lazy { intent.getIntExtra("languageId", 0x00AF) }

    /**
     * Holds only finished recognition segments; interim text is never added here.
     */
    private var content = ""
    private var asrPort: ParadigmAsrPort? = null
    /**
     * Starts true and is only ever set to false, so the end toast shows at most once and the
     * restart button is offered only while recording.
     */
    private var isRecording = true

    private val mCallback =
        OnEventListener { type: EventType, code: Int, data: Any? ->
            if (type == EventType.TYPE_DEVICE_STATE) {
                if (code != DeviceState.STATE_CONNECTED) {
                    if (isRecording) {
                        mBinding.tvFlag.text = getString(R.string.call_record_end)
                        mBinding.ivRecordFlag.setBackgroundResource(com.tormeria.module.ai.R.drawable.ic_call_recorded)
                        ToastUtils.showToast(getString(R.string.call_record_err))
                        isRecording = false
                    }
                }
            } else if (type == EventType.TYPE_DEVICE_BT_STATUS) {
                // A BT status code of 1 is ignored; any other code ends the recording the same way
                // a non-connected device state does.
                if (code == 1) {
                    return@OnEventListener
                }
                if (isRecording) {
                    mBinding.tvFlag.text = getString(R.string.call_record_end)
                    mBinding.ivRecordFlag.setBackgroundResource(com.tormeria.module.ai.R.drawable.ic_call_recorded)
                    ToastUtils.showToast(getString(R.string.call_record_err))
                    isRecording = false
                }
            }
        }

    private val callback = object : CallRecordMgr.Callback {
        override fun onStart() {
        }

        // Audio that arrives before loadData creates asrPort is dropped by the safe call.
        override fun onCallData(data: ByteArray) {
            asrPort?.sendData(data)
        }

        // The view updates run on the UI thread. isRecording is left unchanged here, so a later
        // onError can still show the restart button.
        override fun onEnd() {
            runOnUiThread {
                mBinding.tvFlag.text = getString(R.string.call_record_end)
                mBinding.ivRecordFlag.setBackgroundResource(com.tormeria.module.ai.R.drawable.ic_call_recorded)
            }
            asrPort?.sendEnd()
        }

    }

    private val asrCallback = object : ParadigmAsrPort.Callback {
        override fun onInitSuccess() {
            LoadingDialog.dismissLoading()
        }

        override fun onAsr(text: String) {
            // For example, content "Hello " plus segment "world" becomes "Hello world".
            content += text
            mBinding.tvContent.post {
                mBinding.tvContent.text = content

                // The nested post scrolls only after the new text has been set, so the view
                // reaches the real bottom.
                mBinding.scrollView.post {
                    mBinding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }

        // Interim text is shown on top of content but not stored, so each call replaces the one
        // before. With content "Hi " and partials "th" then "there", the screen shows "Hi th" and
        // then "Hi there".
        override fun onAsring(text: String) {
            mBinding.tvContent.post {
                mBinding.tvContent.text = content + text

                mBinding.scrollView.post {
                    mBinding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }

        override fun onError() {
            LoadingDialog.dismissLoading()
            ToastUtils.showToast(getString(R.string.navi_network_tip))
            if (isRecording) {
                mBinding.flRestart.visibility = View.VISIBLE
            }
        }

    }

    override fun initData() {
        super.initData()
        CallRecordMgr.registerCallback(this, callback)
    }

    override fun initViews() {
        super.initViews()
        ServiceManager.getDeviceService().registerListener(
            mCallback,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_DEVICE_BT_STATUS
        )

        mBinding.viewBar.setTitle(
            if (TextUtils.isEmpty(bean.bookName)) bean.name
            else bean.bookName
        )
        mBinding.viewBar.setCallBack {
            finish()
        }

        mBinding.flRestart.setOnClickListener {
            // The old port is detached first so it can no longer update this screen, and then a
            // new port is created with the same setup as loadData.
            asrPort?.setCallback(null)
            asrPort = AiPortFactory.createParadigmAsr()
            asrPort?.start(languageId)
            asrPort?.setCallback(asrCallback)
            LoadingDialog.showLoading(context)
            mBinding.flRestart.visibility = View.GONE
        }
    }

    override fun loadData() {
        super.loadData()
        asrPort = AiPortFactory.createParadigmAsr()
        asrPort?.start(languageId)
        asrPort?.setCallback(asrCallback)
        LoadingDialog.showLoading(context)
    }

    /**
     * Undoes the registrations from initData and initViews and detaches the port's callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        CallRecordMgr.unregisterCallback(this)
        ServiceManager.getDeviceService().unregisterListener(mCallback)
        asrPort?.setCallback(null)
    }
}

/*
 * Provides a test screen whose buttons try out parts of the AI module. One speaks a fixed phrase
 * through a TTS port from AiPortFactory, one stops recording through RecordManger, and one opens
 * AppLLMActivity. The connect label shows the current date and time.
 */
package com.tormeria.module.ai

import android.text.format.DateUtils

import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.module.ai.appllm.AppLLMActivity
import com.tormeria.module.ai.databinding.ActivityTestBinding
import com.tormeria.module.ai.port.AiPortFactory

class TestActivity : BaseActivity<BaseViewModel, ActivityTestBinding>() {

    /**
     * The TTS port is created once for each activity instance and reused on every tap.
     */
    private val tts = AiPortFactory.createZeroTTS()

    override fun initViews() {
        super.initViews()
        mBinding.viewBar.setCallBack {
            finish()
        }
        mBinding.tvConnect.setOnClickListener {
        }
        // The label shows the time, date and year in the device's locale at the moment the screen
        // is set up, and it does not update afterwards.
        mBinding.tvConnect.text = DateUtils.formatDateTime(
            this,
            System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
        )
        mBinding.tvDisconnect.setOnClickListener {
            tts.start("你是谁，啊哈")
        }
        mBinding.tvStartRecord.setOnClickListener {
        }
        mBinding.tvStopRecord.setOnClickListener {
            RecordManger.stopRecord()
        }
        mBinding.tvStartAct.setOnClickListener {
            Navigator.start(context, AppLLMActivity::class.java)
        }
    }
}

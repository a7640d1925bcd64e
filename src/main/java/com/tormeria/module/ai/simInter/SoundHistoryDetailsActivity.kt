/*
 * Plays back one HSRecord passed in the intent and shows its transcription, total duration and
 * playback progress. initViews registers a device recording-event listener, which onDestroy
 * removes. initData loads the duration, starts a wav conversion under a loading dialog when the
 * record has no wav path, and wires the play and seek controls to the view model. The view model
 * reports play position and state through a BaseCallback that drives the seek bar, the elapsed
 * time and the play icon. The title-bar menu opens a share dialog for the text or the wav file.
 */
package com.tormeria.module.ai.simInter

import android.text.TextUtils
import android.widget.SeekBar
import com.google.gson.Gson
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.ShareUtils
import com.tormeria.common.utils.TimeUtils
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.tts.RecordAudioUtil
import com.tormeria.module.ai.R
import com.tormeria.module.ai.bean.HSRecord
import com.tormeria.module.ai.databinding.ActivitySoundHistoryDetailsBinding
import com.tormeria.module.ai.utils.RecordUtils

class SoundHistoryDetailsActivity : BaseActivity<SoundHDViewModel, ActivitySoundHistoryDetailsBinding>() {
    /**
     * Read and cast on first access; the list screen puts it under the same key.
     */
    private val record: HSRecord by lazy { intent.getSerializableExtra("record") as HSRecord }
    private val dialog: SoundShareDialog by lazy { SoundShareDialog(context) }
    /**
     * Set from record.audioDuration in initData and used in the same seconds unit as the play
     * position, both for the percentage and for the 3600 threshold.
     */
    private var duration: Long = 0

    override fun initViews() {
        super.initViews()
        ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_RECORDING_OPERATE)
        mBinding.viewBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                // The isShowing check stops a second tap from reopening a dialog that is already
                // showing.
                if (!dialog.isShowing) {
                    share()
                }
            }
        })
    }

    private fun share() {
        dialog.setCallBack(object : SoundShareDialog.OnCommonShareDialogCallBack {
            override fun onLeft() {
                // Shares whatever text showData last put on screen, not a freshly fetched
                // transcription.
                ShareUtils.shareTextUrl(this@SoundHistoryDetailsActivity, "", mBinding.tvContent.text.toString())
            }

            override fun onRight() {
                ShareUtils.shareFile(this@SoundHistoryDetailsActivity, record.wavPath)
            }
        })
        dialog.show()
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.setPlayCallback(object : BaseCallback<Int>() {
            // code 0: play position in ms, code 1: play state (1 = playing)
            override fun callback(code: Int, t: Int) {
                when (code) {
                    0 -> {
                        // Integer division truncates milliseconds to whole seconds, e.g. 45999
                        // becomes 45.
                        val value = (t / 1000).toLong()
                        // This gives progress as a percentage: 45 s of a 180 s record yields 45 /
                        // 180 * 100 = 25.
                        val i = ((value.toFloat() / duration) * 100).toInt()
                        mBinding.seekBar.progress = i
                        // Positions of an hour or more use the formatter that takes a Long;
                        // shorter ones use the Int formatter.
                        val text = if (value >= 3600L) {
                            TimeUtils.formattedDuration(value)
                        } else {
                            TimeUtils.formattedMusicDuration(value.toInt())
                        }
                        mBinding.tvStartTime.text = text
                    }
                    1 -> {
                        mBinding.ivPlay.setBackgroundResource(if (t == 1) R.drawable.ic_pause else R.drawable.ic_play)
                    }
                    else -> {}
                }
            }

        })
        mViewModel.convertResult.observe(this) {
            // The loading dialog closes on any result, success or failure.
            LoadingDialog.dismissLoading()
        }
    }

    override fun initData() {
        super.initData()
        duration = record.audioDuration
        LogUtils.i(TAG, "--->>> " + Gson().toJson(record))
        // An empty wav path means the audio is not converted yet, so the loading dialog stays
        // until convertResult fires.
        if (TextUtils.isEmpty(record.wavPath)) {
            LoadingDialog.showLoading(context)
            mViewModel.convertWav(record)
        }
        mBinding.ivPlay.setOnClickListener {
            mViewModel.playClick(record)
        }
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Ignores the updates the play callback makes itself, so only user drags seek, and
                // they pass the same 0 to 100 value.
                if (!fromUser) {
                    return
                }
                mViewModel.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        showData()
    }

    private fun showData() {
        // The transcription fills in when the callback delivers it, after the duration text is
        // already shown.
        RecordUtils.getRecordSourceToTransContent(record) {
            mBinding.tvContent.text = it
        }
        // The same one-hour threshold as the elapsed time picks the formatter for the total
        // duration.
        val durationStr = if (duration >= 3600L) {
            TimeUtils.formattedDuration(duration)
        } else {
            TimeUtils.formattedMusicDuration(duration.toInt())
        }
        mBinding.tvEndTime.text = durationStr
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback cleanup happens in the view model, and the listener is removed so the device
        // service no longer calls this finished activity.
        mViewModel.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(callback)
    }

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_RECORDING_OPERATE) {
                try {
                    // A null or non-map payload, or a missing "state" entry, throws here and ends
                    // up in the catch below.
                    val map = data as MutableMap<String, Int>
                    // This local `type` is the map's operation code and shadows the event type
                    // parameter.
                    val type = map["type"]
                    // device operation type 5 with state 0 pauses playback when no recording runs
                    if (type != null && type == 0x05 && map["state"]!! == 0) {
                        if (!RecordAudioUtil.isWorking() && !RecordManger.isWorking()) {
                            mViewModel.pausePlay()
                            return
                        }
                    }
                } catch (e: Exception) {
                    // Failures are only logged, so a bad event payload leaves playback untouched.
                    LogUtils.e(TAG, "record operate err")
                }
            }
        }
    }
}

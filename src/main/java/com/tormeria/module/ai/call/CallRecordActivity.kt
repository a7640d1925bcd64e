/*
 * Shows one call recording, plays its audio with a seek bar, and converts it to text through the
 * view model. The record arrives as a serialized intent extra. Its duration sets the seek bar's
 * range in milliseconds, and progress from AudioPort's callback drives the bar and the
 * current-time label. Tapping the title bar menu reuses or fetches a language list, and the chosen
 * language starts a conversion. A non-empty result is stored on the bean, saved through
 * CallRecordMgr and reported with RESULT_OK, while isConvert blocks a second language pick during
 * a conversion.
 */
package com.tormeria.module.ai.call

import android.app.Activity
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.TimeUtils
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.HSSelectLTTDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.module.ai.databinding.ActivityCallRecordBinding
import com.tormeria.module.ai.port.AudioPort

class CallRecordActivity :
    BaseActivity<CallRecordViewModel, ActivityCallRecordBinding>() {

    /**
     * Set when a language is chosen and cleared on any conversion result; onClickMenu ignores taps
     * while it is true.
     */
    private var isConvert = false
    /**
     * False until the first play tap or seek, which must load the file through startPlay or
     * seekPlay; later taps and seeks only pause, resume or seek.
     */
    private var isInitPlater = false
    /**
     * Read lazily on first use in initViews; a missing or differently typed extra throws at that
     * point.
     */
    private val bean by lazy {
        intent.getSerializableExtra("callRecordBean") as CallRecordBean
    }
    private val player = AudioPort()
    /**
     * Language the retry button uses; it keeps this default until a language is picked in the
     * dialog.
     */
    private var languageId = 185

    override fun addObserve() {
        super.addObserve()
        // The pair's second value is the converted text; null means failure, which shows the
        // failure message and the retry button.
        mViewModel.fileToTextLiveData.observe(this) {
            LoadingDialog.dismissLoading()
            if (it.second == null) {
                isConvert = false
                mBinding.tvContent.text = getString(R.string.call_record_convert_fail)
                mBinding.flRestart.visibility = View.VISIBLE
            } else {
                isConvert = false
                generateSuccess(it.second!!)
            }
        }

        mViewModel.languageListLiveData.observe(this) {
            if (it.isNotEmpty()) {
                showLangDialog(it)
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        LoadingDialog.dismissLoading()
    }

    private fun generateSuccess(result: String) {
        // An empty but non-null result is handled like a failure, and nothing is saved.
        if (TextUtils.isEmpty(result)) {
            LogUtils.i(TAG, "接口返回空")
            mBinding.tvContent.text = getString(R.string.call_record_convert_fail)
            mBinding.flRestart.visibility = View.VISIBLE
            return
        }
        LogUtils.i(TAG, "generateSuccess $result")
        mBinding.tvContent.text = result
        // Storing the text lets loadData show it directly the next time this record is opened.
        bean.callAsrContent = result
        CallRecordMgr.saveBean(bean)
        setResult(Activity.RESULT_OK)
    }

    /**
     * Reads the duration in milliseconds from the file's metadata and returns 0 when the file
     * can't be read or has no duration, since every failure is caught and logged.
     */
    private fun getDuration(file: String): Long {
        var duration = 0L
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
            duration = durationStr.toLong()
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDuration error: ", e)
        } finally {
            try {
                // Release errors are swallowed so they can't replace the duration already read.
                retriever.release()
            } catch (_: Exception) {
            }
        }
        LogUtils.i(TAG, "getDuration file $file, duration: ${duration}ms")
        return duration
    }

    /**
     * Chooses the project id for the language list request from the last device's productId: 23
     * gives 88016, while 11, any other value or no stored device gives 60004.
     */
    private fun getProjectId(): Int {
        val device = DeviceDao.getLastDevice()
        if (device == null) {
            return 60004
        }
        return when (device.productId) {
            11 -> 60004
            23 -> 88016
            else -> {
                60004
            }
        }
    }

    private fun setPlayImg(isPlaying: Boolean) {
        mBinding.ivPlayer.setBackgroundResource(if (isPlaying) com.tormeria.module.ai.R.drawable.ic_call_record_stop else com.tormeria.module.ai.R.drawable.ic_call_record_player)
    }

    private fun showLangDialog(langList: List<AiLanguage>) {
        // The callback marks a conversion as running, keeps the language for retries and reveals
        // the text area before sending the request.
        val lang = HSSelectLTTDialog(context, langList.toMutableList(), mCallback = {
            isConvert = true
            languageId = it.languageId
            LoadingDialog.showLoading(context)
            mBinding.scrollView.visibility = View.VISIBLE
            mViewModel.audioFileToText(bean.filePath, languageId)
        })
        lang.show()
    }

    /**
     * Prefers the name of a synced sound file with the same path, then a non-empty bookName, and
     * finally the record's own name.
     */
    fun getCallRecordName(item: CallRecordBean): String {
        val soundList = GlassesFileSyncMgr.getSoundCache()
        val soundBean = soundList.firstOrNull { it.path == item.filePath }

        if (soundBean != null) {
            return soundBean.name
        }

        if (!TextUtils.isEmpty(item.bookName)) {
            return item.bookName
        }
        return item.name
    }

    override fun initData() {
        super.initData()
        mViewModel.setMeetCallback()
    }

    override fun initViews() {
        super.initViews()
        mBinding.viewBar.setTitle(getCallRecordName(bean))
        mBinding.viewBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                if (isConvert) return
                // Reuses an already loaded language list; otherwise it requests one, and
                // addObserve opens the dialog when a non-empty list arrives.
                val list = mViewModel.languageListLiveData.value ?: arrayListOf()
                if (list.isNotEmpty()) {
                    showLangDialog(list)
                } else {
                    mViewModel.requestLangList(getProjectId())
                }
            }
        })

        player.setCallback(playerCallback)
        var duration = getDuration(bean.filePath)
        LogUtils.i(TAG, "total: $duration")
        // Seek bar units are milliseconds, matching the player's progress values; for example,
        // 95000 ms shows formattedDuration(95) as the total.
        mBinding.sbPlayer.max = duration.toInt()
        mBinding.tvTimeTotal.text = TimeUtils.formattedDuration(duration / 1000)
        mBinding.ivPlayer.setOnClickListener {
            if (!isInitPlater) {
                isInitPlater = true
                player.startPlay(bean.filePath)
            } else {
                if (player.isPlaying()) {
                    player.pausePlay()
                } else {
                    player.resumePlay()
                }
            }
        }

        mBinding.sbPlayer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Reacts only while the bar is pressed.
                if (!seekBar.isPressed) return
                player.pausePlay()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (!seekBar.isPressed) return
                // Seeking before any playback loads the file at the chosen position instead of
                // seeking a player that has no file yet.
                if (!isInitPlater) {
                    isInitPlater = true
                    player.seekPlay(bean.filePath, seekBar.progress.toLong())
                } else {
                    player.seek(seekBar.progress.toLong())
                    player.resumePlay()
                }
            }

        })

        // Retry reuses the last language and hides itself; the observer shows it again if this
        // attempt also fails.
        mBinding.flRestart.setOnClickListener {
            LoadingDialog.showLoading(context)
            mViewModel.audioFileToText(bean.filePath, languageId)
            mBinding.flRestart.visibility = View.GONE
        }
    }

    override fun loadData() {
        super.loadData()
        // A stored conversion is shown at once, without a new request.
        if (!TextUtils.isEmpty(bean.callAsrContent)) {
            mBinding.tvContent.text = bean.callAsrContent
            mBinding.scrollView.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.destroy()
    }

    override fun showLoading() {
        super.showLoading()
        LoadingDialog.showLoading(this)
    }

    // code 0: progress in ms, code 1: play state (1 playing, 2 finished)
    private val playerCallback = object : BaseCallback<Int>() {
        // Code 1 with t equal to 1 shows the stop icon, and any other state shows the play icon; t
        // equal to 2 also rewinds to 0 and pauses, so the next tap plays from the start.
        override fun callback(code: Int, t: Int) {
            when (code) {
                0 -> {
                    mBinding.sbPlayer.progress = t
                    mBinding.tvTimeCurrent.text = TimeUtils.formattedDuration(t / 1000L)
                }
                1 -> {
                    LogUtils.i(TAG, "play state: $t")
                    setPlayImg(t == 1)
                    if (t == 2) {
                        mBinding.sbPlayer.progress = 0
                        player.seek(0)
                        player.pausePlay()
                    }
                }
            }
        }
    }
}

/*
 * Backs a screen of past translation recordings and their playback. getTransList loads records on
 * the IO dispatcher, fills in the first line of each record's source and translated text files,
 * and posts the list through recordListLiveData. convertWav turns a record's PCM audio into a WAV
 * file once and saves the path on the record. playClick, seekTo and pausePlay all drive one
 * AudioPort, with isStart recording whether it has already been started.
 */
package com.tormeria.module.ai.simInter

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.PcmUtils
import com.tormeria.common.utils.reversedList
import com.tormeria.module.ai.bean.HSRecord
import com.tormeria.module.ai.bean.TxtStorage
import com.tormeria.module.ai.msg.HSRecordMgr
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.AudioPort
import com.tormeria.module.ai.utils.TS_CAPTURE_DIR
import com.tormeria.common.utils.FileUtils as CommonFileUtils

class SoundHDViewModel : BaseViewModel() {

    private val play: AudioPort = AiPortFactory.createAudio()
    val convertResult = MutableLiveData<Boolean>()
    var recordListLiveData = MutableLiveData<List<HSRecord>>()
    /**
     * Set true after the first startPlay. Until onDestroy clears it, playClick rewinds and resumes
     * instead of loading a file.
     */
    var isStart = false

    /**
     * 转换Pcm为Wav文件
     */
    fun convertWav(r: HSRecord) {
        if (!TextUtils.isEmpty(r.wavPath)) {
            //已经存在转换后的文件，无需转换
            convertResult.postValue(true)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The file name comes from the record id, so id 7 always maps to audio_7.wav in
                // TS_CAPTURE_DIR.
                val tmpFilePath = TS_CAPTURE_DIR + "audio_" + r.id + ".wav"
                FileUtils.createOrExistsFile(tmpFilePath)
                val bFlag = PcmUtils.pcmToWav(r.audioPath, tmpFilePath)
                if (bFlag) {
                    // The path is set before editRecord so the saved record carries it, and later
                    // calls take the early return.
                    r.wavPath = tmpFilePath
                    //更新录音数据库里的数据
                    HSRecordMgr.editRecord(r)
                    convertResult.postValue(true)
                } else {
                    LogUtils.w(TAG, "convertWav pcm to wav fail")
                    convertResult.postValue(false)
                }
            } catch (e: Exception) {
                // Any exception is reported as false, the same as a failed conversion; postValue
                // is used because this runs off the main thread.
                LogUtils.w(TAG, "convertWav error: " + e.message)
                convertResult.postValue(false)
            }
        }
    }

    @Suppress("UNUSED_EXPRESSION")
    fun getContentText(record: HSRecord, callback: (String) -> Unit) {
        record.type

        viewModelScope.launch(Dispatchers.IO) {
            val sb = StringBuilder()
            //收到数据
            FileIOUtils.readFile2List(record.beforeTextPath).forEach { n ->
                sb.append(TxtStorage.analysis(n))
            }

            // Three line breaks separate the source block from the translated block in the
            // combined text.
            sb.append(System.lineSeparator()).append(System.lineSeparator())
                .append(System.lineSeparator())

            //翻译数据
            FileIOUtils.readFile2List(record.afterTextPath).forEach { n ->
                sb.append(TxtStorage.analysis(n))
            }

            // The callback always runs on the main thread.
            withContext(Dispatchers.Main) {
                callback(sb.toString())
            }
        }
    }

    fun getTransList(isQueryLast: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val recordList = HSRecordMgr.getRecordList()
            // With isQueryLast, the last stored record is dropped before reversing: [a, b, c]
            // becomes [b, a]; otherwise it becomes [c, b, a].
            val list = if (isQueryLast) recordList.dropLast(1).reversedList() else recordList.reversedList()
            list.forEach {
                // Only records that have both paths get their text read; the others keep whatever
                // text they already hold.
                if (!TextUtils.isEmpty(it.beforeTextPath) && !TextUtils.isEmpty(it.afterTextPath)) {
                    it.beforeText = CommonFileUtils.readFileFromStringFirstLine(it.beforeTextPath)
                    it.afterText = CommonFileUtils.readFileFromStringFirstLine(it.afterTextPath)
                }
            }
            //移除没有翻译文本的数据
            val translatedList = list.filter {
                !TextUtils.isEmpty(it.beforeText) && !TextUtils.isEmpty(it.afterText)
            }

            LogUtils.i("SoundHDViewModel", "--> ${Gson().toJson(translatedList)}")

            // Keeps the first 50 entries of the reversed, filtered list.
            recordListLiveData.postValue(translatedList.take(50))

        }
    }


    fun onDestroy() {
        play.destroy()
        isStart = false
    }

    fun pausePlay() {
        if (play.isPlaying()) {
            play.pausePlay()
        }
    }

    fun playClick(record: HSRecord) {
        if (play.isPlaying()) {
            play.pausePlay()
        } else {
            if (isStart) {
                // seekTo(0) already resumes playback, so a replay starts from the beginning.
                seekTo(0)
                play.resumePlay()
            } else {
                play.startPlay(record.wavPath)
                isStart = true
            }
        }
    }


    fun setPlayCallback(callback: BaseCallback<Int>) {
        play.setCallback(callback)
    }

    //0 ~ 100
    fun seekTo(p: Int) {
        // Resuming comes first, so any seek also starts playback.
        play.resumePlay()
        val duration = play.getDuration()
        if (duration > 0) {
            // The result is a whole-number percentage of the duration: a duration of 30000 with p
            // = 50 seeks to 15000.
            play.seek(duration * p / 100)
        }
    }
}

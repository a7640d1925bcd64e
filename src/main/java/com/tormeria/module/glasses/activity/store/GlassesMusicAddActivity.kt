/*
 * Lets the user either pick an audio file from storage or download a track from a paged online
 * list, then sends that file to the device behind ServiceManager's device service while one shared
 * progress dialog shows the state. Both sources end in sendCheckOrder, which sends the start order
 * sendMusic(0,0) and arms a 10 s timeout. The TYPE_GLASSES_MUSIC_STATE reply then either rejects
 * the transfer or starts uploadFile, going through DevApMgr first when DeviceDao.isSupport(260) is
 * true. The view model's uploadResult drives the dialog's progress, and the end order
 * sendMusic(0,1) follows both failure and completion. The fields filePath and fileName carry the
 * chosen file across these asynchronous steps, so they must be set before sendCheckOrder runs.
 */
package com.tormeria.module.glasses.activity.store

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ConvertUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.SimpleCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.music.library.LocalMusicNewEntity
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.temp.Tools
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.DownloadMgr
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.CommonTipDialog
import com.tormeria.commonui.utils.ActivityUtils
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.work.devNet.DevApMgr
import com.tormeria.module.glasses.adapter.GlassesMusicAdapter2
import com.tormeria.module.glasses.databinding.ActivityGlassesMusicAddBinding
import com.tormeria.module.glasses.dialog.GlassesUploadMusicDialog
import com.tormeria.module.glasses.order.GlassesOrder
import com.tormeria.module.glasses.viewmodel.GlassesMusicViewModel

import java.io.File
import java.util.Locale

class GlassesMusicAddActivity : BaseActivity<GlassesMusicViewModel, ActivityGlassesMusicAddBinding>() {
    /**
     * Subtype fragments that getFilterExtension matches by substring against the uppercased
     * subtype, so "AUDIO/MPEG" passes and "AUDIO/X-WAV" passes too because it contains "WAV".
     */
    private val mimeSubTypes = arrayOf("MPEG", "WAV")
    private var mac = ""
    /**
     * Page requested from getMusicData. It starts at 1 and only loadNextPage raises it, so
     * showDataView replaces the list for page 1 and appends for every later page.
     */
    private var pageNumb = 1
    private val dialog by lazy { GlassesUploadMusicDialog(context) }
    /**
     * Target path of the current download. It is copied into filePath only when the download
     * reports success, so a failed download leaves filePath unchanged.
     */
    private var uploadFilePath = ""
    /**
     * Name passed to uploadFile and posted on glassesMusicAdd at 100 %. Both the picker and
     * download paths overwrite it.
     */
    private var fileName = ""
    /**
     * Read by uploadFile in both mCallback and apNetCallback, so it has to hold the new file
     * before sendCheckOrder is called.
     */
    private var filePath = ""
    private val adapter = GlassesMusicAdapter2()
    /**
     * Bound to the main looper, so uploadTimeout runs on the UI thread and can touch the dialog
     * and show a toast.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Registered while the activity is being constructed, which satisfies the Activity Result API
     * rule that registration happens before the activity reaches STARTED.
     */
    private var launch: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    // Null when the file could not be copied.
                    val filePath = Tools.getFilePathFromURI(BaseApplication.context, uri) ?: return@registerForActivityResult
                    val file = File(filePath)
                    val type = getFileMimeType(uri)
                    fileName = Tools.getFileNameByUri(uri)
                    LogUtils.i(TAG, "selectAudioResult type: $type, fileName: $fileName")
                    // 判断字符串是否以 .mp3 或 .MP3 结尾
                    if (!fileName.endsWith(".mp3", ignoreCase = true) && !getFilterExtension(type)) {
                        CustomToastUtil.show(context, getString(R.string.local_music_just_format))
                        return@registerForActivityResult
                    }
                    LogUtils.i(TAG, "select file size: ${ConvertUtils.byte2FitMemorySize(file.length(), 2)}")
                    dialog.setProgress(0)
                    dialog.setTip(getString(R.string.glasses_u_music))
                    dialog.show()
                    // Qualified with the activity so it writes the field, not the local filePath
                    // declared above that shadows it.
                    this@GlassesMusicAddActivity.filePath = file.path
                    sendCheckOrder()
                }
            }
        }
    }

    /**
     * Code 0 reports download progress t, 1 reports success and hands over to the same check path
     * as a picked file, and -1 closes the dialog. Every code is ignored once
     * ActivityUtils.assertValidRequest rejects the context.
     */
    private val downloadCallback = object : SimpleCallback<GlassesMusicAddActivity, Int>(this) {
        override fun onCallback(code: Int, t: Int) {
            if (ActivityUtils.assertValidRequest(context)) {
                when (code) {
                    0 -> {
                        dialog.setProgress(t)
                    }
                    1 -> {
                        LogUtils.i(TAG, "音乐下载成功")
                        dialog.setProgress(0)
                        dialog.setTip(getString(R.string.glasses_u_music))
                        this@GlassesMusicAddActivity.filePath = uploadFilePath
                        sendCheckOrder()
                    }
                    -1 -> {
                        LogUtils.i(TAG, "音乐下载失败")
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    private val mCallback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            when (type) {
                EventType.TYPE_GLASSES_MUSIC_STATE -> {
                    if (code == 0) {
                        // Assumes the payload is a Bundle whenever code is 0; any other payload
                        // type would throw ClassCastException here.
                        val bunble = data as Bundle
                        val status = bunble.getInt("status")
                        val result = bunble.getInt("result")
                        // A start reply (status 0) cancels the 10 s timeout, so from here on the
                        // dialog closes only through the branches below or the upload callbacks.
                        // The end reply to sendMusic(0,1) leaves a pending timeout in place.
                        if (status == 0) {
                            handler.removeCallbacks(uploadTimeout)
                            when (result) {
                                0 -> {
                                    // When the check passes, the upload waits for
                                    // apNetCallback.onConnectSuccess if DeviceDao.isSupport(260)
                                    // is true. Otherwise it starts at once through
                                    // checkNetCallback.
                                    if (DeviceDao.isSupport(260) == true) {
                                        DevApMgr.start()
                                    }else {
                                        mViewModel.uploadFile(mac, filePath, fileName, true, checkNetCallback)
                                    }
                                }
                                2 -> {
                                    dialog.dismiss()
                                    CustomToastUtil.show(context, getString(R.string.glasses_common_tip7))
                                }
                                else -> {
                                    dialog.dismiss()
                                    CustomToastUtil.show(context, getString(R.string.glasses_common_tip8))
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Posted by sendCheckOrder and removed by a start reply or onDestroy. If it fires, it closes
     * the dialog and shows the same failure toast as result codes other than 0 and 2.
     */
    private val uploadTimeout = Runnable {
        LogUtils.i(TAG, "upload order timeout")
        dialog.dismiss()
        CustomToastUtil.show(context, getString(R.string.glasses_common_tip8))
    }

    /**
     * Registered in initData only when DeviceDao.isSupport(260) is true, and in that case the
     * upload begins only from onConnectSuccess.
     */
    private val apNetCallback = object : DevApMgr.OnApCallback {
        override fun onOpenSuccess() {
            LogUtils.i(TAG, "onOpenSuccess")
        }

        override fun onConnectSuccess() {
            LogUtils.i(TAG, "onConnectSuccess")
            mViewModel.uploadFile(mac, filePath, fileName, true, checkNetCallback)
        }

        override fun onConnectFail() {
            LogUtils.i(TAG, "onConnectFail")
            dialog.dismiss()
            CustomToastUtil.show(context, getString(R.string.glasses_common_tip8))
        }

        override fun onClose() {
        }

    }


    /**
     * Closes the dialog for every code. -3 only shows a toast. -1, -2 and -4 open /glasses/dialog
     * with type 1, 2 and 3, and -2 also adds mac. Any other code opens the route with an empty
     * bundle.
     */
    private val checkNetCallback = object : SimpleCallback<GlassesMusicAddActivity, Any>(this) {
        override fun onCallback(code: Int, t: Any) {
            dialog.dismiss()
            if (code == -3) {
                CustomToastUtil.show(context, getString(R.string.glasses_common_tip2))
                return
            }
            val bundle = Bundle()
            when (code) {
                -1 -> {
                    bundle.putInt("type", 1)
                }
                -2 -> {
                    bundle.putInt("type", 2)
                    bundle.putString("mac", mac)
                }
                -4 -> {
                    bundle.putInt("type", 3)
                }
            }
            Navigator.start(context, "/glasses/dialog", bundle)
        }

    }

    override fun initData() {
        super.initData()
        mac = intent.getStringExtra("mac") ?: ""
        // Paired with unregisterListener in onDestroy, so mCallback only hears
        // TYPE_GLASSES_MUSIC_STATE while the activity exists.
        ServiceManager.getDeviceService().registerListener(mCallback, EventType.TYPE_GLASSES_MUSIC_STATE)
        if (DeviceDao.isSupport(260) == true) {
            DevApMgr.registerCallback(this, apNetCallback)
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack {
            finish()
        }

        // Auto load-more fires when the item one before the end becomes visible, because
        // preLoadNumber is 1. It is not triggered when the first page does not fill the screen.
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.preLoadNumber = 1
        adapter.loadMoreModule.setOnLoadMoreListener { loadNextPage() }
        mBinding.rvMusic.layoutManager = LinearLayoutManager(context)
        mBinding.rvMusic.adapter = adapter

        mBinding.llMusicBtn.setOnClickListener {
            selectFile()
            DeviceBuryPointMgr.sendGlassesMusicClick(1)
        }

        adapter.setOnItemChildClickListener { _, _, position -> onMusicItemClick(position) }


    }

    override fun loadData() {
        super.loadData()
        mViewModel.getMusicData(pageNumb)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending timeout stops it from touching the dialog after the activity is
        // gone.
        handler.removeCallbacks(uploadTimeout)
        ServiceManager.getDeviceService().unregisterListener(mCallback)
        DevApMgr.unregister(this)
    }

    override fun onStop() {
        super.onStop()
        LogUtils.i(TAG, "onStop")
        // Runs on every onStop, so leaving the screen while an access point connection is in
        // progress stops DevApMgr as well.
        DevApMgr.stop()
    }

    /**
     * select file for upload
     */
    private fun selectFile() {
        PermissionsManager.queryFilePermission(object : PermissionsManager.Callback() {
            override fun onGranted() {
                startSelectFile()
            }

            override fun onDenied() {
                CommonTipDialog.showPermissionsTip(context,null)
            }

        })
    }

    /**
     * start select file for upload
     */
    private fun startSelectFile(){
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("audio/*")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("audio/*"))
        try {
            launch.launch(intent)
        } catch (e: Exception) {
            LogUtils.e(TAG, "launch select file error: ${e.message}")
        }
    }

    fun onMusicItemClick(position: Int) {
        // Taps are ignored while any DownloadMgr download is running, so fileName and
        // uploadFilePath stay tied to that download.
        if (DownloadMgr.isDownloading) return
        download(adapter.getItem(position))
    }

    private fun download(entity: LocalMusicNewEntity) {
        // ".mp3" is appended to the entity name, e.g. "Rain" becomes "Rain.mp3" inside the local
        // music download directory.
        fileName = entity.name + ".mp3"
        uploadFilePath = AppPath.getLocalMusicDownloadDir() + fileName
        DownloadMgr.download(entity.fileUrl, uploadFilePath, downloadCallback)
        dialog.setProgress(0)
        dialog.setTip(getString(R.string.local_music_downloading))
        dialog.show()
    }

    override fun addObserve() {
        super.addObserve()
        // -1 means failure and any other value is a percentage. Both failure and 100 send the end
        // order sendMusic(0,1), and only 100 posts fileName on glassesMusicAdd.
        mViewModel.uploadResult.observe(this) {
            if (it == -1) {
                LogUtils.i(TAG, "传输失败")
                CustomToastUtil.show(context, getString(R.string.glasses_common_tip8))
                dialog.dismiss()
                ServiceManager.getDeviceService().sendData(GlassesOrder.sendMusic(0,1))
            } else {
                dialog.setProgress(it!!)
                if (it == 100) {
                    dialog.dismiss()
                    ServiceManager.getDeviceService().sendData(GlassesOrder.sendMusic(0,1))
                    EventMgr.glassesMusicAdd.post(fileName)
                }
            }
        }
        mViewModel.musicData.observe(this) {
            // Load-more is completed before the empty check so the footer leaves its loading
            // state. An empty page then changes nothing in the list, although pageNumb stays
            // advanced.
            adapter.loadMoreModule.loadMoreComplete()
            if (CollectionUtils.isEmpty(it)) {
                return@observe
            }
            showDataView(it!!)
        }
    }

    private fun getFileMimeType(uri: Uri): String {
        val resolver = contentResolver
        val type = resolver.getType(uri)
        // Uppercasing with Locale.ROOT keeps the comparisons with "AUDIO" and "MPEG" independent
        // of the device language. An unknown type becomes "", which getFilterExtension rejects.
        return type?.uppercase(Locale.ROOT) ?: ""
    }

    private fun getFilterExtension(mimeType: String?): Boolean {
        if (TextUtils.isEmpty(mimeType)) return false
        val contentMimeTypeParts = mimeType!!.split("/") // 按照 '/' 分割字符串
        // "AUDIO/MPEG" splits into "AUDIO" and "MPEG". A value with no slash, or with more than
        // one, is rejected.
        if (contentMimeTypeParts.size != 2) return false
        val mimeType = contentMimeTypeParts[0]
        val subType = contentMimeTypeParts[1]
        // 判断是否为音频或视频类型
        if (mimeType == "AUDIO" || mimeType == "VIDEO") {
            // 判断是否为特定的 subType
            return mimeSubTypes.any { subType.contains(it) }
        }
        return false
    }

    /**
     * Called by the adapter's load-more listener; it advances the page before requesting it, so
     * the first call asks for page 2.
     */
    fun loadNextPage() {
        pageNumb++
        mViewModel.getMusicData(pageNumb)
    }

    private fun showDataView(list: List<LocalMusicNewEntity>) {
        // Page 1 replaces the adapter contents with a mutable copy. Later pages are appended in
        // arrival order.
        if (pageNumb == 1) {
            adapter.setNewInstance(list.toMutableList())
        } else {
            adapter.addData(list)
        }
    }

    private fun sendCheckOrder() {
        // Arms the 10 s timeout that closes the dialog unless a TYPE_GLASSES_MUSIC_STATE start
        // reply (code 0, status 0) arrives first. The picker result and the download callback both lead here.
        ServiceManager.getDeviceService().sendData(GlassesOrder.sendMusic(0,0))
        // The delay is 10000 ms, and the timeout is cleared only by a start reply whose status is
        // 0.
        handler.postDelayed(uploadTimeout, 10000)
    }

}

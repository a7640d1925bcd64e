/*
 * Shows the recordings synced from the glasses in one list, with tabs for all items, sound
 * recordings and, on some devices, call recordings. On load it registers with CallRecordMgr and
 * AudioRecordMgr, then converts any cached recordings not yet converted on the IO thread, skipping
 * the one still in progress, while a loading dialog is shown. Only after that does it ask the view
 * model for tab 0. The view model's dataList fills either the adapter or the empty layout. Tab
 * clicks, recorder callbacks and results for request code 999 all reload the tab held in
 * mPosition. Renaming stores a name per file path in GlassesFileSyncMgr's sound cache, which the
 * adapter and both name lookups read.
 */
package com.tormeria.module.glasses.activity.store

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.databinding.DialogBaseCommonBinding
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.LinearItemDecoration
import com.tormeria.commonui.viewHolder.SpaceItemDecoration
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.module.ai.audioRecord.AudioRecordBean
import com.tormeria.module.ai.audioRecord.AudioRecordMgr
import com.tormeria.module.ai.call.CallRecordActivity
import com.tormeria.module.ai.call.CallRecordBean
import com.tormeria.module.ai.call.CallRecordMgr
import com.tormeria.module.ai.call.CallRecordSelectActivity
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.adapter.GlassesAudioEditAdapter2
import com.tormeria.module.glasses.adapter.GlassesTitleAdapter
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.bean.GlassesRecordBean
import com.tormeria.module.glasses.bean.TagItemBean
import com.tormeria.module.glasses.databinding.ActivityGlassesAudioBinding
import com.tormeria.module.glasses.viewmodel.GlassesAudioViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GlassesAudioActivity : BaseActivity<GlassesAudioViewModel, ActivityGlassesAudioBinding>() {

    /**
     * Content adapter, whose item clicks are routed by itemType and whose titles come from the
     * sound-name cache.
     */
    private val mAdapter: GlassesAudioEditAdapter2 = GlassesAudioEditAdapter2()
    private val typeAdapter: GlassesTitleAdapter = GlassesTitleAdapter()
    /**
     * Device mac from the intent, or an empty string when the extra is missing; it is only used to
     * look up the device that decides the third tab.
     */
    private val mac by lazy { intent.getStringExtra("mac").orEmpty() }
    /**
     * Index of the selected tab in list order: 0 for all, 1 for sound records, 2 for call records.
     * Every refresh reloads this index so the user stays on the same tab.
     */
    private var mPosition = 0
    /**
     * Kept so that opening a new rename dialog, or a call starting or ending, can dismiss the one
     * already open.
     */
    private var mReNameDialog: BaseCommonDialog? = null
    /**
     * Conversion job started in loadData and cancelled in onDestroy.
     */
    private var mConvertJob: Job? = null

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                // Request code 999 makes onActivityResult reload the current tab when this screen
                // returns RESULT_OK.
                Navigator.start(context, GlassesAudioEditActivity::class.java, null, 999)
            }
        })
        mBinding.rvContent.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(12f)))
        mBinding.rvContent.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int -> onItemClick(adapter, view, i) }

        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int -> onItemChildClick(adapter, view, i) }

        mBinding.rvType.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvType.addItemDecoration(SpaceItemDecoration(UIHelper.dp2px(3f)))
        mBinding.rvType.adapter = typeAdapter
        // mPosition is still 0 here, so the "all" tag starts out selected.
        val list = mutableListOf(
            TagItemBean(getString(com.tormeria.commonui.R.string.glasses_album_all), mPosition == 0),
            TagItemBean(getString(com.tormeria.commonui.R.string.glasses_sound_record), mPosition == 1)
        )
        val device = DeviceDao.getDevice(mac)
        // && binds tighter than ||, so product 11 needs isGlasses2, product 23 always qualifies,
        // and product 25 needs chipType 3. For example, product 25 with chipType 2 gets only two
        // tabs.
        if (11 == device?.productId && device.isGlasses2 || 23 == device?.productId || (25 == device?.productId && device.chipType == 3)) {
            list.add(
                TagItemBean(
                    getString(com.tormeria.commonui.R.string.call_record_title),
                    mPosition == 2
                )
            )
        }
        typeAdapter.setNewInstance(list)
        // The same list instance is captured so that tag clicks can rewrite its selection flags.
        typeAdapter.setOnItemClickListener { adapter, view, p -> onTagClick(list, adapter, view, p) }
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
            // The payload cast depends on itemType: TYPE_RECORD holds an AudioItemBean, while
            // TYPE_CALLING and TYPE_CALL hold a CallRecordBean.
            val bean = mAdapter.data[i]
            if (bean.itemType == GlassesRecordBean.TYPE_RECORD) {
                Navigator.start(
                    context,
                    GlassesAudioDetailsActivity::class.java,
                    Bundle().apply {
                        putSerializable("audio_bean", bean.data as AudioItemBean)
                    }
                )
            } else if (bean.itemType == GlassesRecordBean.TYPE_CALLING) {
                Navigator.start(
                    context,
                    CallRecordSelectActivity::class.java,
                    Bundle().apply {
                        putSerializable("callRecordBean", bean.data as CallRecordBean)
                    }
                )
            } else if (bean.itemType == GlassesRecordBean.TYPE_CALL) {
                Navigator.start(
                    context,
                    CallRecordActivity::class.java,
                    Bundle().apply {
                        putSerializable("callRecordBean", bean.data as CallRecordBean)
                    }, 999
                )
            }
    }

    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
            if (view.id == R.id.iv_rename) {
                showMeetReNameDialog(i)
            }
    }

    fun onTagClick(list: MutableList<TagItemBean>, adapter: BaseQuickAdapter<*, *>, view: View, p: Int) {
            mPosition = p
            // The toast is only a warning, and the tab is still selected and loaded. The cache key
            // uses the last device's mac rather than this screen's mac. With the default of true,
            // a missing flag shows no toast.
            if (p == 2 && !CacheManager.getBoolean("dev_support_call_record_${DeviceDao.getLastDeviceMac()}", true)) {
                CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.call_record_not_support))
            }
            // Clearing every flag before setting one keeps exactly one tag selected.
            list.forEach {
                it.isSelect = false
            }
            list[p].isSelect = true
            typeAdapter.notifyDataSetChanged()
            // The result arrives through dataList, which is observed in addObserve.
            mViewModel.getList(p)
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.dataList.observe(this) {
            // A null or empty list hides the content and shows the empty layout.
            if (CollectionUtils.isEmpty(it)) {
                mBinding.rvContent.visibility = View.GONE
                mBinding.llEmpty.visibility = View.VISIBLE
            } else {
                mBinding.rvContent.visibility = View.VISIBLE
                mBinding.llEmpty.visibility = View.GONE
                // Names are refreshed before the list is set, so the rows are drawn with any
                // renamed titles.
                mAdapter.refreshCacheName(GlassesFileSyncMgr.getSoundCache())
                mAdapter.setList(it)
            }
        }
    }

    /**
     * Both the start and the end of a call recording close the rename dialog, because the list is
     * reloaded under it. Call data chunks are ignored.
     */
    private val callback = object : CallRecordMgr.Callback {
        override fun onStart() {
            mReNameDialog?.dismiss()
            mViewModel.getList(mPosition)
        }

        override fun onCallData(data: ByteArray) {

        }

        override fun onEnd() {
            mReNameDialog?.dismiss()
            mViewModel.getList(mPosition)
        }
    }

    /**
     * For sound recordings, only the end of a recording triggers a reload.
     */
    private val audioRecordCallback = object : AudioRecordMgr.Callback {
        override fun onStart() {

        }

        override fun onCallData(data: ByteArray) {

        }

        override fun onEnd() {
            mViewModel.getList(mPosition)
        }

    }

    override fun loadData() {
        super.loadData()
        // Registered with this activity as the owner and removed again in onDestroy.
        CallRecordMgr.registerCallback(this, callback)
        AudioRecordMgr.registerCallback(this, audioRecordCallback)
        val list = CallRecordMgr.getCacheList().filter { !it.isConvert }
        val audioRecordList = AudioRecordMgr.getCacheList().filter { !it.isConvert }
        // Pending call recordings take priority. When both kinds are pending, only the call
        // recordings are converted this time. Each branch loads tab 0 itself once its conversion
        // finishes.
        if (list.isNotEmpty()) {
            LoadingDialog.showLoading(context)  //处理未完成的文件
            handleUnfinished(list)
        } else if (audioRecordList.isNotEmpty()) {
            LoadingDialog.showLoading(context)  //处理未完成的文件
            handleUnfinishedAudioRecords(audioRecordList)
        } else {
            mViewModel.getList(0)
        }
    }

    private fun handleUnfinished(list: List<CallRecordBean>) {
        // The recording in progress is matched by createTime and left out. -1L is used when
        // nothing is being recorded.
        val ingBean = CallRecordMgr.getCallIngBean()
        val ingId = ingBean?.createTime ?: -1L
        val stayHandleList = list.filter { it.createTime != ingId }
        // Files are converted one after another on the IO thread. After that the loading dialog is
        // dismissed and tab 0 is loaded on the main thread.
        mConvertJob = GlobalScope.launch(Dispatchers.IO) {
            stayHandleList.forEach {
                CallRecordMgr.convertFile(it.opusPath, it)
            }
            withContext(Dispatchers.Main) {
                LoadingDialog.dismissLoading()
                mViewModel.getList(0)
            }
        }
    }

    private fun handleUnfinishedAudioRecords(list: List<AudioRecordBean>) {
        val ingBean = AudioRecordMgr.getRecordBean()
        val ingId = ingBean?.createTime ?: -1L
        val stayHandleList = list.filter { it.createTime != ingId }
        // Same flow as handleUnfinished, but for sound recordings, using AudioRecordMgr's current
        // record bean.
        mConvertJob = GlobalScope.launch(Dispatchers.IO) {
            stayHandleList.forEach {
                AudioRecordMgr.convertFile(it.opusPath, it)
            }
            withContext(Dispatchers.Main) {
                LoadingDialog.dismissLoading()
                mViewModel.getList(0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 is used by both the edit screen and the call record screen.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            mViewModel.getList(mPosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CallRecordMgr.unregisterCallback(this)
        AudioRecordMgr.unregisterCallback(this)
        // Cancelling stops the conversion loop before it reaches its main-thread step on a
        // destroyed screen.
        mConvertJob?.cancel()
    }

    private fun showMeetReNameDialog(position: Int) {
        var name = ""
        var filePath = ""
        val bean = mAdapter.getItem(position)
        // Calls still in progress cannot be renamed.
        if (bean.itemType == GlassesRecordBean.TYPE_CALLING) return
        if (bean.itemType == GlassesRecordBean.TYPE_CALL) {
            val bean = bean.data as CallRecordBean
            filePath = bean.filePath
            name = getCallRecordName(bean)
        } else {
            val audioBean = bean.data as AudioItemBean
            filePath = audioBean.file
            name = getName(audioBean)
        }
        // Any earlier dialog is closed before the reference is replaced.
        mReNameDialog?.dismiss()
        mReNameDialog = BaseCommonDialog.Builder(this)
            .addContentViewRoot(R.layout.dialog_rename)
            .setGravity(Gravity.CENTER)
            .setCancelTouchOut(false)
            .setBottomLayoutVisible(View.GONE)
            .setTextContentTitle(R.id.et_more_m_name,name)
            .addViewOnclick(R.id.iv_close) {
                mReNameDialog?.dismiss()
            }
            .addViewOnclick(R.id.tv_rename_cancel) {
                mReNameDialog?.dismiss()
            }
            .addViewOnclick(R.id.tv_rename_ok) {
                // The dialog is dismissed first, but the field still refers to it, so its binding
                // can still be read for the typed text.
                mReNameDialog?.dismiss()
                val newName = (mReNameDialog!!.mBinding as DialogBaseCommonBinding).commonContentArea
                    .findViewById<EditText>(R.id.et_more_m_name)!!
                    .text.toString().trim()
                // A blank name leaves the stored name unchanged, but the row is redrawn anyway.
                if (!TextUtils.isEmpty(newName)) {
                    GlassesFileSyncMgr.saveSoundName(filePath, newName)
                    mAdapter.refreshCacheName(GlassesFileSyncMgr.getSoundCache())
                }
                mAdapter.notifyItemChanged(position)
            }.builder()
        mReNameDialog?.show()
    }

    private fun getName(item: AudioItemBean): String {
        // A cache entry whose path matches the file takes precedence over the bean's own name.
        val cache = GlassesFileSyncMgr.getSoundCache().firstOrNull { it.path == item.file }
        return cache?.name ?: item.name
    }

    private fun getCallRecordName(item: CallRecordBean): String {
        val cache = GlassesFileSyncMgr.getSoundCache().firstOrNull { it.path == item.filePath }
        // For calls, the order is the cached name, then bookName when it is not empty, then name.
        return cache?.name ?: if (!TextUtils.isEmpty(item.bookName)) item.bookName else item.name
    }
}

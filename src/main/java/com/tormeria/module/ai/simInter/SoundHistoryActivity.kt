/*
 * Shows the saved HSRecord history in a list, switching to a no-data layout when there is none. On
 * setup the view model is asked for the records, optionally only the last one, and its LiveData
 * result fills the adapter. Each row child click stores the record in the shared `item` field,
 * then shares it, deletes it, or opens the details screen with it. When audio is shared for a
 * record with no wav path, the view model converts it first, and the convertResult observer then
 * shares the wav of whichever item was clicked last.
 */
package com.tormeria.module.ai.simInter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.ShareUtils
import com.tormeria.commonui.dialog.CommonCenterTipDialog
import com.tormeria.commponent.Navigator
import com.tormeria.module.ai.R
import com.tormeria.module.ai.bean.HSRecord
import com.tormeria.module.ai.databinding.ActivitySoundHistoryBinding
import com.tormeria.module.ai.msg.HSRecordMgr
import com.tormeria.module.ai.utils.RecordUtils

class SoundHistoryActivity : BaseActivity<SoundHDViewModel, ActivitySoundHistoryBinding>() {
    internal val mRecordsAdapter: SoundRecordsAdapter by lazy {
        SoundRecordsAdapter()
    }
    /**
     * Created once and reused; showShareDialog replaces its callback each time, so the buttons act
     * on the record just clicked.
     */
    private val dialog: SoundShareDialog by lazy {
        SoundShareDialog(context)
    }

    /**
     * Read from the intent on first use; a missing extra gives false, which is passed to
     * getTransList.
     */
    private val isQueryLast: Boolean by lazy {
        intent.getBooleanExtra("isQueryLast", false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.viewBar.setCallBack {
            finish()
        }
        mBinding.rvHistory.layoutManager = LinearLayoutManager(context)
        mBinding.rvHistory.adapter = mRecordsAdapter
        initRecordType()
        mRecordsAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    override fun addObserve() {
        super.addObserve()
        // Each emitted list replaces the adapter contents, except that an empty list only switches
        // to the no-data layout and leaves the old rows hidden.
        mViewModel.recordListLiveData.observe(this) { list -> loadRecordData(list) }
        mViewModel.convertResult.observe(this) {
            // The isInitialized check stops a result that arrives before any row click from
            // reading the unset lateinit, which would throw.
            if (it && ::item.isInitialized) {
                LogUtils.i(TAG, "--->> share wav is request success ")
                shareFile(item.wavPath)
            }
        }
    }

    /**
     * Holds the last clicked record; each child click overwrites it, and the convertResult
     * observer reads it later.
     */
    private lateinit var item: HSRecord
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        item = mRecordsAdapter.getItem(position)
        if (v.id == R.id.btn_share) {
            showShareDialog(item)
        } else if (v.id == R.id.btn_delete) {
            showDelDialog(position, item)
        } else if (v.id == R.id.cl_content) {
            val bundle = Bundle()
            bundle.putSerializable("record", item)
            // The record is passed as a Serializable under the key "record", which the details
            // screen reads back.
            Navigator.start(context, SoundHistoryDetailsActivity::class.java, bundle)
        }

    }

    private fun loadRecordData(list: List<HSRecord>) {
        if (list.isEmpty()) {
            noneView()
            return
        }
        showView()
        mRecordsAdapter.setList(list)
    }

    private fun initRecordType() {
        mViewModel.getTransList(isQueryLast)
    }

    private fun showDelDialog(position: Int, item: HSRecord) {
        val names = arrayOf(
            getString(com.tormeria.commonui.R.string.btn_cancel),
            getString(com.tormeria.commonui.R.string.btn_confirm)
        )
        val dialog = CommonCenterTipDialog(
            this,
            getString(com.tormeria.commonui.R.string.clock_shanchu),
            getString(com.tormeria.commonui.R.string.sound_del_file),
            names
        )
        dialog.setCallBack(object : CommonCenterTipDialog.OnCommonBottomTipDialogCallBack {
            override fun onGreen() {
                // Deletes the record from storage, removes the matching object from the adapter
                // list, then animates removal at the position captured when the dialog opened.
                HSRecordMgr.deleteRecord(item)
                mRecordsAdapter.data.remove(item)
                mRecordsAdapter.notifyItemRemoved(position)
                // Once the last row is removed, the empty layout replaces the list.
                if (mRecordsAdapter.data.isEmpty()) {
                    noneView()
                }
            }

            override fun onRed() {}
        })
        dialog.show()
    }

    private fun showShareDialog(item: HSRecord) {
        dialog.setCallBack(object : SoundShareDialog.OnCommonShareDialogCallBack {
            override fun onLeft() {
                // The transcription text arrives through a callback, and the share sheet opens
                // only when it is delivered.
                RecordUtils.getRecordSourceToTransContent(item) {
                    ShareUtils.shareTextUrl(this@SoundHistoryActivity, "", it)
                }
            }

            override fun onRight() {
                if (TextUtils.isEmpty(item.wavPath)) {
                    // no wav file yet: convert first, sharing follows on convertResult
                    LogUtils.i(TAG, "--->> share wav is null ")
                    mViewModel.convertWav(item)
                } else {
                    LogUtils.i(TAG, "--->> share wav is normal ")
                    shareFile(item.wavPath)
                }
            }
        })
        dialog.show()
    }

    internal fun shareFile(path: String) {
        ShareUtils.shareFile(this, path)
    }

    internal fun noneView() {
        mBinding.noDataLayout.visibility = View.VISIBLE
        mBinding.rvHistory.visibility = View.GONE
    }

    private fun showView() {
        mBinding.noDataLayout.visibility = View.GONE
        mBinding.rvHistory.visibility = View.VISIBLE
    }
}

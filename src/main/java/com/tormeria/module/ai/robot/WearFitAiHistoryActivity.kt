/*
 * Screen listing saved AI chat histories. Each onResume asks the view model for the records.
 * aiRecordLiveData fills the adapter, and deleteAiRecordLiveData removes one row after a confirmed
 * delete. Tapping a row's content opens WearFitAiActivity with that record's id, and the row's
 * delete button opens a confirmation dialog. The adapter carries a fixed footer tip and an
 * empty-state view that shows when the list has no data.
 */
package com.tormeria.module.ai.robot

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tormeria.common.base.BaseActivity
import com.tormeria.commonui.dialog.CommonCenterTipDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.Navigator
import com.tormeria.module.ai.R
import com.tormeria.module.ai.databinding.ActivityWearFitAiHistoryBinding
import com.tormeria.module.ai.databinding.LayoutRobotHistoryEmptyBinding

class WearFitAiHistoryActivity : BaseActivity<WearFitAiViewModel, ActivityWearFitAiHistoryBinding>() {

    /**
     * One adapter is shared by the observers, the click handlers and the delete dialog, and its
     * data indexes match click positions.
     */
    private val mAdapter = AiChatHistoryAdapter()


    override fun addObserve() {
        super.addObserve()
        mViewModel.apply {
            aiRecordLiveData.observe(this@WearFitAiHistoryActivity){
                // An empty list is passed as null so the adapter is cleared and the empty view
                // from initViews shows.
                if (it.isNotEmpty()){
                    mAdapter.setList(it)
                }else {
                    mAdapter.setList(null)
                }
            }

            deleteAiRecordLiveData.observe(this@WearFitAiHistoryActivity){
                // first is the adapter position and second marks success; a position past the
                // current list, such as 3 with 2 rows, is ignored.
                if(it.second && it.first < mAdapter.data.size)
                    mAdapter.removeAt(it.first)
                // After the last row is removed, setList(null) switches to the empty view.
                if (mAdapter.data.isEmpty())
                    mAdapter.setList(null)
            }
        }
    }

    /**
     * Besides the base behaviour, this also closes the shared LoadingDialog opened by showLoading.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        LoadingDialog.dismissLoading()
    }

    override fun initViews() {
        super.initViews()
        mBinding.viewBar.setCallBack {
            finish()
        }
        mBinding.rvHistory.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { _, v, position ->
            when(v.id){
                R.id.cl_content -> {
                    val bundle = Bundle()
                    // WearFitAiActivity receives the record's id under the key "id".
                    bundle.putLong("id",mAdapter.data[position].id)
                    Navigator.start(this,WearFitAiActivity::class.java,bundle)
                }
                R.id.btn_delete -> {
                    showDeleteTip(position)
                }
            }
        }
        mAdapter.setFooterView(setFootView())
        mAdapter.setEmptyView(setEmptyView())
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from a conversation opened
        // from it.
        mViewModel.requestAiRecord()
    }



    override fun showLoading() {
        super.showLoading()
        LoadingDialog.showLoading(this)
    }

    private fun setEmptyView() : View{
        return  LayoutRobotHistoryEmptyBinding.inflate(layoutInflater).apply {
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        }.root
    }

    private fun setFootView() : View{
        return  TextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = UIHelper.dp2px(20f)
            setPadding(0,padding,0,padding)
            setTextColor(ContextCompat.getColor(this@WearFitAiHistoryActivity,com.tormeria.commonui.R.color.color_282828))
            textSize = 12f
            gravity = Gravity.CENTER
            text = getString(com.tormeria.commonui.R.string.ai_history_tip)
        }
    }

    private fun showDeleteTip(position: Int){
        val record = mAdapter.data[position]
        // The button labels are ordered cancel first, then confirm.
        val items = arrayOf(
            getString(com.tormeria.commonui.R.string.qinyou_quxiao),
            getString(com.tormeria.commonui.R.string.dialog_queding)
        )
        val dialog = CommonCenterTipDialog(
            this,
            getString(com.tormeria.commonui.R.string.clock_shanchu),
            getString(com.tormeria.commonui.R.string.ai_delete_record),
            items
        )
        dialog.setCallBack(object :
            CommonCenterTipDialog.OnCommonBottomTipDialogCallBack {
            override fun onGreen() {
                // The record was taken when the dialog opened, so a reload of the list while the
                // dialog is open does not change which record is deleted.
                mViewModel.deleteAiRecord(record)
            }
            // Cancel only dismisses the dialog; nothing is deleted.
            override fun onRed() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}

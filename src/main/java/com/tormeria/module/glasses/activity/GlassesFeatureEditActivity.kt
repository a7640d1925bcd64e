/*
 * Lets the user move feature cards between a selected grid and an optional grid for the device
 * given by the mac extra, and reorder them. loadData fetches both lists with a code chosen by
 * product id; the observer fills the two adapters and keeps a snapshot of the selected cards in
 * tempSelect. Tapping a card moves it to the other grid, and drag handling is attached to both
 * grids. On back, if the selected list differs from the snapshot, its ids are saved with the same
 * product code, the result is set to OK and an update event is posted. loadData and onBackPressed
 * both read mac, which initData sets.
 */
package com.tormeria.module.glasses.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.model.FunctionComponentModel
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.GridSpacingItemDecoration
import com.tormeria.module.glasses.adapter.GlassesFeatureEditAdapter
import com.tormeria.module.glasses.adapter.GlassesItemTouchHelperCallback
import com.tormeria.module.glasses.databinding.ActivityGlassesFeatureEditBinding
import com.tormeria.module.glasses.viewmodel.GlassesViewModel

@Route(path = "/glasses/feature/edit")
class GlassesFeatureEditActivity :
    BaseActivity<GlassesViewModel, ActivityGlassesFeatureEditBinding>() {


    /**
     * mSelectedAdapter backs the selected grid; mAdapter backs the optional grid.
     */
    private val mSelectedAdapter = GlassesFeatureEditAdapter()
    private val mAdapter = GlassesFeatureEditAdapter()

    /**
     * A separate list holding the selected cards as they were loaded, compared with the live list
     * on back.
     */
    private val tempSelect = mutableListOf<FunctionComponentModel>()

    private var mac: String = ""

    companion object {

        /**
         * 添加到可选功能列表
         */
        private fun moveToOptional(
            activity: GlassesFeatureEditActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // When the selected grid holds exactly 4 cards, the tap shows a toast and nothing
            // moves; at any other count the card moves.
            if (activity.mSelectedAdapter.itemCount == 4) {
                CustomToastUtil.show(activity.context, activity.getString(R.string.glasses_common_tip12))
                return
            }
            val item = activity.mSelectedAdapter.getItem(position)
            // selectType 1 marks an optional card and 0 a selected one, matching what the observer
            // sets.
            item.selectType = 1
            activity.mSelectedAdapter.removeAt(position)
            activity.mAdapter.addData(item)
            // The card is appended, so rebinding the last position redraws it with its new
            // selectType.
            activity.mAdapter.notifyItemChanged(activity.mAdapter.itemCount - 1)
        }

        /**
         * 添加到已选功能列表
         */
        fun moveToSelected(
            activity: GlassesFeatureEditActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Moving into the selected grid has no count check.
            val item = activity.mAdapter.getItem(position)
            item.selectType = 0
            activity.mAdapter.removeAt(position)
            activity.mSelectedAdapter.addData(item)
            activity.mSelectedAdapter.notifyItemChanged(activity.mSelectedAdapter.itemCount - 1)
        }
    }


    override fun addObserve() {
        super.addObserve()
        mViewModel.functionList.observe(this) {
            // Both grids are filled only when a non-empty selected list arrives; a null or empty
            // one leaves them unchanged.
            if (it != null && it.selectedFunctionList != null && it.selectedFunctionList.isNotEmpty()) {
                it.selectedFunctionList?.forEach {
                    it.selectType = 0
                }
                tempSelect.addAll(it.selectedFunctionList)
                mSelectedAdapter.setList(it.selectedFunctionList)
                mAdapter.setList(it.optionalFunctionList)
            }
        }
    }

    override fun initData() {
        super.initData()
        mac = intent.getStringExtra("mac") ?: ""
    }

    override fun initViews() {
        super.initViews()
        val spacing = UIHelper.dp2px(8f)
        // One decoration is shared by both grids: 2 columns with 8dp spacing in each direction.
        val dividerItemDecoration = GridSpacingItemDecoration(2, spacing, spacing)
        mBinding.titleBar.setCallBack {
            onBackPressed()
        }
        mBinding.rvFeatureEdit.layoutManager = GridLayoutManager(this, 2)
        mBinding.rvFeatureEdit.addItemDecoration(dividerItemDecoration)
        mBinding.rvFeatureEdit.adapter = mSelectedAdapter
        mBinding.rvFeatureEditNot.layoutManager = GridLayoutManager(this, 2)
        mBinding.rvFeatureEditNot.addItemDecoration(dividerItemDecoration)
        mBinding.rvFeatureEditNot.adapter = mAdapter


        // Each grid gets its own drag callback bound to its own adapter, so drags reorder within
        // one grid.
        ItemTouchHelper(GlassesItemTouchHelperCallback(mSelectedAdapter)).attachToRecyclerView(mBinding.rvFeatureEdit)
        ItemTouchHelper(GlassesItemTouchHelperCallback(mAdapter)).attachToRecyclerView(mBinding.rvFeatureEditNot)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            moveToSelected(this, adapter, view, position)
        }
        mSelectedAdapter.setOnItemClickListener { adapter, view, position ->
            moveToOptional(this, adapter, view, position)
        }
    }

    override fun loadData() {
        super.loadData()
        // The product id is null when no device is stored for mac, and that case falls to the
        // default code.
        val productId = DeviceDao.getDevice(mac)?.productId


        when (productId) {
            23 -> {
                mViewModel.getFunctionList(mac, "-995")
            }

            25 -> {
                mViewModel.getFunctionList(mac, "-982")
            }

            else -> {
                mViewModel.getFunctionList(mac, "-992")
            }
        }

    }

    override fun onBackPressed() {
        // 如果两个列表不相等，提交
        var isEquals = true
        // List equality compares elements in order, so a reordered selection with the same cards
        // counts as changed.
        if (mSelectedAdapter.data == tempSelect) {
            isEquals = true
        } else {
            isEquals = false
        }
        if (!isEquals) {
            val ids = StringBuilder()
            // Ids are comma-joined with none trailing, for example ids 3, 7, 9 give "3,7,9"; an
            // empty selection gives "".
            mSelectedAdapter.data.forEachIndexed { index, functionComponentModel ->
                ids.append(functionComponentModel.id)
                if (index != mSelectedAdapter.data.size - 1) {
                    ids.append(",")
                }
            }
            val productId = DeviceDao.getDevice(mac)?.productId
            // This uses the same product-to-code mapping as loadData, so the save goes to the list
            // that was loaded.
            when(productId){
                23 ->{
                    mViewModel.saveFunctionList(mac, "-995", ids.toString())
                }

                25 ->{
                    mViewModel.saveFunctionList(mac, "-982", ids.toString())
                }

                else -> mViewModel.saveFunctionList(mac, "-992", ids.toString())
            }

            LogUtils.i(TAG, "两个列表不相等")
            // The OK result and the update event are sent only when something changed; an
            // unchanged exit keeps the default result.
            setResult(RESULT_OK)
            EventMgr.glassesCardConfigUpdatedEvent.post(true)
        }
        // Runs in both cases, so back always closes the screen after any save has been started.
        super.onBackPressed()

    }
}

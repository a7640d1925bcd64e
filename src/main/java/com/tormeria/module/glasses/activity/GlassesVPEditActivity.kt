/*
 * Lets the user choose and order the functions shown for the device given by the "mac" extra. The
 * view model loads a selected list and an optional list into two 4-column grids, and each grid has
 * its own ItemTouchHelper for dragging. A tap moves an item to the other grid and sets its
 * selectType (0 selected, 1 optional). The selected list as first loaded is copied into
 * tempSelect, and onBackPressed saves only when the current selected list differs from that copy.
 */
package com.tormeria.module.glasses.activity

import android.app.Activity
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
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.GridSpacingItemDecoration
import com.tormeria.module.glasses.adapter.GlassesItemTouchHelperCallback
import com.tormeria.module.glasses.adapter.GlassesVPEditAdapter
import com.tormeria.module.glasses.databinding.ActivityGlassesVpEditBinding
import com.tormeria.module.glasses.viewmodel.GlassesViewModel

/**
 * 描述：功能排序页面
 */
@Route(path = "/glasses/vp/edit")
class GlassesVPEditActivity : BaseActivity<GlassesViewModel, ActivityGlassesVpEditBinding>() {

    /**
     * Empty when the extra is missing; it keys the DeviceDao lookup and both the view model's load
     * and save calls.
     */
    private var mac = ""

    private val mSelectedAdapter = GlassesVPEditAdapter()
    private val mAdapter = GlassesVPEditAdapter()
    /**
     * Copy of the selected list as first loaded; onBackPressed compares against it to decide
     * whether to save.
     */
    private val tempSelect = mutableListOf<FunctionComponentModel>()

    override fun initData() {
        super.initData()
        mac = intent.getStringExtra("mac") ?: ""
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack {
            onBackPressed()
        }
        // One decoration instance serves both grids, and its first argument matches their span
        // count of 4.
        val gridSpaceD = GridSpacingItemDecoration(4, UIHelper.dp2px(20f), 0)
        mBinding.rvVpEdit.layoutManager = GridLayoutManager(this, 4)
        mBinding.rvVpEdit.addItemDecoration(gridSpaceD)
        mBinding.rvVpEdit.adapter = mSelectedAdapter
        mBinding.rvVpEditNot.layoutManager = GridLayoutManager(this, 4)
        mBinding.rvVpEditNot.addItemDecoration(gridSpaceD)
        mBinding.rvVpEditNot.adapter = mAdapter

        // Each callback is bound to a single adapter, so drags reorder within one grid; the click
        // listeners below move items between the grids.
        val simpleItemTouchCallbackSelect = GlassesItemTouchHelperCallback(mSelectedAdapter)
        val simpleItemTouchCallbackOptional = GlassesItemTouchHelperCallback(mAdapter)
        val simpleItemTouchHelpSelect = ItemTouchHelper(simpleItemTouchCallbackSelect)
        val simpleItemTouchHelpOptional = ItemTouchHelper(simpleItemTouchCallbackOptional)
        simpleItemTouchHelpSelect.attachToRecyclerView(mBinding.rvVpEdit)
        simpleItemTouchHelpOptional.attachToRecyclerView(mBinding.rvVpEditNot)
        mAdapter.setOnItemClickListener { adapter, view, position -> moveToSelected(adapter, view, position) }
        mSelectedAdapter.setOnItemClickListener { adapter, view, position -> moveToOptional(adapter, view, position) }
    }

    override fun loadData() {
        super.loadData()
        val id = DeviceDao.getDevice(mac)?.productId
        // productId picks the code sent to getFunctionList: 25 gives "-981", 23 gives "-994", and
        // any other id or no device gives "-991". onBackPressed repeats this mapping for saving,
        // so both places must change together.
        when (id) {
            25 -> mViewModel.getFunctionList(mac, "-981")
            23 -> mViewModel.getFunctionList(mac, "-994")
            else -> mViewModel.getFunctionList(mac, "-991")
        }
    }


    override fun addObserve() {
        super.addObserve()
        mViewModel.functionList.observe(this) {
            // When the selected list is missing or empty the whole update is skipped, so the
            // optional grid stays unfilled too.
            if (it != null && !it.selectedFunctionList.isNullOrEmpty()) {
                it.selectedFunctionList!!.forEach { item ->
                    item.selectType = 0
                }

                // tempSelect holds the same objects as the adapter, so later selectType changes
                // show up in both.
                tempSelect.addAll(it.selectedFunctionList!!)

                mSelectedAdapter.setList(it.selectedFunctionList)
                mAdapter.setList(it.optionalFunctionList)
                refreshShowData()
            }
        }

    }

    private fun moveToOptional(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val total = mSelectedAdapter.itemCount
        // Moving an item out of the selected grid is refused with a toast when the grid holds
        // exactly four items.
        if (total == 4) {
            ToastUtils.showToast(getString(R.string.glasses_common_tip12))
            return
        }
        val item = mSelectedAdapter.getItem(position)
        item.selectType = 1
        mSelectedAdapter.removeAt(position)
        mAdapter.addData(item)
        // addData appended the item, so itemCount - 1 is its index.
        mAdapter.notifyItemChanged(mAdapter.itemCount - 1)
        refreshShowData()
    }

    fun moveToSelected(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position)
        item.selectType = 0
        mAdapter.removeAt(position)
        mSelectedAdapter.addData(item)
        // No count check applies in this direction, so the selected grid can keep growing.
        mSelectedAdapter.notifyItemChanged(mSelectedAdapter.itemCount - 1)
        refreshShowData()
    }

    private fun refreshShowData() {
        // Hides the optional title and grid once every function has been moved to the selected
        // grid.
        if (mAdapter.data.isEmpty()) {
            mBinding.tvFunTitle.visibility = View.GONE
            mBinding.rvVpEditNot.visibility = View.GONE
        } else {
            mBinding.tvFunTitle.visibility = View.VISIBLE
            mBinding.rvVpEditNot.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // List != compares size and each element by equals in order, so reordering by drag counts
        // as a change, just as a move between grids does.
        if (mSelectedAdapter.data != tempSelect) {
            val sb = StringBuilder()
            // Joins the ids in display order; for example, ids 5, 2 and 9 give "5,2,9", and an
            // empty selected list gives an empty string.
            for ((index: Int, item: Any) in mSelectedAdapter.data.withIndex()) {
                sb.append((item as FunctionComponentModel).id)
                if (index != mSelectedAdapter.data.size - 1) {
                    sb.append(",")
                }
            }

            when (DeviceDao.getDevice(mac)?.productId) {
                23 -> mViewModel.saveFunctionList(mac, "-994", sb.toString())
                25 -> mViewModel.saveFunctionList(mac, "-981", sb.toString())
                else -> mViewModel.saveFunctionList(mac, "-991", sb.toString())
            }

            LogUtils.i(TAG, "两个列表不相等")

            // An unchanged list leaves the result unset and posts no event.
            setResult(Activity.RESULT_OK)
            EventMgr.glassesCardConfigUpdatedEvent.post(true)
        }
        // Runs in both cases, so the screen closes whether or not a save was sent; the title bar's
        // back callback also comes through here.
        super.onBackPressed()
    }
}

/*
 * Shows one page of feature tiles in a grid of four per row. initData copies the
 * FunctionComponentModel list from the glasses_features argument into datas, and initViews hands
 * that list to the adapter. A tile tap forwards its model to the handler given through setClick.
 */
package com.tormeria.module.glasses.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseFragment
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.storage.model.FunctionComponentModel
import com.tormeria.module.glasses.adapter.GlassesVPFeatureAdapter
import com.tormeria.module.glasses.databinding.FragmentGlassesVpFeatureBinding
import android.view.View

class GlassesVPFeatureFragment :
    BaseFragment<BaseViewModel, FragmentGlassesVpFeatureBinding>() {

    private val adapter = GlassesVPFeatureAdapter()

    private val datas = mutableListOf<FunctionComponentModel>()


    /**
     * Null until setClick is called, so taps before that do nothing.
     */
    private var itemClick: ((FunctionComponentModel) -> Unit)? = null


    fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the model from the adapter at the tapped position rather than from datas.
        val bean = adapter.getItem(position)
        itemClick?.invoke(bean)
    }

    override fun initData() {
        super.initData()
        // If the argument is missing, datas stays empty and the grid shows no tiles.
        val datas = arguments?.getParcelableArrayList<FunctionComponentModel>("glasses_features")
        if (datas != null) {
            this.datas.addAll(datas)
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.rvVpFeature.layoutManager = GridLayoutManager(mContext, 4)
        mBinding.rvVpFeature.adapter = adapter
        adapter.setList(datas)
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            onItemClick(
                quickAdapter,
                view,
                position
            )
        }
    }

    fun setClick(click: (FunctionComponentModel) -> Unit) {
        itemClick = click
    }


}

/*
 * Lists a device's physical key definitions, grouped by side, from the key list cached in
 * GlassesSettingsMgr, next to an optional key image whose path comes from the intent. initData
 * reads mac and imgPath. initViews wires the title bar and the RecyclerView. loadData turns only
 * the first key entry's first button definition into GlassesKeySide rows. The menu button opens an
 * H5 page for the device code, with GlassesJsApi attached.
 */
package com.tormeria.module.glasses.activity.settings

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.network.entity.glasses.GlassesOperationItem
import com.tormeria.common.network.host.H5Host
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.h5.H5Config
import com.tormeria.module.glasses.GlassesJsApi
import com.tormeria.module.glasses.adapter.GlassesKeySideAdapter
import com.tormeria.module.glasses.bean.GlassesKeyFuncType
import com.tormeria.module.glasses.bean.GlassesKeySide
import com.tormeria.module.glasses.databinding.ActivityGlassesKeyDefineBinding
import com.tormeria.module.glasses.handler.GlassesSettingsMgr

class GlassesKeyDefineActivity : BaseActivity<BaseViewModel, ActivityGlassesKeyDefineBinding>() {
    private var mac: String = ""
    private var imgPath: String = ""
    /**
     * Created with the activity, attached once in initViews and filled once in loadData.
     */
    private val adapter = GlassesKeySideAdapter()

    override fun initData() {
        super.initData()
        mac = intent.getStringExtra("mac") ?: ""
        imgPath = intent.getStringExtra("imgPath") ?: ""
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                // The menu does nothing when DeviceDao has no device for this mac.
                val device = DeviceDao.getDevice(mac) ?: return
                ServiceManager.getH5Service().open(
                    context, H5Config.Builder()
                        .setUrl(H5Host.getGlassesKey(device.code, false))
                        .setShowTitle(false)
                        .addApi(GlassesJsApi())
                        .build()
                )
            }
        })
        mBinding.rvKeys.layoutManager = LinearLayoutManager(context)
        mBinding.rvKeys.adapter = adapter
        // With no path, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(imgPath)) {
            Glide.with(context).load(imgPath).into(mBinding.ivKeyImg)
        }
    }

    private fun toDisplayList(items: List<GlassesOperationItem>): List<GlassesKeyFuncType> {
        // Null names become empty strings, and every item gets false as its third argument.
        return items.map { GlassesKeyFuncType(it.buttonDefine ?: "", it.featureName ?: "", false) }
    }

    override fun loadData() {
        super.loadData()
        val keys = GlassesSettingsMgr.getKeyList(mac)
        // If there are no keys or no definitions, loadData returns early and the adapter stays
        // empty.
        val key = keys.firstOrNull() ?: return
        val define = key.buttonDefine.firstOrNull() ?: return

        val side = define.buttonCate
        // Sides with an empty button list are dropped. For example, a side with two buttons and a
        // side with none produce a single row holding two items.
        val list = side.mapNotNull {
            if (it.button.isEmpty()) {
                null
            } else {
                GlassesKeySide(it.buttonName ?: "", toDisplayList(it.button))
            }
        }
        adapter.setList(list)
    }
}

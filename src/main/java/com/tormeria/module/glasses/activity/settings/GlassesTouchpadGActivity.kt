/*
 * Shows a touchpad settings screen for one pair of glasses. initData reads the device mac and an
 * image path from the intent. initViews wires the title bar, the list and the picture. loadData
 * fills the list from the stored key configuration for that mac. initData must run first, because
 * the other two steps read mac and imgPath. Only the first key entry and its first touch
 * definition are used, and each touch category that has at least one operation becomes one list
 * row.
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
import com.tormeria.module.glasses.databinding.ActivityGlassesTouchpadGBinding
import com.tormeria.module.glasses.handler.GlassesSettingsMgr

class GlassesTouchpadGActivity : BaseActivity<BaseViewModel, ActivityGlassesTouchpadGBinding>() {

    private var mac = ""
    private var imgPath = ""
    private val adapter = GlassesKeySideAdapter()

    /**
     * 将操作项列表转换为 GlassesKeyFuncType 列表
     */
    private fun List<GlassesOperationItem>.toDisplayList(): List<GlassesKeyFuncType> {
        return map {
            GlassesKeyFuncType(
                it.buttonDefine ?: "",
                it.featureName ?: "",
                false
            )
        }
    }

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
                // If no device is stored for this mac, the menu click does nothing; otherwise the
                // H5 page URL is built from the stored device's code.
                val device = DeviceDao.getDevice(mac) ?: return
                ServiceManager.getH5Service().open(
                    context,
                    H5Config.Builder()
                        .setUrl(H5Host.getGlassesKey(device.code, false))
                        .setShowTitle(false)
                        .addApi(GlassesJsApi())
                        .build()
                )
            }
        })

        mBinding.rvKeys.layoutManager = LinearLayoutManager(context)
        mBinding.rvKeys.adapter = adapter

        // 加载触控板图片
        if (!TextUtils.isEmpty(imgPath)) {
            Glide.with(context).load(imgPath).into(mBinding.ivKeyImg)
        }
    }

    override fun loadData() {
        super.loadData()

        // 获取触控板配置
        val keyList = GlassesSettingsMgr.getKeyList(mac)
        // If there is no key entry or no touch definition, loadData returns before setList, so the
        // list keeps its current content, which is empty on the first load.
        val glassesKey = keyList.firstOrNull() ?: return
        val touchpadDefine = glassesKey.touchDefine.firstOrNull() ?: return

        // 将每个操作不为空的 TouchCate 转换为 GlassesKeySide
        val sides = mutableListOf<GlassesKeySide>()
        for (touchCate in touchpadDefine.touchCate) {
            // Categories with an empty touch list are dropped. For example, three categories where
            // the second has no touches give two rows, the first and the third, in their original
            // order.
            val side = if (touchCate.touch.isEmpty()) {
                null
            } else {
                GlassesKeySide(
                    touchCate.buttonName ?: "",
                    touchCate.touch.toDisplayList()
                )
            }
            side?.let { sides.add(it) }
        }
        adapter.setList(sides)
    }
}

/*
 * Acts as the entry screen for key settings. loadData asks GlassesViewModel for the key list using
 * the device code and mac. The observers show the physical-key row only if some button category
 * has buttons, and the touchpad row only if some touch category has touches. They also keep two
 * image paths. Clicking a row starts GlassesKeyDefineActivity or GlassesTouchpadGActivity, passing
 * the mac and the matching path. While loading, a LoadingDialog is shown on top of the base
 * behaviour.
 */
package com.tormeria.module.glasses.activity.settings

import android.view.View
import androidx.core.os.bundleOf
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.network.host.H5Host
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.h5.H5Config
import com.tormeria.module.glasses.GlassesJsApi
import com.tormeria.module.glasses.databinding.ActivityGlassesSettingsKeyBinding
import com.tormeria.module.glasses.viewmodel.GlassesViewModel

class GlassesKeySettingsActivity : BaseActivity<GlassesViewModel, ActivityGlassesSettingsKeyBinding>() {
    private var mac: String = ""
    /**
     * Both paths stay empty until keyImgLiveData emits. A click before then passes an empty path,
     * which GlassesKeyDefineActivity treats as no image.
     */
    private var physicsImg: String = ""
    private var touchImg: String = ""

    override fun initData() {
        super.initData()
        mac = intent.getStringExtra("mac") ?: ""
    }

    /**
     * A new bundle is built on each call, so the imgPath added for one target never carries over
     * to the other.
     */
    private fun buildBundle() = bundleOf("mac" to mac)

    override fun loadData() {
        super.loadData()
        // No request is made for an unknown device, so both rows keep the visibility set in the
        // layout.
        val device = DeviceDao.getDevice(mac) ?: return
        mViewModel.getKeyList(device.code, mac)
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.keyListLiveData.observe(this) { keyList ->
            val hasPhysical = keyList.any { key ->
                key.buttonDefine.any { re -> re.buttonCate.any { btn -> btn.button.isNotEmpty() } }
            }
            mBinding.llKeyDefine.setVisibility(if (hasPhysical) View.VISIBLE else View.GONE)
            val hasTouch = keyList.any { key ->
                key.touchDefine.any { item -> item.touchCate.any { it.touch.isNotEmpty() } }
            }
            mBinding.llTouchpadGestures.setVisibility(if (hasTouch) View.VISIBLE else View.GONE)
        }
        mViewModel.keyImgLiveData.observe(this) { imgs ->
            physicsImg = imgs.first ?: ""
            touchImg = imgs.second ?: ""
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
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
        mBinding.llKeyDefine.setOnClickListener {
            Navigator.start(
                this,
                GlassesKeyDefineActivity::class.java,
                buildBundle().also { it.putString("imgPath", physicsImg) })
        }
        mBinding.llTouchpadGestures.setOnClickListener {
            Navigator.start(
                this,
                GlassesTouchpadGActivity::class.java,
                buildBundle().also { it.putString("imgPath", touchImg) })
        }
    }

    override fun showLoading() {
        super.showLoading()
        LoadingDialog.showLoading(context)
    }

    /**
     * Closes the LoadingDialog opened in showLoading.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        LoadingDialog.dismissLoading()
    }
}

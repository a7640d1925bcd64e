/*
 * Settings page for the album of one device, identified by the mac intent extra. It stores the
 * watermark switch under "Glasses_watermark_" plus mac, the same key the album edit page reads
 * when sharing. It opens the media settings page only while that device is connected.
 */
package com.tormeria.module.glasses.activity.store

import android.os.Bundle
import androidx.core.os.bundleOf
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.glasses.activity.settings.GlassesMediaSettingsActivity
import com.tormeria.module.glasses.databinding.ActivityGlassesAlbumSettingsBinding

class GlassesAlbumSettingsActivity :BaseActivity<BaseViewModel, ActivityGlassesAlbumSettingsBinding>(){
    private val mac:String by lazy {
        intent.getStringExtra("mac") ?: ""
    }
    private fun buildBundle():Bundle{
        return bundleOf("mac" to mac)
    }
    private fun checkConnect():Boolean{
        // Shows a toast and returns false when the device is not connected, so callers only need
        // to stop.
        if (!ServiceManager.getDeviceService().isConnected(mac)) {
            ToastUtils.showToast(getString(R.string.device_not_connect))
            return false
        }
        return true
    }
    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack {
            finish()
        }
        // A missing value defaults to true, the same default the edit page uses.
        mBinding.swtichWatermark.isChecked = CacheManager.getBoolean("Glasses_watermark_"+mac,true)
        mBinding.swtichWatermark.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // Only changes made by the user's press reach this line. Other changes to the switch
            // are ignored and not saved.
            CacheManager.saveBoolean("Glasses_watermark_"+mac,isChecked)
        }
        mBinding.llMedia.setOnClickListener{
            if(!checkConnect())return@setOnClickListener
            Navigator.start(context,GlassesMediaSettingsActivity::class.java,buildBundle())
        }
    }
}

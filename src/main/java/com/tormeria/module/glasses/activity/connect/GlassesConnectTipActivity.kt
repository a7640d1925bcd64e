/*
 * Shows a preparation tip before the glasses search. Tapping next opens GlassesSearchActivity with
 * the same productId (11 when absent) and closes this screen. For productId 25 a different tip
 * image is shown.
 */
package com.tormeria.module.glasses.activity.connect

import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.commponent.Navigator
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.databinding.ActivityGlassesConnectTipBinding

@Route(path = "/glasses/tip")
class GlassesConnectTipActivity : BaseActivity<BaseViewModel, ActivityGlassesConnectTipBinding>() {
    private val productId: Int by lazy {
        intent.getIntExtra("productId", 11)
    }

    override fun initViews() {
        super.initViews()
        // The title bar only closes the screen, without starting a search.
        mBinding.titleBar.setCallBack { finish() }
        mBinding.tvNext.setOnClickListener {
            Navigator.start(context, GlassesSearchActivity::class.java, bundleOf("productId" to productId))
            finish()
        }

        if (productId == 25) {
            mBinding.ivTip.setBackgroundResource(R.drawable.img_headset_video_connect_tip1)
        }
    }
}

/*
 * Shows the screen for a failed glasses search, with three ways out. The title bar's back action
 * closes it. The retry button starts the search again. A tips line ends in a clickable link to a
 * reset guide. The productId received in the intent is handed to the search screen on retry, and
 * it also decides which reset guide URL the link opens.
 */
package com.tormeria.module.glasses.activity.connect

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.network.host.H5Host
import com.tormeria.commonui.R
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.h5.H5Config
import com.tormeria.module.glasses.databinding.ActivityGlassesSearchErrBinding

@Route(path = "/glasses/searchErro")
class GlassesSearchErrActivity : BaseActivity<BaseViewModel, ActivityGlassesSearchErrBinding>() {
    /**
     * If the intent carries no productId, the value 11 is used, which selects the first reset URL
     * below.
     */
    private val productId by lazy { intent.getIntExtra("productId", 11) }
    override fun initViews() {
        super.initViews()

        mBinding.titleBar.setCallBack {
            finish()
        }
        mBinding.tvAgain.setOnClickListener {
            // The productId is passed back so the new search runs for the same product. This
            // screen then finishes, so pressing back from the search does not return to the error
            // page.
            Navigator.start(context, GlassesSearchActivity::class.java, bundleOf("productId" to productId))
            finish()
        }

        // The reset hint ends in a clickable span that opens the reset guide page
        SpanUtils.with(mBinding.tvTips3)
            .append(getString(R.string.glasses_c_step_3))
            .append(getString(R.string.glasses_wifi_n_reset))
            .setClickSpan(ContextCompat.getColor(this, R.color.color_ff7300), false) {
                ServiceManager.getH5Service().open(context, H5Config.Builder()
                    .setTitle(getString(R.string.protocol_yinsizhengce))
                    .setShowTitle(false)
                    .setUrl(
                        when (productId) {
                            // Ids 11 and 23 open the older reset page, and every other id opens
                            // the newer one. For example, 23 maps to getGlassesResetUrl and 12
                            // maps to getGlassesResetNewUrl.
                            11, 23-> H5Host.getGlassesResetUrl()
                            else-> H5Host.getGlassesResetNewUrl()
                        }
                    )
                    .build())
            }
            .create()

    }

}

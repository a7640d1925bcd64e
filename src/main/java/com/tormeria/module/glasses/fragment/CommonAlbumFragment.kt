/*
 * Shows one album image taken from the arguments, with its common_key label, and sizes it to a
 * full-width 16:9 box. A tap asks the hosting GlassesAlbumActivity for every entry of that type.
 * It then opens GlassesAlbumDetailsActivity with that list as JSON, the mac, and auto-play turned
 * on.
 */
package com.tormeria.module.glasses.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.tormeria.common.base.BaseFragment
import com.tormeria.common.base.NoViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.Navigator
import com.tormeria.module.glasses.activity.store.GlassesAlbumActivity
import com.tormeria.module.glasses.activity.store.GlassesAlbumDetailsActivity
import com.tormeria.module.glasses.databinding.FragmentCommonBinding

class CommonAlbumFragment : BaseFragment<NoViewModel, FragmentCommonBinding>() {


    override fun initViews() {
        super.initViews()
        val path = arguments?.getString("path")
        val name = arguments?.getString("name")
        val type = arguments?.getString("common_key")
        val mac = arguments?.getString("mac")
        ImageUtil.load(mBinding.photoView, path)
        mBinding.tvDes.text = type

        mBinding.photoView.setOnClickListener {
            // The cast and both !! operators assume the host is GlassesAlbumActivity, common_key
            // is set and the lookup returns a list; otherwise the tap throws.
            val commonAllData = (activity as GlassesAlbumActivity).getCommonAllData(type!!)
            LogUtils.e(TAG, " click " + commonAllData!!.size)
            Navigator.start(
                mContext,
                GlassesAlbumDetailsActivity::class.java,
                Bundle().apply {
                    putString("mac", mac)
                    putBoolean("isAutoPlay", true)
                    putSerializable("listPath", GsonUtils.toJson(commonAllData))
                })
        }

        // Posting to the main looper runs the resize in a later main-thread pass instead of during
        // initViews.
        Handler(Looper.getMainLooper()).post {
            //获取屏幕宽度
            val screenWidth = UIHelper.getWindowWidth(mContext)
            //固定宽高比 16:9
            val height = screenWidth / 16 * 9
            // Integer division runs first, so a width of 1080 gives 1080 / 16 = 67, and 67 * 9 =
            // 603 px high.
            UIHelper.setViewSize(mBinding.photoView, screenWidth, height)
        }
    }
}

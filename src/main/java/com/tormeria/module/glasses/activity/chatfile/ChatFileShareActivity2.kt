/*
 * Builds a shareable card of selected guide Q&A entries. The header takes the signed-in user's
 * nickname, a circle-cropped avatar and the current time. The entries come from the JSON extra and
 * go into a share-mode adapter. A QR code is drawn whenever the view model posts a download URL.
 * Tapping share saves the scroll view as a JPEG in the image cache and passes that path to the
 * share sheet.
 */
package com.tormeria.module.glasses.activity.chatfile

import android.graphics.Bitmap
import android.text.TextUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.king.zxing.util.CodeUtils
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.ShareUtils
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.utils.ImageUtils
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.LinearItemDecoration
import com.tormeria.module.glasses.adapter.GlassesGuideAdapter
import com.tormeria.module.glasses.bean.GlassesGuideChat
import com.tormeria.module.glasses.databinding.ActivityChatFileShareBinding
import com.tormeria.module.glasses.viewmodel.ChatFileShareViewModel

/**
 * 指南问答分享卡片：用户名、头像、时间、所选问答和下载二维码（extra "GlassesGuideList" 为 GlassesGuideChat 列表的 JSON）
 */
class ChatFileShareActivity2 : BaseActivity<ChatFileShareViewModel, ActivityChatFileShareBinding>() {

    /**
     * The adapter is switched into share mode when it is built, before initViews attaches it to
     * the list.
     */
    private val adapter = GlassesGuideAdapter().apply {
        setIsShare(true)
    }

    override fun addObserve() {
        // Each posted URL becomes a new QR bitmap, and a later post replaces the earlier code.
        mViewModel.downloadUrlResult.observe(this) {
            showQrCode(it!!)
        }
    }

    override fun initData() {
        mViewModel.downloadUrl()
    }

    override fun initViews() {
        super.initViews()

        mBinding.topBar.setCallBack() {
            finish()
        }
        mBinding.btnShare.setOnClickListener {
            share()
        }

        val userInfo = UserDao.getUser()

        mBinding.tvUserName.text = userInfo?.nickname
        ImageUtil.loadImageWithCircleCrop(mBinding.ivAvatar, userInfo?.avatar)

        // The time shown is when the page is built, not when the entries were written.
        mBinding.tvTime.text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy.MM.dd HH:mm"))

        mBinding.recyclerview.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(20f)))
        mBinding.recyclerview.adapter = adapter
    }

    override fun loadData() {
        super.loadData()

        // A missing or empty extra leaves the list empty; the header and QR code are still filled.
        val listString = intent.getStringExtra("GlassesGuideList")
        if (TextUtils.isEmpty(listString)) return

        // The TypeToken keeps the generic element type, so Gson builds GlassesGuideChat objects
        // rather than maps. toMutableList hands the adapter a list it may change.
        val list: List<GlassesGuideChat> = Gson().fromJson(listString, object : TypeToken<List<GlassesGuideChat?>?>() {}.type)
        adapter.setNewInstance(list.toMutableList())
    }

    private fun share() {
        // The millisecond timestamp in the name puts each share in its own file instead of
        // overwriting the last one.
        val imagePath = AppPath.getAppImageCache() + System.currentTimeMillis() + "_chat.jpg"
        // The view is turned into a bitmap and saved as JPEG before shareImage reads the path, so
        // the file exists when sharing starts.
        com.blankj.utilcode.util.ImageUtils.save(ImageUtils.getBitmapFromView(mBinding.nestedScrollView), imagePath, Bitmap.CompressFormat.JPEG)
        ShareUtils.shareImage(this, imagePath)
    }

    private fun showQrCode(url: String) {
        // 80 dp is converted to pixels, so the code keeps the same physical size on any screen
        // density.
        val bitmap: Bitmap = CodeUtils.createQRCode(url, SizeUtils.dp2px(80f))
        mBinding.ivQr.setImageBitmap(bitmap)
    }
}

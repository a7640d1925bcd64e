/*
 * Shows a shareable snapshot of a chat. loadData fills the share-mode adapter from a JSON message
 * list passed in the intent, and initViews adds the user's nickname, avatar and the current time.
 * initData asks the view model for a download URL, which the observer turns into a QR code.
 * Sharing renders the scroll view to a JPEG in the app image cache and passes that file path to
 * ShareUtils.
 */
package com.tormeria.module.ai.appllm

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
import com.tormeria.module.ai.appllm.bean.AppLLMChatBean
import com.tormeria.module.ai.databinding.ActivityAppLlmShareBinding

class AppLLMShareActivity : BaseActivity<AppLLMShareViewModel, ActivityAppLlmShareBinding>() {

    private val adapter = AppLLMAdapter().apply {
        setShareView(true)
    }

    override fun addObserve() {
        mViewModel.downloadUrlResult.observe(this) {
            // The !! throws if the view model posts a null URL.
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

        // Formats the current time as year.month.day hour:minute.
        mBinding.tvTime.text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy.MM.dd HH:mm"))

        mBinding.recyclerview.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(20f.toFloat())))
        mBinding.recyclerview.adapter = adapter
    }

    override fun loadData() {
        super.loadData()

        val msgListString = intent.getStringExtra("app_llm_share_List")
        // A missing or empty extra leaves the adapter without items.
        if (TextUtils.isEmpty(msgListString)) return

        val list: List<AppLLMChatBean> = Gson().fromJson(msgListString, object : TypeToken<List<AppLLMChatBean?>?>() {}.type)
        adapter.setNewInstance(list.toMutableList())
    }

    private fun share() {
        // Putting the current milliseconds in the name gives each share its own file.
        val imagePath = AppPath.getAppImageCache() + System.currentTimeMillis() + "_chat.jpg"

        // The image is saved first so that the file exists when shareImage is called with its
        // path.
        com.blankj.utilcode.util.ImageUtils.save(ImageUtils.getBitmapFromView(mBinding.nestedScrollView), imagePath, Bitmap.CompressFormat.JPEG)
        ShareUtils.shareImage(this, imagePath)
    }

    private fun showQrCode(url: String) {
        // The QR code is 80dp wide, converted to pixels.
        val bitmap: Bitmap = CodeUtils.createQRCode(url, SizeUtils.dp2px(80f))
        mBinding.ivQr.setImageBitmap(bitmap)
    }
}

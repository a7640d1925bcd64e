/*
 * Fills a share card with a video's cover, a blurred copy of that cover as background, a QR code,
 * the sharer's name and round avatar, and the video title. The two suspend methods wrap Glide's
 * callback targets in suspendCancellableCoroutine, so a caller can await image loading before
 * using the view. They resume on success, on a failed load and on a null URL, and cancel when
 * Glide clears the target. The QR code and title setters run synchronously.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.king.zxing.util.CodeUtils
import com.tormeria.commonui.databinding.LayoutVideoShareThumbnailBinding
import com.tormeria.commonui.utils.circleCropBitmap
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class VideoShareThumbnailLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout when it is constructed.
     */
    private val mBinding: LayoutVideoShareThumbnailBinding =
        LayoutVideoShareThumbnailBinding.inflate(
            LayoutInflater.from(context), this, true
        )

    /**
     * 显示封面
     */
    suspend fun showCoverAndBackground(coverUrl: String?) = suspendCancellableCoroutine<Unit> { cont ->
        if (coverUrl == null) {
            // A null URL resumes at once and leaves both images as they were.
            cont.resume(Unit)
            return@suspendCancellableCoroutine
        }
        // The blur is a second Glide request on the loaded cover bitmap, so the coroutine resumes
        // only after the blurred image is set or one of the loads ends.
        Glide.with(context)
            .asBitmap()
            .load(coverUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 设置封面
                    mBinding.ivVideoShareThumbnailCover.setImageBitmap(resource)
                    // 设置封面模糊背景
                    Glide.with(context)
                        .asBitmap()
                        .load(resource)
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(20, 3)))
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                try {
                                    // The finally block resumes even if setting the image throws,
                                    // so the caller is not left suspended.
                                    mBinding.ivVideoShareThumbnailBlur.setImageBitmap(resource)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    // The isActive check skips a continuation that is already
                                    // cancelled or resumed.
                                    if (cont.isActive) cont.resume(Unit)
                                }
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                // A failed blur still resumes; the sharp cover is already shown.
                                if (cont.isActive) cont.resume(Unit)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                // Cancelling makes the awaiting caller receive a
                                // CancellationException instead of resuming.
                                cont.cancel()
                            }

                        })
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // A failed cover load resumes without setting either image.
                    if (cont.isActive) cont.resume(Unit)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    cont.cancel()
                }
            })
    }

    /**
     * 显示二维码
     */
    fun showQRCode(jumpUrl: String?) {
        val qrCode =
            CodeUtils.createQRCode(jumpUrl, SizeUtils.dp2px(80f))
        mBinding.ivVideoShareThumbnailQr.setImageBitmap(qrCode)
    }

    /**
     * 显示分享者信息
     */
    suspend fun showUserInfo(userName: String?, avatarUrl: String?) =
        suspendCancellableCoroutine<Unit> { cont ->
            mBinding.tvVideoShareThumbnailUsername.text = userName ?: ""
            // The name is set before this check, so it shows even without an avatar; a null name
            // shows empty text.
            if (avatarUrl == null) {
                cont.resume(Unit)
                return@suspendCancellableCoroutine
            }
            Glide.with(context)
                .asBitmap()
                .load(avatarUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        try {
                            // The avatar is circle-cropped before display; a throw here is printed
                            // and the coroutine still resumes.
                            mBinding.ivVideoShareThumbnailAvatar.setImageBitmap(
                                circleCropBitmap(resource)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            if (cont.isActive) cont.resume(Unit)
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // A failed avatar load resumes and leaves the avatar view unchanged.
                        if (cont.isActive) cont.resume(Unit)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Cancels the awaiting caller, as in showCoverAndBackground.
                        cont.cancel()
                    }

                })
        }

    /**
     * 显示视频标题
     */
    fun showVideoTitle(videoTitle: String?) {
        // A null title shows empty text.
        mBinding.tvVideoShareThumbnailDesc.text = videoTitle ?: ""
    }
}

/*
 * Shows a panel for saving a video. showProgress displays a percentage with a progress bar and a
 * cancel button, and showComplete swaps them for a success icon and a share action. A single
 * main-thread Handler drives hiding: hideLayoutDelay schedules hideRunnable for 3000 ms later, and
 * hideLayout, which every click path uses, cancels that pending hide before hiding at once. Taps
 * react only after initListener has been called.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.LayoutSaveVideoProgressBinding

class SaveVideoProgressLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is inflated and attached to this layout during construction, so its child views
     * exist before any method runs.
     */
    private val mBinding = LayoutSaveVideoProgressBinding.inflate(LayoutInflater.from(context), this, true)

    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable {
        visibility = View.GONE
    }

    fun hideLayout() {
        handler.removeCallbacks(hideRunnable)
        visibility = View.GONE
    }

    fun hideLayoutDelay() {
        // Removing the runnable first keeps only one hide pending, so repeated calls restart the 3
        // second countdown instead of stacking.
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 3000)
    }

    fun initListener(onCancelClick: View.OnClickListener, onShareClick: View.OnClickListener) {
        mBinding.layoutSaveVideoContainer.setOnClickListener {
            hideLayout()
        }
        // Giving the inner panel its own listener makes it clickable, so taps on it stop there
        // instead of reaching the container and hiding the layout.
        mBinding.layoutSaveVideo.setOnClickListener { it ->
            //消费事件
        }
        mBinding.layoutSaveVideoShare.setOnClickListener {
            onShareClick.onClick(it)
            hideLayout()
        }
        mBinding.tvSaveVideoCancel.setOnClickListener {
            onCancelClick.onClick(it)
            hideLayout()
        }
    }

    /**
     * Only the child views change here. The layout's own visibility stays as it was.
     */
    fun showComplete() {
        mBinding.tvSaveVideoProgress.text = context.getString(R.string.save_success)
        mBinding.tvSaveVideoProgress.visibility = View.VISIBLE
        mBinding.pbSaveVideo.visibility = View.GONE
        mBinding.tvSaveVideoCancel.visibility = View.GONE
        mBinding.ivSaveVideoSuccess.visibility = View.VISIBLE
        mBinding.layoutSaveVideoShare.visibility = View.VISIBLE
    }

    fun showProgress(progress: Int) {
        // progress is passed as the format argument of the string resource.
        mBinding.tvSaveVideoProgress.text = context.getString(R.string.string_save_video_progress_saving, progress)
        mBinding.tvSaveVideoProgress.visibility = View.VISIBLE
        mBinding.pbSaveVideo.visibility = View.VISIBLE
        mBinding.tvSaveVideoCancel.visibility = View.VISIBLE
        mBinding.ivSaveVideoSuccess.visibility = View.GONE
        mBinding.layoutSaveVideoShare.visibility = View.GONE
    }
}

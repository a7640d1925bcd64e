/*
 * Switches its area between a loading view, a network-error view and the content, showing exactly
 * one of those that exist. The loading and error views are inflated on first use and added as top
 * children. The content is either bound explicitly or taken as the last child from XML. The error
 * view's retry button shows a toast when there is no network, and otherwise runs the most recently
 * registered retry block.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.huawei.hms.framework.common.NetworkUtil
import com.tormeria.common.utils.StringUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R

/**
 * 通用状态布局:
 * - 支持 Loading
 * - 支持网络错误占位
 * - 支持展示真实内容
 */
class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var loadingView: View? = null
    private var errorView: View? = null
    private var contentView: View? = null
    private var retryBlock: (() -> Unit)? = null

    init {
        // Clickable, so touches that no child handles are consumed by this layout.
        isClickable = true
        isFocusable = true
    }

    fun bindContent(view: View) {
        contentView = view
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The last XML child is used only when bindContent was not called before inflation
        // finished.
        if (contentView == null && childCount > 0) {
            contentView = getChildAt(childCount - 1)
        }
    }

    /**
     * Views that were never created stay null and are skipped, so this only toggles what already
     * exists.
     */
    fun showContent() {
        loadingView?.visibility = GONE
        errorView?.visibility = GONE
        contentView?.visibility = VISIBLE
    }

    fun showLoading() {
        ensureLoadingView()
        loadingView?.visibility = VISIBLE
        errorView?.visibility = GONE
        contentView?.visibility = GONE
    }

    fun showNetError(onRetry: () -> Unit) {
        ensureErrorView()
        // Each call replaces the block, so the retry button always runs the latest one.
        retryBlock = onRetry
        loadingView?.visibility = GONE
        errorView?.visibility = VISIBLE
        contentView?.visibility = GONE
    }

    private fun ensureLoadingView() {
        if (loadingView != null) return
        // Inflated without attaching and then added, which places it after the existing children
        // so it draws on top.
        loadingView = LayoutInflater.from(context).inflate(R.layout.layout_common_state_loading, this, false)
        addView(loadingView)
    }

    private fun ensureErrorView() {
        // On later calls the view already exists and only its click listener is set again, with
        // the same network check.
        if (errorView != null) {
            errorView?.findViewById<TextView>(R.id.tv_try_refresh)?.setOnClickListener {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtils.showToast(StringUtils.getString(R.string.net_error_tip))
                    return@setOnClickListener
                }
                retryBlock?.invoke()
            }
            return
        }

        errorView = LayoutInflater.from(context).inflate(R.layout.layout_none_net_work, this, false)
        errorView?.findViewById<TextView>(R.id.tv_try_refresh)?.setOnClickListener {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtils.showToast(StringUtils.getString(R.string.net_error_tip))
                return@setOnClickListener
            }
            retryBlock?.invoke()
        }
        addView(errorView)
    }
}

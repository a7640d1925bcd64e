/*
 * Base centered dialog that builds its view and view model from the concrete subclass's type
 * arguments, in the same way as the bottom-sheet base. Arguments reach init() in onCreate. After
 * the view exists, the view model is created and observed, and initViews, addObserve and initData
 * run in that order. Each onStart applies the cancel rules and the window size, gravity and
 * padding from overridable hooks. show() adds the fragment at most once, using isPendingShow, and
 * button callbacks reach the caller through OnDialogListener.
 */
package com.tormeria.common.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.tormeria.common.log.LogUtils
import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<VM : BaseViewModel, DB: ViewBinding> : DialogFragment() {

    protected lateinit var TAG: String
    protected lateinit var mViewModel: VM
    protected lateinit var mBinding: DB
    protected var mDialogListener: OnDialogListener? = null
    /**
     * Set in show() before the asynchronous commit, since isAdded stays false until that commit
     * runs. It is cleared only in onDestroy, so the same instance can be shown again after it is
     * destroyed.
     */
    private var isPendingShow = false


    private fun createViewModel(): VM {
        val type = if (javaClass.genericSuperclass is ParameterizedType) {
            javaClass.genericSuperclass
        } else {
            javaClass.superclass?.genericSuperclass
        }
        // If the first type argument is not a plain Class, BaseViewModel is used. With isShareVM()
        // true the activity's store supplies the view model, so it is shared.
        val modelClass: Class<VM> = ((type as ParameterizedType).actualTypeArguments[0] as? Class<VM>) ?: BaseViewModel::class.java as Class<VM>
        val viewModelStoreOwner = if (isShareVM()) requireActivity() else this
        val viewModelProvider = ViewModelProvider(viewModelStoreOwner.viewModelStore, defaultViewModelProviderFactory)
        return viewModelProvider[modelClass]
    }

    open fun isShareVM(): Boolean = false

    private fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        val type = if (javaClass.genericSuperclass is ParameterizedType) {
            javaClass.genericSuperclass
        } else {
            javaClass.superclass?.genericSuperclass
        }
        if (type is ParameterizedType) {
            val modelClass = type.actualTypeArguments[1] as Class<*>
            // The bare ViewBinding interface has no generated inflate, so it falls through to
            // layoutId(), which must then be non-zero.
            if (ViewBinding::class.java.isAssignableFrom(modelClass) && modelClass != ViewBinding::class.java) {
                val inflate = modelClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
                mBinding = inflate.invoke(null, inflater) as DB
                return mBinding.root
            }
        } else {
            throw IllegalArgumentException("Generic error")
        }
        return if (layoutId() != 0) {
            inflater.inflate(layoutId(), container, false)
        } else {
            throw IllegalArgumentException("If you don't use ViewBinding, you need to override method layoutId")
        }
    }

    @LayoutRes
    open fun layoutId(): Int = 0

    /**
     * Runs from onCreate with the fragment's arguments, before any view or view model exists.
     */
    open fun init(bundle: Bundle?) {
    }

    open fun initViews(savedInstanceState: Bundle?) {
    }

    open fun initData() {
    }

    open fun addObserve() {
    }

    /**
     * Always false unless a subclass overrides it. onStart passes this value to the dialog, so by
     * default the back key does not dismiss it.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    protected open fun isCanceledOnTouchOutside() = false

    /**
     * 设置Dialog宽度为全屏
     */
    protected open fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * 设置Dialog高度
     */
    protected open fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * 设置位置 Gravity
     */
    protected open fun gravity(): Int {
        return Gravity.CENTER // xml的layout的父布局的android:layout_gravity不是解决位置的，统一解决位置去这里设置gravity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = this::class.java.simpleName
        LogUtils.i(TAG, "页面激活-DialogFragment：$TAG")
        // arguments may be null when the dialog was created without a Bundle.
        init(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initBinding(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = createViewModel()
        lifecycle.addObserver(mViewModel)
        initViews(savedInstanceState)
        addObserve()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        isPendingShow = false
        LogUtils.i(TAG, "页面销毁-DialogFragment：$TAG")
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Whether the back key cancels the dialog
            // Whether a touch outside of the dialog cancels it
            dialog.setCancelable(isCancelable)
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        }
        // Window settings are applied on every start, after the dialog and its window exist. This
        // keeps subclass overrides of the size and gravity hooks in effect after a restart.
        setWindow()
    }

    /**
     * 设置Window
     */
    private fun setWindow() {
        // Called only from onStart, after the null check on dialog above.
        val window = dialog!!.window
        if (window != null) {
            val windowParams = window.attributes
            windowParams.width = getDialogWidth()
            windowParams.height = getDialogHeight()
            windowParams.gravity = gravity()
            val decorView = window.decorView
            // Horizontal padding keeps the dialog away from the screen edges.
            decorView.setPadding(60, 0, 60, 0)
            // The modified attributes are assigned back so that the window applies the new width,
            // height and gravity.
            window.attributes = windowParams
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    open fun setListener(dialogListener: OnDialogListener) {
        this.mDialogListener = dialogListener
    }

    /**
     * The callbacks have empty bodies, so a caller overrides only the ones its dialog's buttons
     * use. The data parameters carry whatever value the subclass passes.
     */
    abstract class OnDialogListener {
        open fun onCloseClickListener() {}
        open fun onLeftClickListener(data: Any?) {}
        open fun onRightClickListener(data: Any?) {}
        open fun onConfirmClickListener(data: Any?) {}
    }

    /**
     * The state-loss commit avoids an exception when show() is called after the host has saved its
     * state. A second call before the first commit runs is only logged, because isPendingShow is
     * already true.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded && !isPendingShow) {
            isPendingShow = true
            val beginTransaction = manager.beginTransaction()
            beginTransaction.add(this, tag).commitAllowingStateLoss()
        } else {
            LogUtils.d(javaClass.simpleName, " has add to FragmentManager")
        }
    }

}

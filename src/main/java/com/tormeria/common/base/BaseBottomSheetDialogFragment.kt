/*
 * Base bottom-sheet dialog that builds its view and view model from the type arguments the
 * concrete subclass gives. onCreateView inflates the ViewBinding named by the second type
 * argument, or falls back to layoutId(). onViewCreated then gets the view model named by the first
 * type argument and registers it as a lifecycle observer. It then calls initViews, addObserve and
 * initData in that order. onStart clears the background of the sheet container, and TAG, set in
 * onCreate, names the page in the log lines.
 */
package com.tormeria.common.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tormeria.common.log.LogUtils
import java.lang.reflect.ParameterizedType

abstract class BaseBottomSheetDialogFragment<VM : BaseViewModel, DB: ViewBinding> : BottomSheetDialogFragment() {

    protected lateinit var TAG: String
    protected lateinit var mViewModel: VM
    protected lateinit var mBinding: DB


    /**
     * Reads the type arguments from the concrete class's superclass, or one level higher when the
     * direct superclass is not parameterized, so a subclass of a concrete subclass still resolves.
     * If the first argument is not a plain Class, such as a type variable, BaseViewModel is used.
     */
    private fun createViewModel(): VM {
        val type = if (javaClass.genericSuperclass is ParameterizedType) {
            javaClass.genericSuperclass
        } else {
            javaClass.superclass?.genericSuperclass
        }
        val modelClass: Class<VM> = ((type as ParameterizedType).actualTypeArguments[0] as? Class<VM>) ?: BaseViewModel::class.java as Class<VM>
        // With isShareVM() true the activity's store is used, so every fragment of that activity
        // asking for the same class gets one shared instance.
        val viewModelStoreOwner = if (isShareVM()) requireActivity() else this
        val viewModelProvider = ViewModelProvider(viewModelStoreOwner.viewModelStore, defaultViewModelProviderFactory)
        return viewModelProvider[modelClass]
    }

    open fun isShareVM(): Boolean = false

    /**
     * Uses the same two-level lookup as createViewModel, but throws when neither level is
     * parameterized.
     */
    private fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        val type = if (javaClass.genericSuperclass is ParameterizedType) {
            javaClass.genericSuperclass
        } else {
            javaClass.superclass?.genericSuperclass
        }
        if (type is ParameterizedType) {
            val modelClass = type.actualTypeArguments[1] as Class<*>
            // The bare ViewBinding interface has no generated inflate, so it takes the layoutId()
            // path instead, and mBinding is then never assigned.
            if (ViewBinding::class.java.isAssignableFrom(modelClass) && modelClass != ViewBinding::class.java) {
                // Calls the static inflate(LayoutInflater) of the generated binding class with a
                // null receiver. The container is not passed, so the root is inflated without a
                // parent.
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

    open fun initViews(savedInstanceState: Bundle?) {
    }

    open fun initData() {
    }

    open fun addObserve() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = this::class.java.simpleName
        LogUtils.i(TAG, "页面激活-DialogFragment：$TAG")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initBinding(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created after the view exists, so initViews can use both mBinding and mViewModel.
        // addObserve runs before initData, so observers are registered before any data is loaded.
        mViewModel = createViewModel()
        lifecycle.addObserver(mViewModel)
        initViews(savedInstanceState)
        addObserve()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.i(TAG, "页面销毁-DialogFragment：$TAG")
    }

    override fun onStart() {
        super.onStart()
        val setBottomSheetDialog: Dialog? = dialog
        val dialogWindow: Window? = setBottomSheetDialog?.window
        // Looks up Material's own sheet container inside the dialog window. Making it transparent
        // leaves only the inflated content's background visible.
        val bottomSheet = dialogWindow?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
        bottomSheet?.background = ColorDrawable(Color.TRANSPARENT)
    }

}

/*
 * Base fragment that builds its view binding and view model by reflection from the subclass's two
 * type arguments. onCreateView inflates the binding. onViewCreated gets the view model, routes its
 * default UI events to overridable hooks, then calls the init hooks in a fixed order. lazyLoadData
 * runs once, on the first resume.
 */
package com.tormeria.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.Message
import com.tormeria.common.utils.bundle.BundleClipHelper
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {

    /**
     * Lazily takes the runtime subclass's simple name, so logs show the concrete fragment.
     */
    val TAG: String by lazy { javaClass.simpleName }

    protected var isViewCreated = false

    lateinit var mContext: Context

    private var isFirst: Boolean = true

    lateinit var mViewModel: VM

    open lateinit var mBinding: VB

    private fun createViewBinding(inflater: LayoutInflater): VB {
        // Type arguments are read from the direct superclass, or from one level higher when the
        // subclass extends a non-parameterized intermediate class; deeper chains are not searched.
        val type = (if (javaClass.genericSuperclass is ParameterizedType)
            javaClass.genericSuperclass else
            javaClass.superclass!!.genericSuperclass) as ParameterizedType

        val clazz = type.actualTypeArguments[1] as Class<*>

        val method = clazz.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
        )

        // Index 1 is VB; its static inflate(LayoutInflater) is invoked with a null receiver.
        return method.invoke(null, inflater) as VB
    }

    private fun createViewModel(): VM {
        val type = (if (javaClass.genericSuperclass is ParameterizedType)
            javaClass.genericSuperclass else
            javaClass.superclass!!.genericSuperclass) as ParameterizedType
        // Index 0 is VM; if that argument is not a concrete class, such as a type variable,
        // BaseViewModel is used.
        val clazz = (type.actualTypeArguments[0] as? Class<VM> ?: BaseViewModel::class.java) as Class<VM>
        // With isShareVM() true the activity's store is used, so fragments of one activity asking
        // for the same class share an instance.
        val viewModelStore = if (isShareVM()) requireActivity().viewModelStore else viewModelStore
        return ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[clazz]
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = createViewBinding(inflater)
        return mBinding.root
    }

    open fun isShareVM(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i(TAG, "页面激活-Fragment：" + javaClass.simpleName)
        BundleClipHelper.register(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        BundleClipHelper.unRegister(activity)
        LogUtils.i(TAG, "页面销毁-Fragment：" + javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireNotNull(context)
        mViewModel = createViewModel()

        lifecycle.addObserver(mViewModel)

        isViewCreated = true

        // These observers are tied to viewLifecycleOwner, so they go away with the view and are
        // added again for each new view.
        registerDefUIChange()

        initViews(savedInstanceState)
        addObserve()
        initData()
        initViews()
        loadData()

        // Here the lifecycle is normally still CREATED, so this call does nothing; the first real
        // trigger is onResume.
        onVisible()
    }


    override fun onResume() {
        super.onResume()
        // During onResume the fragment's lifecycle still reads STARTED, because ON_RESUME is
        // dispatched after this callback, so onVisible's check passes.
        onVisible()
    }

    open fun initViews(savedInstanceState: Bundle?) {}
    open fun loadData() {}
    open fun initData() {}
    open fun addObserve() {}


    open fun lazyLoadData() {}

    /**
     * True once onCreateView has assigned mBinding.
     */
    fun checkInit(): Boolean = this::mBinding.isInitialized


    private fun onVisible() {
        // isFirst is never reset, so lazyLoadData runs at most once per instance, even when the
        // view is recreated.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            lazyLoadData()
            isFirst = false
        }
    }


    open fun showLoading() {
    }

    open fun dismissLoading() {
    }

    open fun handleEvent(msg: Message) {

    }


    private fun registerDefUIChange() {
        mViewModel.defUI.showDialog.observe(viewLifecycleOwner) {
            showLoading()
        }
        mViewModel.defUI.dismissDialog.observe(viewLifecycleOwner) {
            dismissLoading()
        }

        mViewModel.defUI.toastEvent.observe(viewLifecycleOwner) {
            ToastUtils.showShort(it)
        }

        mViewModel.defUI.msgEvent.observe(viewLifecycleOwner) {
            handleEvent(it)
        }

    }

    /**
     * Falls back when super returns null, as it does while the fragment is detached.
     */
    override fun getContext(): Context = super.getContext() ?: BaseApplication.getContext()

    @Deprecated(
        message = "Deprecated",
        replaceWith = ReplaceWith(" initViews(savedInstanceState: Bundle?)"),
        level = DeprecationLevel.WARNING
    )
    open fun initViews() {}
}

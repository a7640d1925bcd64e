/*
 * Hosts a screen whose view model and view binding classes are read from the subclass's generic
 * arguments by reflection. During onCreate it builds the binding, gets the view model from the
 * activity's ViewModelProvider, sets the content view, and then runs the subclass hooks in a fixed
 * order. The view model's shared defUI events then drive loading, toasts and messages on the
 * screen. In debug builds it also adds a hidden settings float button and, depending on a cached
 * flag, FPS and memory overlays. The event subscriptions are keyed by the activity and are removed
 * in onDestroy.
 */
package com.tormeria.common.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.tormeria.common.BuildConfig
import com.tormeria.common.EventMgr
import com.tormeria.common.apm.fps.view.FpsOverlayView
import com.tormeria.common.apm.memory.view.MemoryOverlayView
import com.tormeria.common.burypoint.monitor.AppEventMonitor
import com.tormeria.common.hidden.gfloat.GFloatButton
import com.tormeria.common.hidden.settingsdialog.SettingsDialog
import com.tormeria.common.hidden.settingsdialog.SettingsEntity
import com.tormeria.common.log.LogUtils
import com.tormeria.common.logger.GLog
import com.tormeria.common.logger.core.GLogConfig
import com.tormeria.common.network.change.ChangeActivity
import com.tormeria.common.network.change.ChangeMiniAppActivity
import com.tormeria.common.network.settings.NetworkSettingsActivity
import com.tormeria.common.storage.AppConfigManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.model.AppConfig
import com.tormeria.common.temp.Message
import com.tormeria.common.utils.UIAdapterHelper
import com.tormeria.common.utils.bundle.BundleClipHelper
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {
    /**
     * Set from the runtime class's simple name at the start of onCreate, so the logging in the
     * lifecycle callbacks works only after that point.
     */
    lateinit var TAG: String
        protected set
    lateinit var mViewModel: VM
        protected set
    /**
     * Read once when the activity object is constructed, before onCreate runs.
     */
    private val appConfig: AppConfig? = AppConfigManager.getConfig()
    lateinit var mBinding: VB
        protected set

    //fragment管理器
    lateinit var mFragmentManager: FragmentManager

    /**
     * Assigned to this activity in onCreate, so it cannot be used before then.
     */
    lateinit var context: Context
    private var floatButton: GFloatButton? = null
    /**
     * Only initialized when the cached "apm_close" flag is true in a debug build. In any other
     * case, reading it throws.
     */
    private lateinit var fpsOverlay: FpsOverlayView
    private lateinit var memoryOverlay: MemoryOverlayView
    private var settingsDialog: SettingsDialog? = null
    private var isEnteredBackground = false

    val binding: VB
        get() = mBinding

    /**
     * 数据加载后的view刷新操作
     */
    protected open fun initViews() {}

    protected open fun initViews(savedInstanceState: Bundle?) {}

    protected open fun initData() {}

    /**
     * 加载网络数据，如果有，可以重写此方法
     */
    protected open fun loadData() {}

    /**
     * 处理业务逻辑，状态等消息通知
     * 具体消息的定义，查看 Message
     */
    open fun handleEvent(msg: Message) {}

    /**
     * LiveData桥梁
     *
     */
    open fun addObserve() {}

    /**
     * viewModel注册UI事件
     */
    private fun registerDefUIChange() {
        // Each observer is tied to this activity's lifecycle, so defUI events are delivered only
        // while the screen is active and stop when it is destroyed.
        mViewModel.defUI.showDialog.observe(this, androidx.lifecycle.Observer<String?> { this.showLoading() })
        mViewModel.defUI.dismissDialog.observe(this, androidx.lifecycle.Observer<Void?> { _ -> dismissLoading() })
        mViewModel.defUI.toastEvent.observe(this, androidx.lifecycle.Observer<String> { s -> ToastUtils.showShort(s) })
        mViewModel.defUI.msgEvent.observe(this, androidx.lifecycle.Observer<Message> { msg -> handleEvent(msg) })
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param isBlack `true`：黑色
     * `false`：白色
     */
    fun setStatusBarColor(isBlack: Boolean) {
        BarUtils.setStatusBarLightMode(this, isBlack)
    }

    /**
     * Called by the view model through defUI.showDialog, so an override here changes the loading
     * UI for every view model event.
     */
    open fun showLoading() {
        //todo 此处添加统一动画
    }

    open fun dismissLoading() {
        //todo 此处添加统一动画
    }

    /**
     * 透明化状态栏
     */
    fun transparentStatusBar() {
        BarUtils.transparentStatusBar(this)
    }

    /**
     * 是否是正常方向显示，如果是横屏的app,重写此方法返回false
     *
     * @return true
     */
    open val isNormalPortrait: Boolean
        get() {
            return true
        }

    override fun onStart() {
        super.onStart()
        LogUtils.d(TAG, "onStart")
        AppEventMonitor.getInstance().onActivityStarted(this)
    }

    override fun onStop() {
        super.onStop()
        LogUtils.d(TAG, "onStop")
        AppEventMonitor.getInstance().onActivityStopped(this)
    }

    /**
     * Pins fontScale to 1 so that the user's system font size never enlarges text. For example,
     * with fontScale 1.3 and density 3, the activity gets resources built with fontScale 1, and
     * scaledDensity becomes 3 × 1 = 3.
     */
    override fun getResources(): Resources {
        var res = super.getResources()
        val config = res.configuration
        // When fontScale is already 1, the original resources are returned unchanged and no new
        // configuration context is created.
        if (config.fontScale != 1f) {
            val dm = res.displayMetrics
            config.fontScale = 1f
            res = createConfigurationContext(config).resources
            dm.scaledDensity = dm.density * config.fontScale
        }
        return res
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.i(TAG, "onConfigurationChanged")
    }

    /**
     * Reads the platform's internal Window styleable and calls ActivityInfo's hidden
     * isTranslucentOrFloating with the theme attributes. Any reflection failure is logged and
     * leaves the result false.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        var ta: TypedArray? = null
        try {
            val styleableRes =
                Class.forName("com.android.internal.R\$styleable").getField("Window")[null] as IntArray
            ta = obtainStyledAttributes(styleableRes)
            val method = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            method.isAccessible = true
            isTranslucentOrFloating = method.invoke(null, ta) as Boolean
            method.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycles the TypedArray even when the invoke fails, as long as
            // obtainStyledAttributes succeeded.
            ta?.recycle()
        }
        return isTranslucentOrFloating
    }

    /**
     * Overwrites the orientation recorded in the activity's private mActivityInfo with
     * UNSPECIFIED. It returns false when the field cannot be reached.
     */
    private fun fixOrientation(): Boolean {
        try {
            val field: Field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo: ActivityInfo = field.get(this) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = this.javaClass.simpleName
        LogUtils.i(TAG,"页面激活:$TAG")

        //Android 8.0 上透明或浮动的页面不设置固定方向
        val sdkVersion = Build.VERSION.SDK_INT
        // Android 8.0 throws when a translucent or floating activity requests a fixed orientation,
        // so such pages clear the orientation instead of setting one.
        if (sdkVersion == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation()
        } else {
            requestedOrientation =
                if (isNormalPortrait) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        mFragmentManager = supportFragmentManager
        // The binding must exist before setContentView, and the view model before
        // registerDefUIChange and the observer below.
        mBinding = createViewBinding()
        mViewModel = createViewModel()
        setContentView(mBinding.root)

        transparentStatusBar()
        setStatusBarColor(true)

        context = this
        //Activity添加ViewModel的生命周期监听
        lifecycle.addObserver(mViewModel)
        registerDefUIChange()
        // Hook order: the state-aware initViews, then LiveData observers, then initData, then the
        // no-argument initViews, then loadData. Observers are in place before any data is loaded.
        initViews(savedInstanceState)
        addObserve()
        initData()
        initViews()
        loadData()
        initGFloatButton()

        applyNavigationBarPadding()
    }

    /**
     * Does nothing in release builds. In debug builds the button's click handler rebuilds the
     * eight-entry settings list and a new dialog on every click.
     */
    private fun initGFloatButton() {
        if (BuildConfig.DEBUG) {
            // Read once here. Both the overlay decision below and the label and saved value of the
            // last menu entry use this snapshot, so a change applies only to activities created
            // afterwards.
            val fpsCloseFlag = CacheManager.getBoolean("apm_close",false)
            floatButton = GFloatButton(this)
            floatButton!!.setOnClickListener(View.OnClickListener {
                val settingEntity = SettingsEntity(
                    "关闭暗门"
                ) {
                    // Clears the shared show flag and posts false, so every subscribed activity
                    // hides its float button, not just this one.
                    GFloatButton.Companion.isGFloatShow=false
                    EventMgr.switchHiddenDoor.post(false);
                    ToastUtils.showShort("暗门已关闭，重新打开请在关于中连击五次Logo");
                    settingsDialog?.hide()
                }
                val localSettingEntity = SettingsEntity(
                    "开启/关闭日志工具"
                ) {
                    if(GLogConfig.IS_SHOW_LOG){
                        GLogConfig.IS_SHOW_LOG=false;
                        ToastUtils.showShort("日志工具已关闭")
                    }else{
                        GLogConfig.IS_SHOW_LOG=true;
                        ToastUtils.showShort("日志工具已开启")
                    }
                }
                val glogSettingEntity = SettingsEntity(
                    "日志模块配置界面"
                ) {
                    GLog.startSetttingActivity(this);
                }
                val logSettingEntity = SettingsEntity(
                    "网络模块配置界面"
                ){
                    NetworkSettingsActivity.startActivity(this)
                }
                val changeEntity = SettingsEntity("切换网络"){
                    startActivity(Intent(this,ChangeActivity::class.java));
                }
                val changeMiniEntity = SettingsEntity("切换小程序网络"){
                    startActivity(Intent(this,ChangeMiniAppActivity::class.java));
                }
                val cleanEntity = SettingsEntity("清除微信回复的缓存"){
                    LogUtils.i(TAG,"清除微信回复的缓存成功")
                    // The cache keys are built per device from the last stored MAC, so only that
                    // device's entries are removed.
                    var deviceMac = DeviceDao.getLastDeviceMac()
                    CacheManager.remove("wechat_reply_token_"+deviceMac)
                    CacheManager.remove("wechat_reply_appId_"+deviceMac)
                }
                val temporaryEntity = SettingsEntity(if(!fpsCloseFlag) "打开apm监控" else "关闭apm监控") {
                    // Saves the opposite of the value read at creation, so tapping this entry
                    // twice in the same activity writes the same value both times.
                    CacheManager.saveBoolean("apm_close",!fpsCloseFlag)
                }
                val settings: MutableList<SettingsEntity> = ArrayList()
                settings.add(settingEntity)
                settings.add(localSettingEntity)
                settings.add(glogSettingEntity)
                settings.add(logSettingEntity)
                settings.add(changeEntity)
                settings.add(changeMiniEntity)
                settings.add(cleanEntity)
                settings.add(temporaryEntity)
                settingsDialog = SettingsDialog(this, settings)
                settingsDialog!!.show()
            })
            // The initial visibility comes from the shared companion flag. Later changes arrive
            // through the switchHiddenDoor subscription below.
            if (GFloatButton.Companion.isGFloatShow) {
                floatButton?.show()
            } else {
                floatButton?.hide()
            }
            EventMgr.switchHiddenDoor.subscribe(this) { show ->
                if (show) {
                    floatButton?.show()
                } else {
                    floatButton?.hide()
                }
            }
            // The overlays are added only when the cached flag is true. Both are laid over the
            // content at full size with addContentView.
            if (fpsCloseFlag) {
                fpsOverlay = FpsOverlayView(this)
                addContentView(fpsOverlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                memoryOverlay = MemoryOverlayView(this)
                memoryOverlay.setDisplayMode(MemoryOverlayView.DisplayMode.DETAILED)
                addContentView(
                    memoryOverlay,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                memoryOverlay.startMonitoring(2000)
                // Each posted FPS value is converted to Float before it is shown on the overlay.
                EventMgr.fpsRefresh.subscribe(this) { fpsValue -> fpsOverlay.setText(fpsValue.toFloat()) }
            }
        }
    }

    override fun onDestroy() {
        LogUtils.i(TAG,"页面销毁:$TAG")
        super.onDestroy()
        floatButton?.destory()
        // Removes the subscriptions keyed by this activity, so events posted after destruction do
        // not reach its views.
        EventMgr.fpsRefresh.unsubscribe(this)
        EventMgr.switchHiddenDoor.unsubscribe(this)
    }

    /**
     * Subclasses can skip the navigation bar padding by returning null from
     * getViewForNavigationBarPadding.
     */
    private fun applyNavigationBarPadding() {
        val view = getViewForNavigationBarPadding()
        if (null != view) {
            UIAdapterHelper.applyNavigationBarPadding(view)
        }
    }

    protected open fun getViewForNavigationBarPadding(): View? = mBinding.root

    /**
     * 创建ViewModel
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun createViewModel(): VM {
        @Suppress("UNCHECKED_CAST")
        val modelClass = ((type.actualTypeArguments[0] as? Class<*>) ?: BaseViewModel::class.java) as Class<ViewModel>
        return ViewModelProvider(
            this.viewModelStore,
            defaultViewModelProviderFactory
        )[modelClass] as VM
    }

    /**
     * Uses the subclass's direct superclass when it is parameterized; otherwise it goes one level
     * higher. The generic arguments must appear in the order VM, VB within those two levels, or
     * the cast fails.
     */
    private val type: ParameterizedType
        /**
         * 获取泛型父类类型
         */
        private get() {
            val ac: Type = this.javaClass.genericSuperclass
            if (ac is ParameterizedType) {
                val type = javaClass.genericSuperclass
                return type as ParameterizedType
            } else {
                val type = this.javaClass.superclass.genericSuperclass
                return type as ParameterizedType
            }
        }
    /**
     * 通过反射创建 ViewBinding
     *
     * @return 返回泛型参数的实例
     */
    @SuppressLint("DiscouragedPrivateApi")
    private fun createViewBinding(): VB {
        // Calls the static inflate(LayoutInflater) method of the generated binding class named by
        // the second generic argument.
        return type
            .actualTypeArguments[1]
            .let { it as Class<*> }
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, this.layoutInflater) as VB
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        LogUtils.i(TAG, "onSaveInstanceState:$this error")
        // Runs after super has filled outState, so BundleClipHelper receives the complete saved
        // state.
        BundleClipHelper.addActivityBundle(this, outState)
        BundleClipHelper.clipBundle(this)
    }

    override fun onRestoreInstanceState(outState: Bundle) {
        super.onRestoreInstanceState(outState)
        LogUtils.i(TAG, "onRestoreInstanceState: $this error")
    }

}

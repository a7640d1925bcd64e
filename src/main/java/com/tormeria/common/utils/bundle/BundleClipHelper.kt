/*
 * Tracks saved-state Bundles per activity class name, holding each by weak reference so that it
 * can later be emptied and its freed size logged. Fragment saves reach addBundle through
 * fragmentLifecycleCallbacks, and addActivityBundle files an activity's own bundle under the same
 * key. clearAllData empties the bundles that are still alive and logs sizes measured by
 * getBundleSize, which serializes into a Parcel. pendingClearBundleMap is the one piece of state
 * shared by all these paths.
 */
package com.tormeria.common.utils.bundle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tormeria.common.BuildConfig
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.domain.AndroidBundleMonitor
import com.tormeria.common.storage.DomainDao
import java.lang.ref.WeakReference

object BundleClipHelper {
    private const val TAG = "BundleClipHelper"

    private const val TEST = "img_bytes" // 测试使用
    /**
     * Read once on first access and then cached; when DomainDao has no stored config, the fallback
     * passes 400 * 1024 = 409600, the same figure as MAX_TOTAL_SIZE.
     */
    private val bundleConfig: AndroidBundleMonitor by lazy { DomainDao.getBundleConfig() ?: AndroidBundleMonitor(true, 400 * 1024, true) }

    // BUNDLE_SIZE_LIMIT
    private const val MAX_TOTAL_SIZE = 400 * 1024

    // Bundle中包含Fragment View状态的key
    private const val BUNDLE_KEY_VIEW_STATE = "android:view_state"

    // 保存Fragment列表的key
    private const val BUNDLE_KEY_FRAGMENTS = "android:support:fragments"
    private const val SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"

    /**
     * Holds the same string as BUNDLE_KEY_FRAGMENTS.
     */
    private const val BUNDLE_KEY_CHILD_FRAGMENT_MANAGER = "android:support:fragments"
    private const val BUNDLE_KEY_FRAGMENT_PREFIX = "fragment_"

    /**
     * Keyed by activity class name, and each value is the set of bundles recorded for that
     * activity.
     */
    private val pendingClearBundleMap = mutableMapOf<String, MutableSet<FragmentBundleInfo>>()

    /**
     * The explicit none check is needed because WeakReference uses identity equality, so the
     * data-class set alone would accept the same bundle twice. Entries whose referent was
     * collected return null and never match.
     */
    private fun addBundle(activityName: String, fragmentName: String, bundle: Bundle) {
        val bundleInfoSet = pendingClearBundleMap.getOrPut(activityName) { mutableSetOf() }
        if (bundleInfoSet.none { it.bundleRef.get() == bundle }) {
            bundleInfoSet.add(FragmentBundleInfo(fragmentName, WeakReference(bundle)))
        }
    }

    @SuppressLint("LogNotTimber")
    private fun clearAllData(activityName: String, bundleInfoList: Set<FragmentBundleInfo>) {
        LogUtils.i(TAG, "clear all")
        var totalLeftSize = 0
        bundleInfoList.forEach {
            val bundle = it.bundleRef.get()
            val originSize = getBundleSize(bundle)
            bundle?.clear()
            LogUtils.i(TAG, "clear: $activityName ${it.fragmentName} saved: ${originSize / 1024}KB")
            totalLeftSize += getBundleSize(bundle)
        }
        LogUtils.i(TAG, "clear all: $activityName totalLeftSize: ${totalLeftSize / 1024}KB")
    }

    @JvmStatic
    fun clipBundle(activity: Activity) {
    }

    @SuppressLint("LogNotTimber")
    @JvmStatic
    fun getBundleSize(bundle: Bundle?): Int {
        if (bundle == null) return 0
        return try {
            val parcel = Parcel.obtain()
            bundle.writeToParcel(parcel, 0)
            val size = parcel.dataSize()
            parcel.recycle()
            size
        } catch (e: Exception) {
            LogUtils.e(TAG, "Failed to get bundle size: ${e.message}")
            0
        }
    }

    @JvmStatic
    fun testLargeData(bundle: Bundle) {
        if (BuildConfig.DEBUG) {
            /**
             * 测试使用
             */
            val largeData = ByteArray(1024 * 1024) // 1MB数据
            bundle.putByteArray(TEST, largeData)
        }
    }

    // 记录Fragment保存状态时的Bundle
    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        // isEmpty also covers null, so the !! only runs for a fragment attached to an activity.
        // Detached fragments are not recorded.
        override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
            super.onFragmentSaveInstanceState(fm, f, outState)
            val activityName = f.activity?.javaClass?.name
            val fragmentName = f.javaClass.name
            if (TextUtils.isEmpty(activityName)) return
            addBundle(activityName!!, fragmentName, outState)
        }
    }

    /**
     * Hooks activityLifecycleCallbacks into every activity of the application.
     */
    @JvmStatic
    @SuppressLint("LogNotTimber")
    private fun startBundleMonitor(application: Application) {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    /**
     * Of these callbacks, only onActivitySaveInstanceState does anything, and it only logs the
     * activity class.
     */
    @SuppressLint("LogNotTimber")
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            LogUtils.i(TAG, "Application." + "ActivityLifecycleCallbacks: " + activity.javaClass.name)
        }

        override fun onActivityDestroyed(activity: Activity) {
            //activity真正销毁了
        }
    }

    /**
     * The class name serves as both key and fragmentName, so the activity's bundle joins the set
     * holding its fragments' bundles.
     */
    fun addActivityBundle(activity: Activity, activityBundle: Bundle) {
        val activityName = activity::class.java.name
        addBundle(activityName, activity::class.java.name, activityBundle)
    }

    fun register(activity: FragmentActivity?) {
    }

    fun unRegister(activity: FragmentActivity?) {
    }

    // 辅助数据类
    private data class FragmentBundleInfo(val fragmentName: String, val bundleRef: WeakReference<Bundle>)
}

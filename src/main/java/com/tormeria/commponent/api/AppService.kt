/*
 * Declares the app-level ARouter provider that other modules call for ads, React Native setup,
 * update checks, device data and health data sync. Suspend reads take the activity as a
 * WeakReference, which by itself does not keep the activity alive. Work tied to the UI answers
 * through Kotlin lambdas, and detailPageJump answers through a React Native Promise.
 */
package com.tormeria.commponent.api

import android.app.Activity
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.template.IProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.tormeria.common.nativead.entity.NativeAdItemEntity
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.common.storage.model.FunctionComponentJumpInfo
import com.tormeria.common.storage.model.FunctionComponentModel
import com.tormeria.commponent.module.data.HealthData

import java.lang.ref.WeakReference

interface AppService : IProvider {
    fun goSport(activity: Activity, extendInfo: String)

    fun getReactPackages(): List<ReactPackage>

    fun isHermesEnabled():Boolean

    fun isNewArchEnabled(): Boolean

    fun getAvailableAdCount():Int

    fun renderAd(
        root: ViewGroup,
        width: Int,
        activity: Activity,
        adCallback: (NativeAdItemEntity) -> Unit,
        updateUi: () -> Unit
    )

    fun destoryAd(ad: NativeAdItemEntity)

    /**
     * The default body ignores placementId and calls the two-argument overload. Implementers must
     * supply only that overload and can override this one to use the placement.
     */
    fun showRewardAd(activity: Activity, placementId: String, callback: (Boolean) -> Unit) {
        showRewardAd(activity, callback)
    }
    fun showRewardAd(activity: Activity, callback: (Boolean) -> Unit)

    fun checkAppUpdate(activity: AppCompatActivity)

    fun saveDeviceData(data: List<DeviceModel>)


    fun syncHealthData(activity: AppCompatActivity, deviceModel: DeviceModel,refreshOver:() -> Unit)

    fun syncHealthDataOver(activity: AppCompatActivity, callback: () -> Unit)

    fun getHomeTabHeight(activity: Activity, callback: (height: Int) -> Unit)

    /**
     * weakContext.get() yields null once the activity has been collected, so expect that case. The
     * result maps Int keys to string maps.
     */
    suspend fun getHealthData(weakContext: WeakReference<AppCompatActivity>,deviceModel: DeviceModel): MutableMap<Int, Map<String, String>>

    suspend fun getHealthDataDetail(type:Int,mac:String): List<HealthData>

    suspend fun getComponentSubtitleName(weakContext: WeakReference<AppCompatActivity>, functionComponentModel: FunctionComponentModel, deviceModel: DeviceModel): MutableMap<String,String>

    /**
     * The outcome is reported through the Promise instead of a return value.
     */
    fun detailPageJump(weakContext: WeakReference<AppCompatActivity>, jumpInfo: FunctionComponentJumpInfo, deviceModel: DeviceModel,promise: Promise)
}

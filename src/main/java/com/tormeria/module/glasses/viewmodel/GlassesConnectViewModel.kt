/*
 * Publishes the Bluetooth names for one product from a cached JSON list, then refreshes that cache
 * from the network. scanDevice reads the cached list, keeps the names whose productId matches and
 * posts them to bleNameListData, or posts an empty list when the cache holds nothing. It then asks
 * the server for the list in the current language. It overwrites the cache only when that request
 * succeeds with non-empty data, so refreshed names appear only on a later call.
 */
package com.tormeria.module.glasses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.device.BluetoothNameInfo
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.SystemUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GlassesConnectViewModel : BaseViewModel() {
    val bleNameListData: MutableLiveData<List<String>> = MutableLiveData()

    fun scanDevice(productId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val json = CacheManager.getString("cache_key_ble_info_names")
            val lists: List<BluetoothNameInfo>? = Gson().fromJson(
                json,
                object : TypeToken<List<BluetoothNameInfo>>() {}.type
            )
            // isNotEmpty is false for a null list, so the !! below runs only on a non-null list.
            if (CollectionUtils.isNotEmpty(lists)) {
                val names = lists!!.filter { it.productId == productId }
                    .map { it.bluetoothName }
                bleNameListData.postValue(names)
            } else {
                bleNameListData.postValue(emptyList())
            }
            try {

                val bleRes = RetrofitManager.instance.apiDevice.getBleNameInfoList(SystemUtils.getLanguage().language)
                // A failed or empty response leaves the earlier cache as it is.
                if (bleRes.isSuccess && CollectionUtils.isNotEmpty(bleRes.data)) {
                    val json = Gson().toJson(bleRes.data)
                    CacheManager.saveString("cache_key_ble_info_names", json)
                }
            } catch (e: Exception) {
                // Exceptions are logged and swallowed, so the names already posted stand.
                LogUtils.e(TAG, "apiDevice error: ${e.message}")
            }

        }
    }
}

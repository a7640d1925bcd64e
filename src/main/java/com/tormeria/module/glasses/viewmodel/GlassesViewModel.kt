/*
 * Loads and saves per-device glasses settings through the server, with local fallbacks, and
 * exposes the results as LiveData. getKeyList tries the server key list first and stores it
 * locally by mac. If the request fails or returns nothing, it falls back to the stored list. It
 * posts the first button and touch images, then the full list. saveFunctionList sends the selected
 * function ids without waiting for a result. getFunctionList looks up the stored device by mac to
 * request all functions and posts an empty result on failure.
 */
package com.tormeria.module.glasses.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.CollectionUtils
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.glasses.GlassesFunctionResult
import com.tormeria.common.network.entity.glasses.GlassesKeyConfigV2
import com.tormeria.common.storage.DeviceDao
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GlassesViewModel : BaseViewModel() {
    val functionList = MutableLiveData<GlassesFunctionResult>()

    val keyListLiveData = MutableLiveData<List<GlassesKeyConfigV2>>()

    val keyImgLiveData = MutableLiveData<Pair<String?, String?>>()


    fun getKeyList(code: String, mac: String) {
        val lists = arrayListOf<GlassesKeyConfigV2>()
        // useCache stays true unless the server returned a successful non-empty list, including
        // when the request throws.
        var useCache = true
        defUI.showDialog.call()
        launchIO {
            try {
                val keyRes = RetrofitManager.instance.apiGlasses.getKeyList(code)
                if (keyRes.isSuccess && CollectionUtils.isNotEmpty(keyRes.data)) {
                    LogUtils.i(TAG, "getKeyList use net")
                    useCache = false
                    // Images come only from the first entry's first button and touch definitions,
                    // and either may be null.
                    val irImg = keyRes.data?.firstOrNull()?.buttonDefine?.firstOrNull()?.buttonDefineImg
                    val touchImg = keyRes.data?.firstOrNull()?.touchDefine?.firstOrNull()?.touchDefineImg
                    keyImgLiveData.postValue(Pair(irImg, touchImg))
                    // Saving by mac lets a later call whose request fails return this list from
                    // the fallback below.
                    GlassesSettingsMgr.saveKeyList(mac, keyRes.data!!)
                    lists.addAll(keyRes.data!!)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "getKeyList error: ", e)
            }
            // Fall back to the locally saved key list when the network gave nothing usable
            if (useCache) {
                LogUtils.i(TAG, "getKeyList use cache")
                val keyList = GlassesSettingsMgr.getKeyList(mac)
                if (CollectionUtils.isNotEmpty(keyList)) {
                    val irImg = keyList.firstOrNull()?.buttonDefine?.firstOrNull()?.buttonDefineImg
                    val touchImg = keyList.firstOrNull()?.touchDefine?.firstOrNull()?.touchDefineImg
                    keyImgLiveData.postValue(Pair(irImg, touchImg))
                    lists.addAll(keyList)
                }
            }
            // The dialog is dismissed on the main thread before the list is posted. The list is
            // empty when neither source gave entries.
            withContext(Dispatchers.Main) {
                defUI.dismissDialog.call()
            }
            keyListLiveData.postValue(lists)
        }
    }

    fun saveFunctionList(mac: String, type: String, ids: String) {
        // This runs in GlobalScope, so the request is not tied to this ViewModel's lifetime, and
        // failures are only logged.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // For example, mac "AA", type "3" and ids "1,2" send pid "3", functionIdStr "1,2"
                // and mac "AA".
                val params = mapOf(
                    "pid" to type, "functionIdStr" to ids, "mac" to mac
                )
                RetrofitManager.instance.apiGlasses.saveSelectedFunction(params)
            } catch (e: Exception) {
                LogUtils.e(TAG, "saveFunctionList save failed", e)
            }
        }
    }


    fun getFunctionList(mac: String, type: String) {
        launchOnlyResult({
            // The device's stored code and version are sent along with type and mac.
            val device = DeviceDao.getDevice(mac)
            RetrofitManager.instance.apiGlasses.getAllFunctionList(type, device.code, mac, device.version)
        }, {
            functionList.postValue(it)
        }, {
            // Observers still get a value here: a result built from two empty lists.
            functionList.postValue(GlassesFunctionResult(arrayListOf(), arrayListOf()))
        })
    }

}

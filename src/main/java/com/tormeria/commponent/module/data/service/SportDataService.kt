package com.tormeria.commponent.module.data.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.network.entity.sport.SportUploadRecordResponse
import com.tormeria.commponent.module.data.SportConfig
import com.tormeria.commponent.module.data.SportData

/**
 * Provider resolved through ARouter. Every data call suspends, so it must be called from a
 * coroutine.
 */
interface SportDataService : IProvider {

    /**
     * 设置uid
     * @param uid Int
     */
    fun setUid(uid: Int)

    /**
     * 同步设备数据到服务器
     */
    suspend fun uploadDevice()

    /**
     * 上传运动数据到服务器
     * @param sportData SportData
     * @return SportUploadRecordResponse
     */
    suspend fun uploadSport(sportData: SportData): SportUploadRecordResponse

    /**
     * 保存运动数据
     * @param data SportData
     */
    suspend fun save(data: SportData)
    /**
     * Takes the same SportData as save and also suspends.
     */
    suspend fun replace(data: SportData)

    /**
     * 删除运动数据
     * @param dataList Array<SportData>
     */
    suspend fun delete(dataList: Array<SportData>)

    /**
     * 查询运动数据
     * @param sportConfig SportConfig
     * @return List<SportData>
     */
    suspend fun queryByData(sportConfig: SportConfig): List<SportData>

    /**
     * 获取总条数
     * @return Long
     */
    suspend fun queryAllCount(sportConfig: SportConfig): Long

    /**
     * 根据同步状态查询未完成的数据
     */
    suspend fun queryUnCompleteData(synState: Int): List<SportData>

    /**
     * 根据id查询
     */
    suspend fun queryById(id: Int): SportData?

    /**
     * 根据type查询
     */
    suspend fun queryByType(type: Int): List<SportData>

}

/*
 * Defines plain data holders nested in one object, so each is referenced as BasicResponse.Name and
 * none carries logic beyond what Kotlin data classes generate. Several are envelopes with a code,
 * a message and an untyped data field. Several are paged lists that pair a data list with pageNum,
 * pageSize and total. The rest are flat records, and those that implement Serializable keep their
 * nested models Serializable too.
 */
package com.tormeria.common.network.entity

import com.tormeria.common.network.entity.other.MyOrderModel
import com.tormeria.common.network.entity.ring.RingOrderModel
import com.tormeria.common.network.entity.user.UserIntegralRecordModel
import java.io.Serializable

object BasicResponse {
    /**
     * data is typed Any? and may be null, so a reader must check or cast it before use.
     */
    data class ResultData(
        var code: Int,
        var msg: String,
        var data: Any?
    )

    /**
     * 兑换码记录（接口直接返回 code/msg/data，不经 BaseResult）
     */
    data class RedemptionRecordBean(
        var code: Int,
        var msg: String,
        var data: Any?
    )

    /**
     * Same code/msg/data shape as ResultData, kept as a separate type.
     */
    data class ActivateLicenseData(
        var code: Int,
        var msg: String,
        var data: Any?
    )


    data class AlpThreeParams(
        var productKey: String,
        var deviceName: String,
        var projectSecret: String
    )

    data class AlinkDynamicResult(
        var code: Int,
        var message: String
    )

    /**
     * Unlike ResultData, code is a String here, so any comparison against it must use string
     * values.
     */
    data class SaveStepData(
        var code: String,
        var msg: String,
        var data: Any?
    )

    /**
     * Every field has a default, so CountryModel() builds with no arguments. isSelect is a var and
     * can be toggled on a held instance. All fields are primitives or strings, which keeps
     * Serializable valid.
     */
    data class CountryModel(
        var areaId: Int = 0,

        var flagUrl: String? = null,
        var locale: String? = null,
        var locale_zh: String? = null,
        var groupName: String? = null,
        var pid: Int = 0,
        var isSelect: Boolean = false,
    ) : Serializable

    data class IssueEntity(
        var userId: String? = null,
        val typeName: String? = null,
        val content: String? = null,
        val appVersion: Int? = null,
        val phoneModel: String? = null,
        val androidVersion: Int? = null
    )

    data class FeedBackRecord(
        var id: Int? = null,
        val problemType: String? = null,
        val issue: String? = null,
        val logFlag: Int? = null,
        val issueNo: String? = null,
        val problemTypeId: Int? = null
    )

    data class RingOrder(
        var records: List<RingOrderModel>
    )


    /**
     * forced defaults to 0, and the two strings default to empty but are typed nullable and still
     * accept null.
     */
    data class UpAppModel(
        val updateMessage: String? = "",
        val apkVersionName: String? = "",
        val forced : Int = 0
    )

    data class MenuOrder(
        var records: List<MyOrderModel>
    )

    /**
     * prizeCount is stored on its own and is not derived from recordList.size.
     */
    data class UserOrderPageVO(
        var prizeCount: Int,
        var recordList: List<MyOrderModel>
    )

    data class StripeResponse(
        var payUrl: String,
        var orderNo: String
    )

    data class PaypalResponse(
        var payHref: String,
        var token: String,
        var orderNo: String
    )

    data class AliDialOrderInfo(
        val paySgin: String,
        val orderNo: String
    )


    /**
     * thirdPartyUrl is the only field with neither a default nor a nullable type, so Kotlin
     * callers must always supply it.
     */
    data class IntegralMallVO(
        val currentPrice: Double? = null,
        val id: Long? = null,
        val img: String? = null,
        val name: String? = null,
        val originalPrice: Int? = null,
        val thirdPartyUrl: String,
        val pointId: String? = null
    ) : Serializable

    data class MemberInterest(
        val name: String? = null,
        val img: String? = null,
        val headline: String? = null,
        var url: String? = null,
        var pointId: String? = null,
    ) : Serializable

    data class OtherPackage(
        val applicationName: String,
        val packageName: String
    )

    data class ControlData(
        var shortSwitch: Int
    )

    data class BackgroundMusicBean(
        val backgroundImg: String,
        val cover: String,
        val filePath: String,
        val id: Long,
        val name: String,
        val playTimes: Long,
        val sort: Long
    ) : Serializable

    /**
     * pageNum, pageSize and total are Long here, while MusicCollect and MusicList use Int for the
     * same fields.
     */
    data class BackgroundMusic(
        val data: List<BackgroundMusicBean>,
        val pageNum: Long,
        val pageSize: Long,
        val total: Long
    )

    data class ChatGPT(
        val content: String
    )

    /**
     * Only constructor fields take part in equality, so two items with the same constructor values
     * compare equal whatever their downloaded state.
     */
    data class MusicItemBean(
        val cornerMark: String? = null,
        val cover: String,
        val id: Long,
        val pageLabel: String,
        val listLabel: String,
        val memberEnable: Int,
        val name: String,
        val playTimes: Long,
        val sort: Long,
        var duration: Int,
        var filePath: String
    ) {
        /**
         * Declared in the class body, so it is excluded from equals, hashCode, toString and copy,
         * and a copy() starts again with false.
         */
        var downloaded = false
    }

    data class MusicCollectTabType(
        val id: Long? = null,
        val typeId: Int? = null,
        val name: String,
        val categoryId: Int? = null
    )

    /**
     * Must stay Serializable because BreathingTrainInfo, which is Serializable, holds a list of
     * it.
     */
    data class DescInfo(
        val title: String,
        val content: List<String>,
        val sort: String
    ) : Serializable

    /**
     * duration is the only var, so it can be updated after construction. musicCategoryId and
     * musicTypeId default to 0, and descInfo may be null.
     */
    data class MusicInfo(
        val auditionFile: String,
        val backgroundImg: String,
        val contentLabel: String? = null,
        val cornerMark: String,
        val cover: String,
        var duration: Int,
        val filePath: String,
        val id: Long,
        val isFavorite: Int,
        val listLabel: String? = null,
        val memberEnable: Int,
        val memberLabel: String? = null,
        val name: String,
        val playTimes: Long,
        val sort: Long,
        val summary: String? = null,
        val descInfo: List<DescInfo>? = null,
        val musicCategoryId: Int = 0,
        val musicTypeId: Int = 0
    )

    /**
     * favoritePage and favoritePages are independent optional fields, and either may be null.
     */
    data class MusicFavorite(
        val status: Int,
        val favoritePage: List<String>? = null,
        val favoritePages: String? = null
    )

    /**
     * Same shape as MusicList. Both carry pages of MusicItemBean with Int paging fields.
     */
    data class MusicCollect(
        val data: List<MusicItemBean>,
        val pageNum: Int,
        val pageSize: Int,
        val total: Int
    )

    data class MusicList(
        val data: List<MusicItemBean>,
        val pageNum: Int,
        val pageSize: Int,
        val total: Int
    )

    data class BreathingTrainBean(
        val cover: String,
        val id: Long,
        val name: String,
        val playTimes: Long,
        val cornerMark: String? = null,
        val memberEnable: Int = 0
    )

    data class BreathingTrain(
        val pageNum: Long,
        val pageSize: Long,
        val total: Long,
        val data: List<BreathingTrainBean>
    )

    data class BreathTrainRecord(
        val totalCount: Int,
        val totalDuration: Int,
        val image: ArrayList<String>? = null
    )

    /**
     * Mixes required vals with nullable background-music vars that can be filled in or cleared
     * later. descInfo is required here, unlike in MusicInfo where it may be null.
     */
    data class BreathingTrainInfo(
        val auditionFile: String,
        var backgroundMusicCover: String? = null,
        var backgroundMusicFile: String? = null,
        var filePath: String? = null,
        var backgroundMusicId: Long? = null,
        var backgroundMusicImage: String? = null,
        var backgroundMusicName: String? = null,
        val cover: String,
        val description: String,
        val duration: Long,
        val id: Long,
        val name: String,
        val playTimes: Long,
        val sort: Long,
        val memberEnable: Int,
        val summary: String,
        val descInfo: List<DescInfo>
    ) : Serializable

    /**
     * Property names are snake_case, unlike the camelCase used elsewhere in this object.
     */
    data class BaiduAccessToken(
        val refresh_token: String,
        val expires_in: Long,
        val session_key: String,
        val access_token: String,
        val scope: String,
        val session_secret: String
    )

    data class IntegrationRecord(
        val recordCount: Int,
        val recordList: List<UserIntegralRecordModel>
    )

    data class ModelCustomizationBean(
        val exerciseTimeList: List<Long>? = null,
    )

    /**
     * Property names start with a capital letter, unlike the rest of this object.
     */
    data class GetDetectLanguageResponse(
        val RequestId: String,
        val DetectedLanguage: String
    )

    data class MenstrualResult(
        val lastDate: Long,
        val len: Int,
        val intervals: Int
    )

    /**
     * Every constructor field has a default, so WeekPlanInfo() yields a plan with all numbers at
     * zero and an empty modelName.
     */
    data class WeekPlanInfo(
        val countRunning: Float = 0f,
        val countTime: Int = 0,
        val countKcal: Int = 0,
        val finishCountPlanDay: Int = 0,
        val countPlanDay: Int = 0,
        val percentage: Float = 0f,
        val planType: Int = 0,
        val modelId: Int = 0,
        val modelName: String = "",
        val countWeekNum: Int = 0,
        val countComplianceDay: Int = 0
    ) {
        /**
         * A body property, so it is left out of equals, hashCode, toString and copy. Two plans
         * with identical numbers compare equal even if only one has isEmpty set to true.
         */
        var isEmpty: Boolean = false
    }

}

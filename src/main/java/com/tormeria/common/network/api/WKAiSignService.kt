/*
 * Declares the Retrofit endpoints for the AI features: language lists and translation, audio
 * upload and recognition, meeting summaries and their export, intent lookup, text-to-music,
 * long-audio transcription, image upload, translation and OCR, and speech synthesis. Every method
 * takes its full address through @Url and its headers through @HeaderMap, so the caller picks the
 * host, path and auth headers for each request, and no path is fixed here. Most calls are suspend
 * functions that decode a BaseResult envelope. The Observable ones need an RxJava call adapter on
 * the Retrofit instance. The Response<ResponseBody> ones return the raw status and bytes without
 * decoding them.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.ai.AICreateMusicBean
import com.tormeria.common.network.entity.ai.AIMusicListBean
import com.tormeria.common.network.entity.ai.AIMusicRandomBean
import com.tormeria.common.network.entity.ai.AiIntent
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.network.entity.ai.CreateMusicBean
import com.tormeria.common.network.entity.ai.FileToTextBean
import com.tormeria.common.network.entity.ai.FileToTextBean2
import com.tormeria.common.network.entity.ai.FileToTextResultBean
import com.tormeria.common.network.entity.ai.FileToTextResultBean2
import com.tormeria.common.network.entity.ai.OcrResultList
import com.tormeria.common.network.entity.ai.SaveMusicBean
import com.tormeria.common.network.entity.ai.TransferLang
import com.tormeria.common.network.entity.meeting.AIMettingSummary
import com.tormeria.common.network.entity.meeting.CreateMeetingSummaryBean
import com.tormeria.common.network.entity.meeting.CreateSummaryToWordBean
import com.tormeria.common.network.entity.other.WKAsrResult

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface WKAiSignService {

    /**
     * 翻译语言列表
     */
    @POST
    suspend fun transferLangList(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("languageInType") type: String = "2"
    ): BaseResult<List<AiLanguage>>

    /**
     * Unlike transferLangList, which sends languageInType=2 whenever the caller leaves the type
     * out, this call adds no query parameter. It returns the same BaseResult<List<AiLanguage>>
     * type.
     */
    @POST
    suspend fun transferAsrLangList(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): BaseResult<List<AiLanguage>>

    /**
     * 翻译语言
     */
    @POST
    suspend fun transferLang(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body resp: TransferLang.Request
    ): BaseResult<TransferLang.Response>

    /**
     * Takes the same request body as transferLang but is not suspend; the reply is the same
     * BaseResult envelope, observed through BaseObserver.
     */
    @POST
    fun transferLangSync(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body resp: TransferLang.Request
    ): Observable<BaseResult<TransferLang.Response>>

    /**
     * 检测文件上传并识别结束
     */
    @POST
    @Multipart
    suspend fun postAudioFileSync(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Part file: MultipartBody.Part
    ): BaseResult<WKAsrResult>

    /**
     * 仅做文件上传
     */
    @POST
    @Multipart
    fun postAudioFile(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Part file: MultipartBody.Part,
    ):Observable<BaseResult<WKAsrResult>>

    /**
     * Uploads one audio part and sends every setting as a query parameter, with Booleans written
     * as "true" or "false". A caller that passes only the two languages gets bidirection, language
     * identification, ASR and translation switched on and TTS switched off. The reply is decoded
     * straight into AiPenOneClickTransResponse with no BaseResult envelope. As a Retrofit
     * Observable, nothing is sent until something subscribes.
     */
    @POST
    @Multipart
    fun oneClickTrans(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Part file: MultipartBody.Part,
        @Query("fromLanguage") fromLanguage: String,
        @Query("toLanguage") toLanguage: String,
        @Query("biDirection") biDirection:Boolean = true,
        @Query("swLanguageIdentifyEnable") swLanguageIdentifyEnable: Boolean = true,
        @Query("swAsrEnable") swAsrEnable: Boolean = true,
        @Query("swTranslateEnable") swTranslateEnable: Boolean = true,
        @Query("swTtsEnable") swTtsEnable:Boolean = false,
    ):Observable<AiPenOneClickTransResponse>

    /**
     * 纪要总结
     */
    @POST
    suspend fun getMeetSummary(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body resp: CreateMeetingSummaryBean
    ): BaseResult<AIMettingSummary>

    /**
     * 纪要文件导出
     */
    @POST
    suspend fun getSummaryToWord(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body resp: CreateSummaryToWordBean
    ): Response<ResponseBody>

    /**
     * Sends the text as a GET query parameter, so Retrofit URL-encodes it into the address instead
     * of carrying it in a body as the POST calls here do.
     */
    @GET
    suspend fun getIR(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("text")text:String
    ):BaseResult<AiIntent>
    //************* Music *************
    //text to music
    @POST
    suspend fun getTextToMusic(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body resp: CreateMusicBean
    ): BaseResult<List<AICreateMusicBean>>

    /**
     * ids is one string query, so any joining of several ids is up to the caller. The reply has
     * the same List<AICreateMusicBean> type as getTextToMusic.
     */
    @GET
    suspend fun getTextToMusicById(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("ids")ids:String
    ): BaseResult<List<AICreateMusicBean>>

    @POST
    suspend fun saveTextToMusic(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body resp: SaveMusicBean
    ): BaseResult<String>

    @GET
    suspend fun getMusicRandomLyric(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ) :BaseResult<AIMusicRandomBean>

    /**
     * Sends all six values as query parameters, with order defaulting to asc when it is omitted.
     * For example, pageNum=1 and pageSize=20 go out as pageNum=1&pageSize=20&order=asc along with
     * audioSort and businessId.
     */
    @GET
    suspend fun getMusicPiazza(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("audioSort")audioSort :String,
        @Query("pageNum")pageNum :Int,
        @Query("pageSize")pageSize :Int,
        @Query("businessId") businessId :String,
        @Query("order")order :String = "asc"
    ):BaseResult<AIMusicListBean>

    /**
     * Sends a string-to-string map as the request body instead of a file part and decodes a
     * FileToTextBean. getIdentifyFileToText below takes a taskId string as a query parameter.
     */
    @POST
    suspend fun speechBigFileToText(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body:Map<String, String>
    ): BaseResult<FileToTextBean>

    /**
     * Does a multipart upload of the file itself, with languageId as a query parameter. Its
     * FileToTextBean2 reply is the same type that getBigFileAsrResult posts as its body.
     */
    @POST
    @Multipart
    suspend fun speechBigFileToText2(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("languageId") languageId: Int,
        @Part filePart: MultipartBody.Part
    ): BaseResult<FileToTextBean2>

    @GET
    suspend fun getIdentifyFileToText(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query ("taskId") taskId:String
    ): BaseResult<FileToTextResultBean>

    @POST
    suspend fun getBigFileAsrResult(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body bean:FileToTextBean2
    ): BaseResult<FileToTextResultBean2>


    /**
     * Uploads one image part but decodes the envelope's data as a list of strings.
     */
    @Multipart
    @POST
    suspend fun imageUploads(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Part filePart: MultipartBody.Part
    ):BaseResult<List<String>>

    /**
     * Returns Response<ResponseBody>, so the caller reads the status and raw bytes itself with no
     * envelope decoding. The caller must consume or close the body stream, which getSummaryToWord
     * also requires.
     */
    @Multipart
    @POST
    suspend fun imageTrans(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Part filePart: MultipartBody.Part,
        @Query("toLanguageId")toLanguageId:Int
    ):Response<ResponseBody>

    @Multipart
    @POST
    suspend fun ocrIdentifyPic(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Part filePart: MultipartBody.Part
    ):BaseResult<OcrResultList>


    /**
     * Like imageTrans, this returns the raw response, here for a map body. ttsStream below posts
     * the same kind of map but decodes a BaseResult<String> through an Observable.
     */
    @POST
    suspend fun ttsFile(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body:Map<String, String>
    ): Response<ResponseBody>

    @POST
    fun ttsStream(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body:Map<String, String>
    ): Observable<BaseResult<String>>
}

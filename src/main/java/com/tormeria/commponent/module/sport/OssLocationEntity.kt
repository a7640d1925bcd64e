/*
 * Holds one location sample (coordinates, timestamp, speed, altitude, accuracy) and two unit
 * flags, and turns them into an org.json JSONObject for upload.
 */
package com.tormeria.commponent.module.sport

import org.json.JSONException
import org.json.JSONObject

class OssLocationEntity() {

    //经度
    private var longitude = 0.0
    //纬度
    private var latitude = 0.0
    //时间戳
    private var timeStamp: Long = 0
    //速度
    private var speed = 0f
    //高度
    private var altitude = 0.0
    //精度
    private var accuracy = 0f
    //是否是公制(公里)
    private val isKM: Any = false
    //是否是英制(英里)
    private val isMile: Any = isKM

    fun toJson():JSONObject{
        val json =JSONObject()
        try {
            json.put("latitude",latitude)
            json.put("longitude",longitude)
            json.put("timeStamp",timeStamp)
            json.put("speed",speed)
            json.put("altitude",altitude)
            json.put("accuracy",accuracy)
            // isKM and isMile are typed Any, so each flag is written as true only when it holds
            // the Int 1 or the Boolean true; anything else becomes false.
            json.put("isKM",(isKM==1 || isKM==true))
            json.put("isMile",(isMile==1 || isMile == true))
        }catch (e:JSONException){
            e.printStackTrace()
        }
        return json
    }

}

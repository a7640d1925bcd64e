/*
 * Carries one health reading or exchange object as a type code, a timestamp, a source identifier
 * and two JSON maps: values holds the measured fields and otherValue holds extra fields such as
 * the device name. Companion factories build each kind of record by writing the right keys into
 * these maps. The getters read those keys back and fall back to 0, 0.0 or an empty string when a
 * key is absent. Both maps are mutable JSONObjects that getValues/getOtherValues hand out
 * directly, so setters and callers change the record in place.
 */
package com.tormeria.commponent.module.data

import org.json.JSONException
import org.json.JSONObject

/**
 * 统一描述体征数据，也可用于交互对象
 */
data class HealthData @JvmOverloads constructor(
    var time: Long = 0,
    var type: Int,
    val mac: String = "",
    private var values: JSONObject = JSONObject(),
    private val otherValue: JSONObject = JSONObject(),
    var syncState:Int = 0,
    val detailList: List<HealthItem> = emptyList()
){

    /**
     * Every record stores exactly one of these codes in type. The 100xx codes name primary
     * readings and their low/high variants, and the 200xx codes name further threshold and
     * activity variants; blood pressure, for example, is 10002 and its high value is 20002.
     */
    companion object {
        const val DATA_TYPE_STEP = 10000 //步数
        const val DATA_TYPE_HEART = 10001 //心率
        const val DATA_TYPE_BP = 10002 //血压
        const val DATA_TYPE_BO = 10003 //血氧
        const val DATA_TYPE_BS = 10004 //血糖
        const val DATA_TYPE_SLEEP = 10005  //睡眠
        const val DATA_TYPE_PRESSURE = 10006 //压力
        const val DATA_TYPE_TEMPERATURE = 10007  //体温
        const val DATA_TYPE_BREATHE = 10008  //呼吸
        const val DATA_TYPE_IMMUNITY =10009  //免疫
        const val DATA_TYPE_MET =10010  //MET
        const val DATA_TYPE_WEIGHT =10011  //体重

        const val DATA_TYPE_HEART_LOW = 10012 //心率低值
        const val DATA_TYPE_HEART_HIGH = 10013 //心率高值
        const val DATA_TYPE_SLEEP_APNEA =10014 //睡眠呼吸暂停

        const val DATA_TYPE_SPORT_DURATION =10020 //运动时长
        const val DATA_TYPE_SPORT_COUNT =10021 //运动次数

        const val DATA_TYPE_BP_HIGH = 20002 //血压高值
        const val DATA_TYPE_BO_LOW = 20003 //血氧低值
        const val DATA_TYPE_BS_LOW = 20004 //血糖低值
        const val DATA_TYPE_BS_HIGH = 20005 //血糖高值
        const val DATA_TYPE_PRESSURE_HIGH = 20006 //压力高值
        const val DATA_TYPE_TEMPERATURE_LOW = 20007 //体温低值
        const val DATA_TYPE_TEMPERATURE_HIGH = 20008 //体温高值
        const val DATA_TYPE_BREATHE_LOW = 20009  //呼吸低值
        const val DATA_TYPE_BREATHE_HIGH = 20010  //呼吸高值
        const val DATA_TYPE_WEIGHT_LOW = 20011 //体重低值
        const val DATA_TYPE_WEIGHT_HIGH = 20012 //体重高值

        const val DATA_TYPE_ACTIVE_TIME = 20013 //活跃时间
        const val DATA_TYPE_ACTIVE_STRENGTH = 20014 //活跃强度
        const val DATA_TYPE_STEP_RANK = 20015 //步数排行
        const val DATA_TYPE_ACTIVE_HEAT = 20016 //活跃热量

        /**
         * Single-number factories store the reading under VALUE_DEFAULT, where
         * getValue()/getValueF() look for it; otherValue stays empty and syncState stays 0.
         */
        fun create(type: Int, time: Long, mac: String, value: Int): HealthData{
            return HealthData(time, type, mac, JSONObject().apply { put(VALUE_DEFAULT, value) })
        }

        /**
         * Keeps the fractional part, so read it with getValueF(); getValue() truncates, for
         * example 36.6 to 36.
         */
        fun create(type: Int, time: Long, mac: String, value: Float): HealthData{
            return HealthData(time, type, mac, JSONObject().apply { put(VALUE_DEFAULT, value) })
        }

        @Throws(JSONException::class)
        fun createTem(time: Long, value: Float, mac: String): HealthData{
            // The type is fixed to temperature, and the argument order differs from create: time
            // comes first and mac comes last.
            return HealthData(time, DATA_TYPE_TEMPERATURE, mac, JSONObject().apply { put(VALUE_DEFAULT, value) })
        }

        fun createSleep(type: Int, time: Long, mac: String, name: String, sleepType: Int, duration: Int): HealthData{
            // Sleep records set no VALUE_DEFAULT, so getValue() returns 0 for them; the stage code
            // and duration have their own keys, and the name goes into otherValue for
            // getOtherValueString(DEVICE_NAME).
            return HealthData(time, type, mac, JSONObject().apply { put(VALUE_SLEEP_TYPE, sleepType); put(VALUE_SLEEP_DURATION, duration) }, JSONObject().apply { put(
                DEVICE_NAME, name) })
        }

        fun createStep(type: Int, time: Long, mac: String, name: String, step: Int, kcal: Int): HealthData{
            // The finish flag is 1 only when mac equals TYPE_PHONE exactly and step is positive:
            // "Phone" with 120 steps gives 1, while "Phone" with 0 steps, or any other mac, gives
            // 0.
            return HealthData(time, type, mac, JSONObject().apply { put(VALUE_STEP_TOTAL, step); put(
                VALUE_STEP_KCAL, kcal); put(VALUE_IS_ACTIVITY_FINISH, if (mac == TYPE_PHONE && step > 0) 1 else 0) },
                JSONObject().apply { put(DEVICE_NAME, name) })
        }

        @Throws(JSONException::class)
        fun createStepActivityFinish(type: Int, time: Long, mac: String, name: String, isActivityFinish: Boolean): HealthData{
            // Writes only the flag, as 1 or 0; the step and kcal keys are absent, so they read
            // back as 0.
            return HealthData(time, type, mac, JSONObject().apply { put(VALUE_IS_ACTIVITY_FINISH, if (isActivityFinish) 1 else 0) },
                JSONObject().apply { put(DEVICE_NAME, name) })
        }

        @Throws(JSONException::class)
        fun createStepStrength(type: Int, time: Long, mac: String, name: String, runStrength: Int, runKcal: Int, walkStrength: Int, walkKcal: Int, cycleStrength: Int, cycleKcal: Int, trainStrength: Int, trainKcal: Int): HealthData{
            // Stores a strength and kcal pair for each of run, walk, cycle and train under
            // separate keys; nothing is summed here.
            return HealthData(time, type, mac, JSONObject().apply { put(VALUE_RUN_STRENGTH, runStrength); put(
                VALUE_RUN_KCAL, runKcal); put(VALUE_WALK_STRENGTH, walkStrength); put(VALUE_WALK_KCAL, walkKcal); put(
                VALUE_CYCLE_STRENGTH, cycleStrength); put(VALUE_CYCLE_KCAL, cycleKcal); put(VALUE_TRAIN_STRENGTH, trainStrength); put(
                VALUE_TRAIN_KCAL, trainKcal) }, JSONObject().apply { put(DEVICE_NAME, name) })
        }

        /**
         * Diastolic comes before systolic in the parameters; each value, plus pulse, gets its own
         * key, and VALUE_DEFAULT is left unset.
         */
        fun createBP(type: Int, time: Long, mac: String, diastolic: Int, systolic: Int, pulse: Int): HealthData{
            return HealthData(time, type, mac, JSONObject().apply { put(VALUE_DIASTOLIC, diastolic); put(
                VALUE_SYSTOLIC, systolic); put(VALUE_PULSE, pulse) })
        }

        //时间 血糖值 餐前餐后
        @Throws(JSONException::class)
        fun createBS(time: Long, value: Float, timeType: Int, mac: String): HealthData{
            // The reading sits under VALUE_DEFAULT as in create, so getValueF() returns it, and
            // the timing code sits beside it.
            return HealthData(time, DATA_TYPE_BS, mac, JSONObject().apply { put(VALUE_DEFAULT, value); put(
                VALUE_BS_TIME_TYPE, timeType) })
        }

        /**
         * Key names for aggregated statistics, kept apart from the per-record VALUE_ keys below.
         */
        const val STATISTICS_TOTAL = "total"
        const val STATISTICS_STEP_TOTAL = "countStep"
        const val STATISTICS_DISTANCE_TOTAL = "countDistance"
        const val STATISTICS_KCAL_TOTAL = "countKcal"
        const val STATISTICS_AVG_STEP = "avgStep"
        const val STATISTICS_AVG_WEIGHT = "avgWeight"
        const val STATISTICS_SUM_DURATION = "sumDuration"
        const val STATISTICS_SUM_MET = "sumMet"
        const val STATISTICS_LAST_WEIGHT = "lastWeight"
        const val STATISTICS_AVG = "avg"
        const val STATISTICS_GOAL_MET = "goalMet"
        const val STATISTICS_AVG_MET = "avgMet"
        const val STATISTICS_REM_RATIO = "remRatio"
        const val STATISTICS_DEEP_RATIO = "deepRatio"
        const val STATISTICS_SHALLOW_RATIO = "shallowRatio"
        const val STATISTICS_AWAKE_RATIO = "awakeRatio"
        const val STATISTICS_MINIMUM = "minimum"
        const val STATISTICS_MAXIMUM = "maximum"
        const val STATISTICS_AVERAGE = "average"
        const val STATISTICS_NAP_RATIO = "napRatio"
        const val STATISTICS_WEIGHT = "weight"
        const val STATISTICS_AVG_SBP = "averageSystolic"
        const val STATISTICS_AVG_DBP = "averageDiastolic"
        const val STATISTICS_AVG_PULSE = "averagePulse"
        const val STATISTICS_RECENTLY = "recently"
        const val STATISTICS_BMI = "bmi"
        const val STATISTICS_WALK_PERCENT = "walk_percent"
        const val STATISTICS_RUN_PERCENT = "run_percent"
        const val STATISTICS_CYCLE_PERCENT = "cycle_percent"
        const val STATISTICS_TRAIN_PERCENT = "train_percent"
        const val STATISTICS_OTHER_PERCENT = "other_percent"

        /**
         * The factories write these keys and the getters read them, so both sides must use the
         * same strings.
         */
        const val DEVICE_NAME = "device_name"
        const val VALUE_DEFAULT = "value"
        const val VALUE_SLEEP_TYPE = "value_sleep_type"
        const val VALUE_SLEEP_DURATION = "value_duration"

        const val VALUE_TOTAL_STRENGTH = "value_total_strength"
        const val VALUE_TOTAL_KCAL = "value_total_kcal"
        const val VALUE_RUN_STRENGTH = "value_run_strength"
        const val VALUE_RUN_KCAL = "value_run_kcal"
        const val VALUE_WALK_STRENGTH = "value_walk_strength"
        const val VALUE_WALK_KCAL = "value_walk_kcal"
        const val VALUE_CYCLE_STRENGTH = "value_cycle_strength"
        const val VALUE_CYCLE_KCAL = "value_cycle_kcal"
        const val VALUE_TRAIN_STRENGTH = "value_train_strength"
        const val VALUE_TRAIN_KCAL = "value_train_kcal"

        /**
         * createStep compares mac with this string to recognise steps that come from the phone.
         */
        const val TYPE_PHONE = "Phone"
        const val VALUE_IS_ACTIVITY_FINISH = "value_is_activity_finish" //手机步数默认开启
        const val VALUE_STEP_TOTAL = "value_step_total"
        const val VALUE_STEP_KCAL = "value_step_kcal"

        const val VALUE_DIASTOLIC = "value_diastolic"
        const val VALUE_SYSTOLIC = "value_systolic"
        const val VALUE_PULSE = "value_pulse"

        /**
         * The two sets of sleep stage codes overlap: 3 means awake here but REM in the second set,
         * so a stage code can only be read together with the set that produced it.
         */
        const val TYPE_AWAKE = 3
        const val TYPE_DEEP = 2
        const val TYPE_SHALLOW = 1
        const val VALUE_BS_TIME_TYPE = "value_bs_time_type"
        const val VALUE_STEP_INTERVAL = "value_step_shallow"
        const val LENOVO_TYPE_AWAKE = 4
        const val LENOVO_TYPE_REM = 3
        const val LENOVO_TYPE_DEEP = 2
        const val LENOVO_TYPE_SHALLOW = 1
        const val LENOVO_TYPE_NAP = 17

        /**发送预警事件*/
        const val OTHER_VALUE_SEND_WARNING = "other_value_send_warning"
    }

    /**
     * Returns the live object, so a caller's put changes this record; the data-class equals
     * compares the maps by identity, because JSONObject does not override equals.
     */
    fun getValues(): JSONObject = values

    fun getOtherValues(): JSONObject = otherValue

    fun getOtherValue(valueType: String): Int{
        // has() turns a missing key into 0, and a present value that is not a number also yields 0
        // through optInt.
        return if (otherValue.has(valueType)) otherValue.optInt(valueType) else 0
    }

    fun getOtherValueString(valueType: String): String{
        return if (otherValue.has(valueType)) otherValue.optString(valueType) else ""
    }

    /**
     * Reads VALUE_DEFAULT as an Int, so a stored 72.9 comes back as 72.
     */
    fun getValue(): Int{
        return if (values.has(VALUE_DEFAULT)) values.optInt(VALUE_DEFAULT) else 0
    }

    fun getValueF(): Double {
        // Without has(), optDouble would return NaN for a missing key; this returns 0.0 instead.
        return if (values.has(VALUE_DEFAULT)) values.optDouble(VALUE_DEFAULT) else 0.0
    }

    /**
     * put replaces any earlier value for the key and returns values itself, so calls can be
     * chained.
     */
    @Throws(JSONException::class)
    fun setValue(value: Int): JSONObject = values.put(VALUE_DEFAULT, value)

    /**
     * otherValue is a val, but only its reference is fixed, so this put still changes the record.
     */
    fun setOtherValue(valueType: String, value: Int): JSONObject{
        return otherValue.put(valueType, value)
    }

    fun getValue(valueType: String): Int {
        return if (values.has(valueType)) values.optInt(valueType) else 0
    }

    fun getValueF(valueType: String): Double {
        return if (values.has(valueType)) values.optDouble(valueType) else 0.0
    }

    /**
     * With the Int and Float overloads a key can hold either type; readers then choose getValue or
     * getValueF to match.
     */
    @Throws(JSONException::class)
    fun setValue(valueType: String, value: Int): JSONObject = values.put(valueType, value)
    @Throws(JSONException::class)
    fun setValue(valueType: String, value: Float): JSONObject = values.put(valueType, value)
}

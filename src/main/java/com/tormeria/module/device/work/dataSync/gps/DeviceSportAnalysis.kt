/*
 * Parses binary sport files from the device into record objects, and each call reads one file
 * through its own RandomAccessFile. Every file starts with a 128-byte header whose fields sit at
 * fixed offsets, followed by fixed-size records starting at offset 128. The four V1 parsers
 * compare the 2-byte value at offset 8 with the caller's expected version and return null on an
 * empty path or a mismatch. analysisSport instead reads a larger summary header followed by
 * 64-byte text blocks. Each loop reads the smaller of the header's count and what recordLimit
 * finds room for after the header.
 */
package com.tormeria.module.device.work.dataSync.gps

import android.text.TextUtils
import com.blankj.utilcode.util.CloseUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.NumberUtils
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.math.abs

/**
 * Holds no mutable state, so parses of different files do not affect each other.
 */
object DeviceSportAnalysis {
    private const val TAG="DeviceSportDataMgr"

    /**
     * Counts how many records of recordSize bytes start after the 128-byte header, which bounds
     * the header's count so that no loop seeks to a start offset beyond the end of the file.
     */
    private fun recordLimit(file: RandomAccessFile, recordSize: Int): Int {
        val available = file.length() - 128
        // A file of 128 bytes or less has no room for records, so every loop that uses this limit
        // runs zero times.
        if (available <= 0) {
            return 0
        }
        // Rounds up, so a trailing partial record counts: a 139-byte file with 5-byte records has
        // 11 bytes after the header and gives (11 + 4) / 5 = 3. The bytes missing from such a
        // record stay zero in the caller's freshly allocated buffer, because read fills only what
        // remains. The cap keeps the Long result inside Int for repeat.
        return ((available + recordSize - 1) / recordSize).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    }

    /**
     * Every zero byte is dropped, not just the trailing padding. The remaining bytes are decoded
     * as UTF-8.
     */
    private fun getFileName(name: ByteArray) =
        String(name.filter { it.toInt() != 0 }.toByteArray(), Charsets.UTF_8)

    /**
     * Joins the integer part a and the digits of b into the text "a.b" with exactly eight fraction
     * digits, then parses that text with NumberUtils.parseDouble.
     */
    private fun toDouble(a: Int, b: Int): Double {
        var bStr = b.toString()
        // When b has fewer than eight digits, it is left-padded with zeros: a = 31 and b = 2345678
        // give "31.02345678".
        val compensate = 8 - bStr.length
        if (compensate >= 0) {
            repeat(compensate) {
                bStr = "0$bStr"
            }
        } else {
            // When b has more than eight digits, only the first eight are kept: b = 123456789 with
            // a = 31 gives "31.12345678".
            bStr = bStr.substring(0, 8)
        }
        return NumberUtils.parseDouble("$a.$bStr")
    }

    /**
     * 分析心跳数据
     */
    @Throws(IOException::class)
    fun analysisHrV1(filePath: String, version: Int): HrRecord? {
        // An empty path gives null before any file is opened, but a path to a missing file still
        // throws from the RandomAccessFile constructor.
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val file = RandomAccessFile(filePath, "r")
        file.seek(8)
        val versionBytes = ByteArray(2)
        file.read(versionBytes)
        // The two bytes are reversed before BleUtil.bytesToInt, and every multi-byte field in this
        // object is converted the same way. Single-byte fields are passed unreversed.
        val fileVersion: Int = BleUtil.bytesToInt(versionBytes.reversedArray())

        // When the versions differ, the file is closed before the null return, and the mismatch is
        // logged under TAG.
        if (fileVersion != version) {
            LogUtils.w(
                TAG,
                "analysisHrV1 version mismatching version: $version, fileVersion:$fileVersion"
            )
            CloseUtils.closeIO(file)
            return null
        }


        // In the heart-rate header, the start date is at 20–23 and the record count at 28–31. One
        // byte each follows for spaceLength, the maximum and the minimum heart rate, at 32, 33 and
        // 34.
        file.seek(20)

        val startDateBytes = ByteArray(4)
        file.read(startDateBytes)
        val startDate: Int = BleUtil.bytesToInt(startDateBytes.reversedArray())

        file.seek(28)

        val recordCountBytes = ByteArray(4)
        file.read(recordCountBytes)
        val recordCount: Int = BleUtil.bytesToInt(recordCountBytes.reversedArray())

        file.seek(32)

        val spaceLengthBytes = ByteArray(1)
        file.read(spaceLengthBytes)
        val spaceLength: Int = BleUtil.bytesToInt(spaceLengthBytes)

        file.seek(33)

        val maxHrBytes = ByteArray(1)
        file.read(maxHrBytes)
        val maxHr: Int = BleUtil.bytesToInt(maxHrBytes)

        file.seek(34)

        val minHrBytes = ByteArray(1)
        file.read(minHrBytes)
        val minHr: Int = BleUtil.bytesToInt(minHrBytes)
        val bpmDataList = ArrayList<HeartRate>()
        // A zero or negative count from the header makes repeat run zero times. A count of 100 in
        // a 143-byte file reads only (15 + 4) / 5 = 3 samples.
        repeat(minOf(recordCount, recordLimit(file, 5))) {
            // Each 5-byte sample sits at 128 + index * 5 and holds a 4-byte time followed by a
            // 1-byte heart rate, so sample 2 starts at offset 138.
            file.seek((128 + it * 5).toLong())
            val bpmData = ByteArray(5)
            file.read(bpmData)
            val timeByte = ByteArray(4)
            System.arraycopy(bpmData, 0, timeByte, 0, 4)
            val hrByte = ByteArray(1)
            System.arraycopy(bpmData, 4, hrByte, 0, 1)
            val time: Int = BleUtil.bytesToInt(timeByte.reversedArray())
            val hr: Int = BleUtil.bytesToInt(hrByte)
            bpmDataList.add(HeartRate(time, hr))
        }

        CloseUtils.closeIO(file)
        return HrRecord(startDate, spaceLength, maxHr, minHr, bpmDataList)
    }


    /**
     * 分析定位数据
     */
    @Throws(IOException::class)
    fun analysisLocusV1(filePath: String, version: Int): LocusRecord? {
        // Uses the same entry checks as analysisHrV1: an empty path gives null, and the 2-byte
        // value at offset 8 must equal version.
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val file = RandomAccessFile(filePath, "r")
        file.seek(8)
        val versionBytes = ByteArray(2)
        file.read(versionBytes)
        val fileVersion: Int = BleUtil.bytesToInt(versionBytes.reversedArray())

        if (fileVersion != version) {
            LogUtils.w(
                TAG,
                "analysisLocusV1 version mismatching version: $version, fileVersion:$fileVersion"
            )
            CloseUtils.closeIO(file)
            return null
        }

        // In the location header, the start date is at 20 and the record count at 28. The total
        // distance is a 4-byte value at 56–59, and the average speed a 2-byte value at 60–61.
        file.seek(20)

        val startDateBytes = ByteArray(4)
        file.read(startDateBytes)
        val startDate: Int = BleUtil.bytesToInt(startDateBytes.reversedArray())

        file.seek(28)

        val recordCountBytes = ByteArray(4)
        file.read(recordCountBytes)
        val recordCount: Int = BleUtil.bytesToInt(recordCountBytes.reversedArray())

        file.seek(56)

        val distanceBytes = ByteArray(4)
        file.read(distanceBytes)
        val distance: Int = BleUtil.bytesToInt(distanceBytes.reversedArray())

        file.seek(60)

        val averageSpeedBytes = ByteArray(2)
        file.read(averageSpeedBytes)
        val averageSpeed: Int = BleUtil.bytesToInt(averageSpeedBytes.reversedArray())

        val locationList = ArrayList<Location>()

        repeat(minOf(recordCount, recordLimit(file, 19))) {

            // Each 19-byte record has its time at 0–3 and its speed at 5–6. Latitude follows as a
            // sign flag at 7, whole degrees at 8 and a 4-byte fraction at 9–12, and longitude uses
            // the same three fields at 13, 14 and 15–18.
            file.seek((128 + it * 19).toLong())

            val locationData = ByteArray(19)
            file.read(locationData)

            val timeByte = ByteArray(4)
            System.arraycopy(locationData, 0, timeByte, 0, 4)

            val speedByte = ByteArray(2)
            System.arraycopy(locationData, 5, speedByte, 0, 2)

            // Only a flag byte equal to 1 marks the coordinate as negative; any other value leaves
            // it positive.
            val isNegativeLatitude: Boolean = locationData[7].toUByte().toInt() == 1
            // toUByte keeps the whole part in the range 0 to 255, instead of letting bytes above
            // 127 turn negative.
            val wholeNumberLatitude: Int = locationData[8].toUByte().toInt()
            val decimalLatitude = ByteArray(4)
            System.arraycopy(locationData, 9, decimalLatitude, 0, 4)

            val isNegativeLongitude: Boolean = locationData[13].toUByte().toInt() == 1
            val wholeNumberLongitude: Int = locationData[14].toUByte().toInt()
            val decimalLongitude = ByteArray(4)
            System.arraycopy(locationData, 15, decimalLongitude, 0, 4)

            val time: Int = BleUtil.bytesToInt(timeByte.reversedArray())
            val speed: Int = BleUtil.bytesToInt(speedByte.reversedArray())

            // The fraction integer passes through abs and is written as eight decimal places, and
            // the sign comes only from the flag afterwards. Whole part 31, fraction 2345678 and
            // flag 1 give -31.02345678.
            var latitude = toDouble(
                wholeNumberLatitude, abs(
                    BleUtil.bytesToInt(decimalLatitude.reversedArray())
                )
            )
            if (isNegativeLatitude) {
                latitude = -latitude
            }

            var longitude = toDouble(
                wholeNumberLongitude, abs(
                    BleUtil.bytesToInt(decimalLongitude.reversedArray())
                )
            )

            if (isNegativeLongitude) {
                longitude = -longitude
            }

            locationList.add(Location(time, speed, latitude, longitude))
        }

        CloseUtils.closeIO(file)
        return LocusRecord(startDate, distance, averageSpeed, locationList)
    }


    /**
     * 分析配速数据
     */
    @Throws(IOException::class)
    fun analysisPaceV1(filePath: String, version: Int): PaceRecord? {
        // Uses the same entry checks as the other V1 parsers: an empty path gives null, and a
        // version mismatch at offset 8 closes the file and returns null.
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val file = RandomAccessFile(filePath, "r")
        file.seek(8)
        val versionBytes = ByteArray(2)
        file.read(versionBytes)
        val fileVersion: Int = BleUtil.bytesToInt(versionBytes.reversedArray())

        if (fileVersion != version) {
            LogUtils.w(
                TAG,
                "analysisPaceV1 version mismatching version: $version, fileVersion:$fileVersion"
            )
            CloseUtils.closeIO(file)
            return null
        }

        file.seek(20)

        val startDateBytes = ByteArray(4)
        file.read(startDateBytes)
        val startDate: Int = BleUtil.bytesToInt(startDateBytes.reversedArray())

        file.seek(28)

        val recordCountBytes = ByteArray(4)
        file.read(recordCountBytes)
        val recordCount: Int = BleUtil.bytesToInt(recordCountBytes.reversedArray())

        // In the pace header, the average, fastest and slowest pace are 2-byte values at 32, 34
        // and 36. They come after the shared start date at 20 and count at 28.
        file.seek(32)

        val averagePaceBytes = ByteArray(2)
        file.read(averagePaceBytes)
        val averagePace: Int = BleUtil.bytesToInt(averagePaceBytes.reversedArray())

        file.seek(34)

        val fastestPaceBytes = ByteArray(2)
        file.read(fastestPaceBytes)
        val fastestPace: Int = BleUtil.bytesToInt(fastestPaceBytes.reversedArray())

        file.seek(36)

        val slowestPaceBytes = ByteArray(2)
        file.read(slowestPaceBytes)
        val slowestPace: Int = BleUtil.bytesToInt(slowestPaceBytes.reversedArray())

        val paceList = ArrayList<Pace>()

        // Each 10-byte entry at 128 + index * 10 holds the time at 0–3, the distance at 4–7 and
        // the pace at 8–9, so entry 3 starts at offset 158.
        repeat(minOf(recordCount, recordLimit(file, 10))) {
            file.seek((128 + it * 10).toLong())
            val data = ByteArray(10)
            file.read(data)
            val timeByte = ByteArray(4)
            System.arraycopy(data, 0, timeByte, 0, 4)
            val distanceByte = ByteArray(4)
            System.arraycopy(data, 4, distanceByte, 0, 4)
            val paceByte = ByteArray(2)
            System.arraycopy(data, 8, paceByte, 0, 2)
            val time = BleUtil.bytesToInt(timeByte.reversedArray())
            val distance = BleUtil.bytesToInt(distanceByte.reversedArray())
            val pace = BleUtil.bytesToInt(paceByte.reversedArray())
            paceList.add(Pace(time, distance, pace))
        }

        CloseUtils.closeIO(file)
        return PaceRecord(startDate, averagePace, fastestPace, slowestPace, paceList)
    }


    /**
     * 分析分段数据
     */
    @Throws(IOException::class)
    fun analysisSegmentV1(filePath: String, version:Int): SegmentRecord? {
        // Apart from the version check, segment files use only the shared header fields, the start
        // date at 20 and the record count at 28.
        if (TextUtils.isEmpty(filePath)) {
            return null
        }

        val file = RandomAccessFile(filePath, "r")
        file.seek(8)
        val versionBytes = ByteArray(2)
        file.read(versionBytes)

        val fileVersion: Int = BleUtil.bytesToInt(versionBytes.reversedArray())

        if (fileVersion != version) {
            LogUtils.w(
                TAG,
                "analysisSegmentV1 version mismatching version: $version, fileVersion:$fileVersion"
            )
            CloseUtils.closeIO(file)
            return null
        }

        file.seek(20)

        val startDateBytes = ByteArray(4)
        file.read(startDateBytes)
        val startDate: Int = BleUtil.bytesToInt(startDateBytes.reversedArray())

        file.seek(28)

        val recordCountBytes = ByteArray(4)
        file.read(recordCountBytes)
        val recordCount: Int = BleUtil.bytesToInt(recordCountBytes.reversedArray())

        val segmentList = ArrayList<Segment>()

        // Each 12-byte segment holds the time at 0–3, the distance at 4–7, the pace at 8–9 and the
        // burned calories at 10–11. Segment 1 starts at offset 140.
        repeat(minOf(recordCount, recordLimit(file, 12))) {
            file.seek((128 + it * 12).toLong())
            val data = ByteArray(12)
            file.read(data)
            val timeByte = ByteArray(4)
            System.arraycopy(data, 0, timeByte, 0, 4)
            val distanceByte = ByteArray(4)
            System.arraycopy(data, 4, distanceByte, 0, 4)
            val paceByte = ByteArray(2)
            System.arraycopy(data, 8, paceByte, 0, 2)
            val burnCaloriesByte = ByteArray(2)
            System.arraycopy(data, 10, burnCaloriesByte, 0, 2)

            val time = BleUtil.bytesToInt(timeByte.reversedArray())
            val distance = BleUtil.bytesToInt(distanceByte.reversedArray())
            val pace = BleUtil.bytesToInt(paceByte.reversedArray())
            val burnCalories = BleUtil.bytesToInt(burnCaloriesByte.reversedArray())
            segmentList.add(Segment(time, distance, pace, burnCalories))
        }

        CloseUtils.closeIO(file)
        return SegmentRecord(startDate, segmentList)
    }


    /**
     * Reads the summary of one sport session and its text blocks. Unlike the V1 parsers, it has no
     * path or version check and never returns null: the 2-byte value at offset 8 is taken as the
     * sport type, and any failure to open or read ends in an exception. The finally block closes
     * the file on both the normal return and an exception.
     */
    @Throws(IOException::class)
    fun analysisSport(filePath: String): SportRecord {
        val file = RandomAccessFile(filePath, "r")
        try {

        file.seek(8)
        val typeBytes = ByteArray(2)
        file.read(typeBytes)
        val type: Int = BleUtil.bytesToInt(typeBytes.reversedArray())

        // In the summary header, userHabit is at 18–19, the date at 20–23, the duration at 24–27
        // and the block count at 28–31. Distance, pace and calorie are 4-byte values at 32, 36 and
        // 40.
        file.seek(18)
        val userHabitBytes = ByteArray(2)
        file.read(userHabitBytes)
        val userHabit: Int = BleUtil.bytesToInt(userHabitBytes.reversedArray())

        file.seek(20)
        val dateBytes = ByteArray(4)
        file.read(dateBytes)
        val date: Int = BleUtil.bytesToInt(dateBytes.reversedArray())

        file.seek(24)
        val duration = ByteArray(4)
        file.read(duration)
        val duration2: Int = BleUtil.bytesToInt(duration.reversedArray())


        file.seek(28)
        val blockCountBytes = ByteArray(4)
        file.read(blockCountBytes)
        val blockCount: Int = BleUtil.bytesToInt(blockCountBytes.reversedArray())

        file.seek(32)
        val distanceBytes = ByteArray(4)
        file.read(distanceBytes)
        val distance: Int = BleUtil.bytesToInt(distanceBytes.reversedArray())

        file.seek(36)
        val pace = ByteArray(4)
        file.read(pace)
        val pace2: Int = BleUtil.bytesToInt(pace.reversedArray())

        file.seek(40)
        val calorie = ByteArray(4)
        file.read(calorie)
        val calorie2: Int = BleUtil.bytesToInt(calorie.reversedArray())

        // durationCool is a single byte at 44, and reversing a one-byte array leaves it unchanged.
        file.seek(44)
        val durationCoolBytes = ByteArray(1)
        file.read(durationCoolBytes)
        val durationCool: Int = BleUtil.bytesToInt(durationCoolBytes.reversedArray())

        // Each text field stays empty unless a block of its type is found, and a later block of
        // the same type replaces an earlier one.
        var title = ""
        var placeNumber = ""
        var placeAddress = ""
        var placeName = ""
        var deviceName = ""

        // Text blocks are 64 bytes each from offset 128. Their number comes from the header's
        // block count, bounded by the file length in the same way as the record loops.
        repeat(minOf(blockCount, recordLimit(file, 64))) {
            file.seek((128 + 64 * it).toLong())
            val typeInfoBytes = ByteArray(64)
            file.read(typeInfoBytes)
            // Byte 0 holds the block type. Byte.toUInt sign-extends, so values of 0x80 and above
            // become negative ints. Like any type outside 1 to 5, they fall through the when
            // without effect.
            val infoType = typeInfoBytes[0].toUInt().toInt()
            // The remaining 63 bytes are the payload, so a block can carry at most 63 bytes of
            // UTF-8 text before its zero bytes are removed.
            val infoData = ByteArray(63)
            System.arraycopy(typeInfoBytes, 1, infoData, 0, 63)
            when (infoType) {
                1 -> {
                    title = getFileName(infoData)
                }

                2 -> {
                    placeNumber = getFileName(infoData)
                }

                3 -> {
                    placeAddress = getFileName(infoData)
                }

                4 -> {
                    placeName = getFileName(infoData)
                }

                5 -> {
                    deviceName = getFileName(infoData)
                }
            }
        }

        // The arguments follow SportRecord's parameter order, so type, though read first from
        // offset 8, is passed last.
        return SportRecord(
            userHabit,
            date,
            duration2,
            distance,
            pace2,
            calorie2,
            durationCool,
            title,
            placeNumber,
            placeAddress,
            placeName,
            deviceName,
            type
        )
        } finally {
            CloseUtils.closeIO(file)
        }
    }


}

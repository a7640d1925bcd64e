/*
 * Maps integer sport type codes and the coarser category IDs 0 and 1001–1006 to Android drawable
 * and string resource IDs, and answers which metrics (pace, speed, distance, climb) a type shows.
 * getSportCategoryID folds a type into a category, and getSportIdFromCategoryID expands a category
 * back into its type list; both use the same groups, except that types from 1262 up fold into 1006
 * but are not listed back. A type that fits no category passes through unchanged as its own
 * "category", so the category name and list lookups fall back to per-type handling. Course types
 * are 261–272, 274–302 and anything from 1262 up. The object holds no state, so its methods can be
 * called in any order.
 */
package com.tormeria.commponent.module.sport

import android.text.TextUtils
import com.tormeria.commonui.R
import com.tormeria.commponent.module.data.SportData

/**
 * 运动分类ID: 0 全部, 1001 跑步, 1002 健步走, 1003 骑行, 1004 游泳, 1005 爬山, 1006 课程
 */
object SportTypeHelp {

    /**
     * 获取运动分类图标
     */
    fun getSportCategoryIdIcon(categoryId: Int) = when (categoryId) {
        // Any ID outside 0 and 1001–1006 gets ic_sport_other, including a raw type passed through
        // by getSportCategoryID. It does not get its per-type icon from getSportTypeIcon.
        0 -> R.drawable.ic_sport_all
        1001 -> R.drawable.ic_sport_run

        1002 -> R.drawable.ic_sport_walking

        1003 -> R.drawable.ic_sport_riding

        1004 -> R.drawable.ic_sport_swim

        1005 -> R.drawable.ic_sport_climb
        1006 -> R.drawable.ic_sport_course

        else -> R.drawable.ic_sport_other
    }

    /**
     * 获取运动分类名字
     */
    fun getCategoryIDName(categoryId: Int) = when (categoryId) {
        // Only the six named categories get their own string here. Everything else, including 0,
        // goes to getSportIdName: 0 yields string_all_sport, and an uncategorised type such as 19
        // yields its own name, R.string.football.
        1001 -> {
            R.string.sport_paobu
        }
        1002 -> R.string.sport_buxing
        1003 -> R.string.sport_qixing
        1004 -> R.string.swim
        1005 -> R.string.sport_pashan
        1006 -> R.string.course_tip_100
        else -> getSportIdName(categoryId)
    }

    /**
     * 获取运动分类ID
     */
    fun getSportCategoryID(type: Int) = when (type) {
        // The when takes the first matching branch, and the course ranges leave out 273. Example:
        // 256 gives 1001 and 300 gives 1006. 1300 misses every listed branch and, being at least
        // 1262, gives 1006. 273 or 19 come back unchanged. Keep these groups in step with
        // getSportIdFromCategoryID, which expands each category back into its list.
        256, 257, 17, 16, 59, 61, 62, 63 -> 1001

        259 -> 1002

        46, 47, 258 -> 1003

        27, 65 -> 1004

        23, 260 -> 1005

        in 261..272, in 274..302 -> 1006

        else -> if (type >= 1262) 1006 else type
    }


    /**
     * 获取运动详细名字
     */
    fun getSportIdName(type: Int) = when (type) {
        // Each case returns a string resource ID, not text, so callers still resolve it. Several
        // codes share one string: 16 and 256 give outdoor_run, 17 and 257 give indoor_run, and 47
        // and 258 give outdoor_cycling. Any unlisted code falls to device_other_title, including
        // 273 and course types from 1262 up.
        0 -> R.string.string_all_sport

        16, 256 -> {
            R.string.outdoor_run
        }

        17, 257 -> {
            R.string.indoor_run
        }

        18 -> {
            R.string.walking
        }

        19 -> {
            R.string.football
        }

        20 -> {
            R.string.badminton
        }

        21 -> {
            R.string.tennis
        }

        22 -> {
            R.string.cycling
        }

        23, 260 -> {
            R.string.climb
        }

        24 -> {
            R.string.basketball
        }

        25 -> {
            R.string.elliptical_machine
        }

        26 -> {
            R.string.yoga
        }

        27 -> {
            R.string.swim
        }

        28, 48 -> {
            R.string.foot
        }

        29 -> {
            R.string.sit_ups
        }

        // 30 and 37 share other_sport. getSportTypeIcon lists neither, so both get ic_sport_other
        // there.
        30, 37 -> R.string.other_sport

        31 -> {
            R.string.push_ups
        }
        32 -> {
            R.string.triathlon
        }
        33 -> {
            R.string.free_training
        }
        34 -> {
            R.string.walk_machine
        }
        35 -> {
            R.string.rotation
        }
        36 -> {
            R.string.jump_rope
        }
        38 -> {
            R.string.treadmills
        }
        39 -> {
            R.string.aerobics
        }
        40 -> {
            R.string.shuttlecock_kicking
        }
        41 -> {
            R.string.dumbbell
        }
        42 -> {
            R.string.dancing
        }
        43 -> {
            R.string.pilates
        }
        44 -> {
            R.string.the_hoop
        }
        45 -> {
            R.string.table_tennis
        }
        46 -> {
            R.string.indoor_cycling
        }
        47, 258 -> {
            R.string.outdoor_cycling
        }
        49 -> {
            R.string.strength_training
        }
        50 -> {
            R.string.trail_running
        }
        51 -> {
            R.string.race_walking
        }
        52 -> {
            R.string.roller_skating
        }
        53 -> {
            R.string.rock_climbing
        }
        54 -> {
            R.string.skateboard
        }
        55 -> {
            R.string.parkour
        }
        56 -> {
            R.string.terrain_vehicle
        }
        57 -> {
            R.string.paraglider
        }
        58 -> {
            R.string.rugby
        }
        59 -> {
            R.string.jogging
        }
        60 -> {
            R.string.baseball
        }
        61 -> {
            R.string.tantivy
        }
        62, 63 -> {
            R.string.half_marathon
        }
        64 -> {
            R.string.walk
        }
        65 -> {
            R.string.open_sea
        }
        66 -> {
            R.string.golf
        }
        67 -> {
            R.string.billiards
        }
        68 -> {
            R.string.bowling
        }
        69 -> {
            R.string.volleyball
        }
        70 -> {
            R.string.horse_riding
        }
        71 -> {
            R.string.glider
        }
        72 -> {
            R.string.row
        }
        73 -> {
            R.string.skating
        }
        74 -> {
            R.string.squash
        }
        75 -> {
            R.string.tai_chi
        }
        76 -> {
            R.string.trampoline
        }
        77 -> {
            R.string.jumping_jack
        }
        78 -> {
            R.string.thai_boxing
        }
        79 -> {
            R.string.martial_arts
        }
        80 -> {
            R.string.mountain_bike
        }
        81 -> {
            R.string.suburban_skiing
        }
        82 -> {
            R.string.physical_training
        }
        83 -> {
            R.string.weightlifting
        }
        84 -> {
            R.string.unicycle
        }
        85 -> {
            R.string.extend
        }
        86 -> {
            R.string.disco
        }
        87 -> {
            R.string.square_step_dance
        }
        88 -> {
            R.string.waltz
        }
        89 -> {
            R.string.bow_and_arrow
        }
        90 -> {
            R.string.aqu_aerobics
        }
        91 -> {
            R.string.ballet
        }
        92 -> {
            R.string.boxing
        }
        93 -> {
            R.string.swordsmanship
        }
        94 -> {
            R.string.darts
        }
        95 -> {
            R.string.Frisbee
        }
        96 -> {
            R.string.battle_rope
        }
        97 -> {
            R.string.ice_hockey
        }
        98 -> {
            R.string.jai_alai
        }
        99 -> {
            R.string.Motorcycle_off_road
        }
        100 -> {
            R.string.Directional_off_road
        }
        101 -> {
            R.string.polo
        }
        102 -> {
            R.string.jump
        }
        103 -> {
            R.string.softball
        }
        104 -> {
            R.string.wrestling
        }
        105 -> {
            R.string.dive
        }
        106 -> {
            R.string.surf
        }
        107 -> {
            R.string.water_volleyball
        }
        108 -> {
            R.string.speed_skating
        }
        109 -> {
            R.string.figure_skating
        }
        110 -> {
            R.string.sled
        }
        111 -> {
            R.string.judo
        }
        112 -> {
            R.string.karate
        }
        113 -> {
            R.string.taekwondo
        }
        114 -> {
            R.string.juggling
        }
        115 -> {
            R.string.gymnastics
        }
        116 -> {
            R.string.dodge_ball
        }
        117 -> {
            R.string.Zumba
        }
        118 -> {
            R.string.group_callisthenics
        }
        119 -> {
            R.string.kickboxing
        }
        120 -> {
            R.string.square_dancing
        }
        121 -> {
            R.string.Other_dances
        }
        122 -> {
            R.string.fly_a_kite
        }
        123 -> {
            R.string.handball
        }
        124 -> {
            R.string.cricket
        }
        125 -> {
            R.string.beach_soccer
        }
        126 -> {
            R.string.beach_volleyball
        }
        127 -> {
            R.string.Goalball
        }
        128 -> {
            R.string.hockey
        }
        129 -> {
            R.string.water_polo
        }
        130 -> {
            R.string.sepaktakraw
        }
        131 -> {
            R.string.street_dance
        }
        132 -> {
            R.string.belly_dance
        }
        133 -> {
            R.string.jazz
        }
        134 -> {
            R.string.latin_dance
        }
        135 -> {
            R.string.free_sparring
        }
        136 -> {
            R.string.fencing
        }
        137 -> {
            R.string.kendo
        }
        138 -> {
            R.string.sailboat
        }
        139 -> {
            R.string.dragon_boat
        }
        140 -> {
            R.string.kayak
        }
        141 -> {
            R.string.rowing
        }
        142 -> {
            R.string.motorboat
        }
        143 -> {
            R.string.strolling_machine
        }
        // 259 is the only member of category 1002 in getSportCategoryID. It maps to outdoor_walk,
        // a different string from 18 (walking) and 64 (walk).
        259 -> {
            R.string.outdoor_walk
        }
        // Each of 261..272 has its own course string. The block stops at 272 and resumes at 274.
        261 -> {
            R.string.course_back_primary
        }
        262 -> {
            R.string.course_back_intermediate
        }
        263 -> {
            R.string.course_chest_primary
        }
        264 -> {
            R.string.course_chest_intermediate
        }
        265 -> {
            R.string.Course_chest_advanced
        }
        266 -> {
            R.string.Course_abdominal_primary
        }
        267 -> {
            R.string.Course_abdominal_intermediate
        }
        268 -> {
            R.string.Course_abdominal_advanced
        }
        269 -> {
            R.string.Course_leg_primary
        }
        270 -> {
            R.string.Course_leg_intermediate
        }
        271 -> {
            R.string.Course_leg_advanced
        }
        272 -> {
            R.string.Course_hip_plasticity
        }
        // The course_desc suffixes are not a fixed offset of the type: 274..297 map to 41..64, 298
        // maps to 40, and 299..302 map to 65..68. So the mapping cannot be computed as type minus
        // a constant.
        274 -> R.string.course_desc_41
        275 -> R.string.course_desc_42
        276 -> R.string.course_desc_43
        277 -> R.string.course_desc_44
        278 -> R.string.course_desc_45
        279 -> R.string.course_desc_46
        280 -> R.string.course_desc_47
        281 -> R.string.course_desc_48
        282 -> R.string.course_desc_49
        283 -> R.string.course_desc_50
        284 -> R.string.course_desc_51
        285 -> R.string.course_desc_52
        286 -> R.string.course_desc_53
        287 -> R.string.course_desc_54
        288 -> R.string.course_desc_55
        289 -> R.string.course_desc_56
        290 -> R.string.course_desc_57
        291 -> R.string.course_desc_58
        292 -> R.string.course_desc_59
        293 -> R.string.course_desc_60
        294 -> R.string.course_desc_61
        295 -> R.string.course_desc_62
        296 -> R.string.course_desc_63
        297 -> R.string.course_desc_64
        298 -> R.string.course_desc_40
        299 -> R.string.course_desc_65
        300 -> R.string.course_desc_66
        301 -> R.string.course_desc_67
        302 -> R.string.course_desc_68

        else -> R.string.device_other_title

    }


    /****
     * 获取运动类型映射对应图标
     */
    fun getSportTypeIcon(type: Int) = when (type) {
        // Fewer types have icons than have names; 60 and 78, for example, appear in getSportIdName
        // but not here. Such types fall to the else branch below and get ic_sport_other.
        0 -> R.drawable.ic_sport_all

        18 -> {
            R.drawable.ic_sport_walk_briskly
        }
        //篮球
        24 -> {
            R.drawable.ic_sport_basketball
        }
        //椭圆机
        25 -> {
            R.drawable.ic_sport_elliptical_machine
        }
        143 -> {
            R.drawable.ic_sport_strolling_machine
        }
        26 -> {
            R.drawable.ic_sport_yoga
        }
        //室外跑步
        16, 256 -> {
            R.drawable.ic_sport_run
        }
        //游泳
        27, 65 -> {
            R.drawable.ic_sport_swim
        }
        //仰卧起坐
        29 -> {
            R.drawable.ic_sport_sit_ups
        }
        //三项全能
        32 -> {
            R.drawable.ic_sport_triathlon
        }
        39 -> {
            R.drawable.ic_sport_aerobics
        }
        //自由训练
        33 -> {
            R.drawable.ic_sport_free_mition
        }

        34 -> {
            R.drawable.ic_sport_treadmills
        }

        36 -> {
            R.drawable.ic_sport_skip
        }

        38 -> {
            R.drawable.ic_sport_stepper
        }

        //毽子
        40 -> {
            R.drawable.ic_sport_shuttlecock_kicking
        }

        41 -> {
            R.drawable.ic_sport_dumbbell
        }
        //舞蹈
        42 -> {
            R.drawable.ic_sport_dancing
        }
        43 -> {
            R.drawable.ic_sport_pilates
        }
        //呼啦圈
        44 -> {
            R.drawable.ic_sport_hula_hoop
        }
        //乒乓球
        45 -> {
            R.drawable.ic_sport_table_tennis
        }

        // 22 shares the riding icon with 46, 47 and 258, the types of category 1003.
        // getSportCategoryID does not put 22 in that category, so it passes through unchanged.
        22, 46, 47, 258 -> {
            R.drawable.ic_sport_riding
        }

        // Three walking-style icons are in use: 64 gets ic_sport_walking, 259 gets ic_sport_walk
        // and 18 gets ic_sport_walk_briskly. Category 1002 shows ic_sport_walking in
        // getSportCategoryIdIcon.
        64 -> {
            R.drawable.ic_sport_walking
        }

        56 -> {
            R.drawable.ic_sport_terrain_vehicle
        }

        75 -> {
            R.drawable.ic_sport_tai_chi
        }

        28, 48 -> {
            R.drawable.ic_sport_on_fit
        }

        58 -> {
            R.drawable.ic_sport_rugby
        }

        77 -> {
            R.drawable.ic_sport_jumping_jack
        }

        54 -> {
            R.drawable.ic_sport_skateboard
        }

        31 -> {
            R.drawable.ic_sport_push_ups
        }
        //赛艇
        72 -> {
            R.drawable.ic_sport_row
        }
        52 -> {
            R.drawable.ic_sport_roller_skating
        }
        49 -> {
            R.drawable.ic_sport_strength_training
        }

        73 -> {
            R.drawable.ic_sport_skating
        }

        23, 260 -> {
            R.drawable.ic_sport_climb
        }

        69 -> {
            R.drawable.ic_sport_volleyball
        }

        53 -> {
            R.drawable.ic_sport_rock_climb
        }

        17, 257 -> {
            R.drawable.ic_sport_indoor_run
        }

        55 -> {
            R.drawable.ic_sport_parkour
        }

        57 -> {
            R.drawable.ic_sport_paraglider
        }

        71 -> {
            R.drawable.ic_sport_glider
        }

        66 -> {
            R.drawable.ic_sport_golf
        }

        50 -> {
            R.drawable.ic_sport_trail_running
        }

        61 -> {
            R.drawable.ic_sport_tantivy
        }

        59 -> {
            R.drawable.ic_sport_jogging
        }

        62 -> {
            R.drawable.ic_sport_half_marathon
        }

        63 -> {
            R.drawable.ic_sport_all_marathon
        }

        35 -> {
            R.drawable.ic_sport_whirling
        }

        19 -> {
            R.drawable.ic_sport_football
        }

        20 -> {
            R.drawable.ic_sport_badminton
        }

        21 -> {
            R.drawable.ic_sport_tennis
        }

        51 -> {
            R.drawable.ic_sport_race_walking
        }

        67 -> {
            R.drawable.ic_sport_billiards
        }

        68 -> {
            R.drawable.ic_sport_bowling
        }

        70 -> {
            R.drawable.ic_sport_horse_riding
        }

        74 -> {
            R.drawable.ic_sport_squash
        }

        76 -> {
            R.drawable.ic_sport_trampoline
        }

        122 -> {
            R.drawable.ic_sport_fly_kite
        }

        123 -> {
            R.drawable.ic_sport_handball
        }

        124 -> {
            R.drawable.ic_sport_cricket
        }

        125 -> {
            R.drawable.ic_sport_beach_soccer
        }

        126 -> {
            R.drawable.ic_sport_beach_vollryball
        }

        127 -> {
            R.drawable.ic_sport_gallery
        }

        128 -> {
            R.drawable.ic_sport_hockey
        }

        129 -> {
            R.drawable.ic_sport_water_polo
        }

        130 -> {
            R.drawable.ic_sport_sepaktakraw
        }

        131 -> {
            R.drawable.ic_sport_street_dance
        }

        132 -> {
            R.drawable.ic_sport_belly_dance
        }

        133 -> {
            R.drawable.ic_sport_jazz
        }

        134 -> {
            R.drawable.ic_sport_latin_dance
        }

        259 -> {
            R.drawable.ic_sport_walk
        }

        // Course types are grouped as the icon names show: 261–262 (back), 263–265 (chest),
        // 266–268 (abdominal) and 269–271 (leg), with 272 on its own (hip). The trailing comma
        // before each arrow is allowed Kotlin syntax.
        261,
        262,
        -> {
            R.drawable.ic_sport_course_back
        }

        263,
        264,
        265,
        -> {
            R.drawable.ic_sport_course_chest
        }

        266,
        267,
        268,
        -> {
            R.drawable.ic_sport_course_abdominal
        }

        269,
        270,
        271,
        -> {
            R.drawable.ic_sport_course_leg
        }

        272 -> {
            R.drawable.ic_sport_course_hip
        }

        else -> {
            // Types with no branch above land here. Types from 1262 up and those in 274..302 get
            // the generic course icon. 273 and every other unlisted type get ic_sport_other.
            // Example: 1500 gives ic_sport_course, 273 gives ic_sport_other.
            if (type >= 1262) {
                R.drawable.ic_sport_course
            } else if (type in 274..302) {
                R.drawable.ic_sport_course
            } else {
                R.drawable.ic_sport_other
            }
        }
    }

    /**
     * 获取背景图底图
     */
    fun getSportTypeToBgIcon(type: Int) = when (type) {
        // Chooses one of five named backgrounds: indoor for the listed groups, treadmill for 17
        // and 257, mountain for 23 and 260, ping-pong for 45 and swimming for 27 and 65.
        // Everything else gets ic_home_outdoor_bg, including 256, course types 274..302 and those
        // from 1262 up. Branches returning the same drawable can be merged without changing
        // results, because the when takes the first match.
        29, 31, 49, 52, 56, 76 -> {
            R.drawable.ic_home_indoor_bg
        }

        257 -> {
            R.drawable.ic_home_treadmill_bg
        }

        17 -> {
            R.drawable.ic_home_treadmill_bg
        }

        23 -> {
            R.drawable.ic_home_mountain_bg
        }

        260 -> {
            R.drawable.ic_home_mountain_bg
        }

        45 -> {
            R.drawable.ic_home_pingpong_bg
        }

        27, 65 -> {
            R.drawable.ic_home_swimming_bg
        }

        33, 34, 67, 68 -> {
            R.drawable.ic_home_indoor_bg
        }

        25, 26, 36, 37, 38, 39, 41, 42, 43, 44, 46, 72, 73, 74 -> {
            R.drawable.ic_home_indoor_bg
        }

        261,
        262,
        263,
        264,
        265,
        266,
        267,
        268,
        269,
        270,
        271,
        272,
        -> {
            R.drawable.ic_home_indoor_bg
        }

        else -> {
            R.drawable.ic_home_outdoor_bg
        }
    }


    /**
     * Converts a course type number to a sport type: 12 maps to 16, and every other value maps to
     * 261 + type. So 0 gives 261, 11 gives 272, 13 gives 274 and 41 gives 302. Without the special
     * case, 12 would give 273, which no table in this object lists. The input range is not
     * checked: 1001 gives 1262, which the other methods treat as a course type.
     */
    fun getCourseTypeToSportCourseId(type: Int): Int {
        return if (type == 12) {
            16
        } else {
            261 + type
        }
    }

    /**
     * 是课程
     */
    fun isCourse(sportData: SportData): Boolean {
        // Only the course name decides. TextUtils.isEmpty is true for null or zero length, so a
        // record with a null or zero-length name is not a course, whatever its type number.
        return !TextUtils.isEmpty(sportData.courseRecord.name)
    }


    /**
     * 视频原创课程
     */
    fun isOtherCourse(sportData: SportData): Boolean {
        // Either condition alone is enough: a type from 1262 up, or courseRecord.sourceType equal
        // to 1. This check is independent of isCourse, so a record with type 1262 or above passes
        // here even with an empty course name.
        return sportData.type >= 1262 || sportData.courseRecord.sourceType == 1
    }

    /**
     * 根据分类id获取
     */
    fun getSportIdFromCategoryID(categoryId: Int): List<Int> = when (categoryId) {

        // Category 0 gives an empty list rather than enumerating every type.
        0 -> {
            arrayListOf()
        }
        1001 -> {
            arrayListOf(256, 257, 17, 16, 59, 61, 62, 63)
        }
        1002 -> {
            arrayListOf(259)
        }
        1003 -> {
            arrayListOf(46, 47, 258)
        }
        1004 -> {
            arrayListOf(27, 65)
        }
        1005 -> {
            arrayListOf(23, 260)
        }
        1006 -> {
            // Holds the twelve types 261..272 followed by 274..302 in ascending order, 41 entries
            // in all. 273 and types from 1262 up are not included, although getSportCategoryID
            // places the latter in 1006.
            val out = arrayListOf(261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272)
            for (i in 274..302) {
                out.add(i)
            }
            out
        }

        else -> {
            // Any other ID comes back as a one-element list, matching getSportCategoryID, which
            // returns an uncategorised type unchanged. Example: 19 gives [19].
            arrayListOf(categoryId)
        }
    }

    /**
     * True for 16, 17, 18, 23, 28, 48, 51, 59, 61, 62, 63, 256, 257, 259 and 260. hasAvgPace tests
     * exactly the same set, so adding a type to one does not change the other.
     */
    fun hasAvgCadenceAndStride(sportType: Int): Boolean {
        return when (sportType) {
            16, 17, 18 -> true
            256, 257, 259 -> true
            23, 260 -> true
            28, 48 -> true
            51 -> true
            59 -> true
            61, 62, 63 -> true
            else -> false
        }
    }

    /**
     * 速度
     */
    fun hasAvgSpeed(sportType: Int): Boolean {
        // Accepts every type hasAvgPace accepts, plus the swim types 27 and 65 and the
        // cycling-category types 46, 47 and 258.
        return when (sportType) {
            23, 51, 59, 65, 27, 28 -> true
            16, 17, 18 -> true
            46, 47, 48 -> true
            61, 62, 63 -> true
            256, 257, 258, 259, 260 -> true
            else -> false
        }
    }

    /**
     * 总爬升
     */
    fun hasClimb(sportType: Int): Boolean {
        // Only 37, 256, 258 and 259 report climb. hasDecline uses the same list without 37, so 37
        // shows climb but no descent.
        return when (sportType) {
            37 -> {
                true
            }
            256 -> {
                true
            }
            258 -> {
                true
            }
            259 -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * 总下降
     */
    fun hasDecline(sportType: Int): Boolean {
        return when (sportType) {
            256 -> {
                true
            }
            258 -> {
                true
            }
            259 -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * True only for 1004, the category whose list in getSportIdFromCategoryID holds the two swim
     * types 27 and 65.
     */
    fun isSportSwimFromCategoryId(categoryId: Int): Boolean {
        return when (categoryId) {
            1004 -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * 配速
     */
    fun hasAvgPace(sportType: Int): Boolean {
        // Swim and cycling types are accepted by hasAvgSpeed but get no pace here.
        return when (sportType) {
            16, 17, 18 -> true
            256, 257, 259 -> true
            23, 260 -> true
            28, 48 -> true
            51 -> true
            59 -> true
            61, 62, 63 -> true
            else -> false
        }
    }

    /**
     * 有计算公里，返回true
     */
    fun hasSportKm(type: Int): Boolean {
        // Distance uses the hasAvgPace set without 260, plus 27, 65 and 258. Of the
        // cycling-category types, only 258 counts; 46 and 47 do not.
        return when (type) {
            259, 257, 258, 256 -> {
                true
            }
            16, 17, 18 -> {
                true
            }
            59, 61, 62, 63 -> {
                true
            }
            23 -> {
                true
            }
            51 -> {
                true
            }
            28, 48 -> {
                true
            }
            27, 65 -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Checks the same two codes, 27 and 65, that getSportCategoryID folds into 1004.
     */
    fun isSportSwim(type: Int): Boolean {
        return type == 65 || type == 27
    }

    /**
     * True for 0 and for categories 1001, 1002, 1003 and 1005. It is false for 1004 and 1006, and
     * for any raw type passed through as a category. Example: type 18 stays 18 as a category and
     * gets false here, although hasSportKm(18) is true; likewise the swim category is false while
     * hasSportKm(27) is true.
     */
    fun hasSportKmFromCategoryId(categoryId: Int): Boolean {
        return when (categoryId) {
            1002 -> {
                true
            }
            1005 -> {
                true
            }
            1001 -> {
                true
            }
            1003 -> {
                true
            }
            0 -> {
                true
            }
            else -> {
                false
            }
        }
    }

}

package com.tormeria.commponent.module.chatGpt

/**
 * Entries carry no explicit codes, so any use of ordinal or name depends on this order and
 * spelling.
 */
enum class ChatGptClassify {
    CLASSIFY_QUESTION,      //问问题
    CLASSIFY_HEALTH,        //健康计划
    CLASSIFY_SPORT,         //运动计划
    CLASSIFY_DIET,          //饮食计划
    CLASSIFY_VIDEO_SCRIPT,  //视频脚本
    CLASSIFY_RED_BOOK,      //小红书笔记
    CLASSIFY_REPORTS,       //汇报
    CLASSIFY_COMMERCE,      //商务
    CLASSIFY_TITLE,         //文章标题
    CLASSIFY_TRAVEL,        //旅游

    CLASSIFY_TIKTOK_SCRIPT, //抖音脚本
    CLASSIFY_INSTAGRAM,     //instagram
    CLASSIFY_FACEBOOK_WORDS, //facebook

    CLASSIFY_TRANSLATE,      //翻译
}

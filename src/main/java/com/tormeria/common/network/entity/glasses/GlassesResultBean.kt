/*
 * Holds one glasses result message: a status, nullable content that is text or a URL depending on
 * dataType, the session it belongs to, the question text, the source language id and the speaker
 * role.
 */
package com.tormeria.common.network.entity.glasses

/**
 * As a data class it gets generated equals, hashCode, copy and componentN functions over all seven
 * constructor properties.
 */
data class GlassesResultBean(val status:Int,
                             val content:String?,
                             val sessionId:String,
                             /**
                                问题文本
                              */
                             val problemText:String,
                             /**
                                翻译文本的源语言
                              */
                             val languageId:Int,
                             /**
                              * 数据类型，1文本类型(content为文本)，2线上数据类型(content为url)，
                              */
                             val dataType:Int,
                             /**
                              * 角色：
                              * -1用户被打断
                              * 0默认
                              * 1智能助手
                              * 2用户
                              * 3翻译接口(兼容同声传译)
                              * 4翻译接口：退出翻译时返回
                              */
                             val role :Int)

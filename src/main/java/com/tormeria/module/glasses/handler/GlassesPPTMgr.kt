package com.tormeria.module.glasses.handler

import com.tormeria.module.glasses.activity.chatfile.GlassesPPTActivity

/**
 * AI PPT：问答文件（类型 0）的录音识别、提问和流式回答，与 GlassesWritingMgr 同一流程
 */
object GlassesPPTMgr : GlassesWritingMgr(0, GlassesPPTActivity::class.java, "GlassesPPTMgr")

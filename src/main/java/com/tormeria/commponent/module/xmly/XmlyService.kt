package com.tormeria.commponent.module.xmly

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 喜马拉雅SDK服务接口
 * 定义了喜马拉雅SDK的核心功能方法
 */
interface XmlyService : IProvider {

 fun initXmly()
 fun checkUserInfo(extendInfo:String)
 /**
  * 打开当前页面
  */
 fun open(extendInfo: String)

 /**
  * 停止当前状态
  */
 fun stop()
 /**
  * 播放指定内容
  * @param albumId 专辑ID
  * @param trackId 音轨ID
  */
 fun play(albumId: String, trackId: String)

 /**
  * 按关键字查询
  */
 fun queryKey(keyTxt: String)

 /**
  * 处理SDK初始化成功事件
  */
 fun initSuccess()

 fun getIndexPageUrl(): String

 fun handlerAppLLmData(data: String)

 /**
  * 根据参数跳转对应的页面
  */
 fun jumpParamsUrl(url: String)
}

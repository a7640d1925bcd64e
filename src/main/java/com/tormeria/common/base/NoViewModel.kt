package com.tormeria.common.base

/**
 * 不需要业务 ViewModel 的页面使用的空 ViewModel
 */
class NoViewModel : BaseViewModel()

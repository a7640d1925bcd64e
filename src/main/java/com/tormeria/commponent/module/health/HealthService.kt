package com.tormeria.commponent.module.health

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 健康数据服务接口
 */
interface HealthService : IProvider

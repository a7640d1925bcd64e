/*
 * Adapts an RxJava Observer of BaseResult into two overridable callbacks: each emitted result goes
 * to onSuccess or onFail, and each stream error goes to onFail with code -1; subscription and
 * completion do nothing.
 */
package com.tormeria.common.network

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer 封装基类，支持泛型 <T>
 * 处理 BaseResult<T> 的成功与失败
 */
abstract class BaseObserver<T> :  Observer<BaseResult<T>> {

    /** 订阅开始时调用 */
    override fun onSubscribe(d: Disposable) {
    }

    /** 请求返回时调用 */
    override fun onNext(result: BaseResult<T>) {
        // A result with code 200 but null data is still treated as a failure.
        if (result.isSuccess() && result.data != null) {
            onSuccess(result.data)
        } else {
            onFail(result.code, result.msg)
        }
    }

    /** 请求出错时调用 */
    override fun onError(e: Throwable) {
        onFail(-1, e.message ?: "")
    }

    override fun onComplete() {
        // 可选：流程结束回调
    }

    /** 请求成功回调 */
    open fun onSuccess(data: T?) {
        // 子类可重写
    }

    /** 请求失败回调 */
    open fun onFail(code: Int, msg: String) {
        // 子类可重写
    }
}

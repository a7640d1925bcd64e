/*
 * Runs request code in coroutines on viewModelScope and funnels every failure into one error path,
 * while exposing one-shot UI events through SingleLiveEvent. launchGo and launchOnlyResult both
 * optionally fire showDialog before the coroutine starts, run the block on Dispatchers.IO, and
 * hand it to handleException. handleException converts any non-cancellation throwable through
 * ExceptionHandle into a ResponseThrowable for the error lambda, then runs the
 * dismiss-and-complete lambda in finally. Subclasses reach the view through defUI, whose events
 * BaseActivity/BaseFragment observe.
 */
package com.tormeria.common.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormeria.common.network.IBaseResponse
import com.tormeria.common.temp.ExceptionHandle
import com.tormeria.common.temp.Message
import com.tormeria.common.temp.ResponseThrowable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel 基类：UI 事件（加载框、Toast、Message）和协程请求封装。
 * 作为 LifecycleObserver 由 BaseActivity/BaseFragment 注册。
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Uses the runtime subclass's simple name, so each concrete ViewModel gets its own tag.
     */
    val TAG: String = javaClass.simpleName

    /**
     * Created on first access, so a ViewModel that never touches UI events never builds the
     * LiveData objects.
     */
    val defUI: UIChange by lazy { UIChange() }

    /** 主线程协程 */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }

    /** IO 线程协程 */
    fun launchIO(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO) { block() }

    /**
     * 运行 block，异常统一转为 ResponseThrowable 交给 error
     * @param isShowDialog 为 true 时请求期间显示加载框
     */
    fun launchGo(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(ResponseThrowable) -> Unit = {
            defUI.toastEvent.postValue("${it.code}:${it.errMsg}")
        },
        complete: suspend CoroutineScope.() -> Unit = {},
        isShowDialog: Boolean = false
    ): Job {
        // Fired on the calling thread before launching, so the dialog request is queued before any
        // IO work starts; call() chooses setValue or postValue by thread.
        if (isShowDialog) defUI.showDialog.call()
        return launchUI {
            handleException(
                { withContext(Dispatchers.IO) { block() } },
                { error(it) },
                {
                    // dismissDialog fires whether or not a dialog was shown, because this lambda
                    // runs in finally on success, error or cancellation alike.
                    defUI.dismissDialog.call()
                    complete()
                }
            )
        }
    }

    /**
     * 只关心请求成功的数据：code 不为成功时以 ResponseThrowable(response) 走 error
     */
    fun <T> launchOnlyResult(
        block: suspend CoroutineScope.() -> IBaseResponse<T>,
        success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit = {
            defUI.toastEvent.postValue("${it.code}:${it.errMsg}")
        },
        complete: () -> Unit = {},
        isShowDialog: Boolean = false
    ): Job {
        if (isShowDialog) defUI.showDialog.call()
        return launchUI {
            handleException(
                {
                    val response = withContext(Dispatchers.IO) { block() }
                    // A non-success response is thrown so it takes the same error route as a
                    // network exception, with the response wrapped for its code and message.
                    if (!response.isSuccess()) throw ResponseThrowable(response)
                    // Runs back on viewModelScope's main dispatcher, since only block() was moved
                    // to IO.
                    success(response.data())
                },
                { error(it) },
                {
                    defUI.dismissDialog.call()
                    complete()
                }
            )
        }
    }

    private suspend fun handleException(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(ResponseThrowable) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) {
        // coroutineScope ties block, error and complete to one scope, so complete runs only after
        // block and any children it started have finished or failed.
        kotlinx.coroutines.coroutineScope {
            try {
                block()
            } catch (e: Throwable) {
                // Cancellation is rethrown rather than reported, so clearing the ViewModel does
                // not produce an error toast; finally still runs complete.
                if (e is kotlinx.coroutines.CancellationException) throw e
                error(ExceptionHandle.handleException(e))
            } finally {
                complete()
            }
        }
    }

    /** UI 事件 */
    inner class UIChange {
        val showDialog by lazy { SingleLiveEvent<String?>() }
        val dismissDialog by lazy { SingleLiveEvent<Void?>() }
        val toastEvent by lazy { SingleLiveEvent<String>() }
        val msgEvent by lazy { SingleLiveEvent<Message>() }
    }

    /**
     * 只分发一次的 LiveData：setValue 后仅通知一次观察者，call() 发送空事件。
     */
    class SingleLiveEvent<T> : MutableLiveData<T>() {
        /**
         * True between a setValue and the first observer that consumes it.
         */
        private val pending = AtomicBoolean(false)

        override fun observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in T>) {
            super.observe(owner) { t ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
        }

        override fun setValue(value: T?) {
            // Set before super.setValue because dispatch to observers happens synchronously inside
            // it; postValue also ends in this override on the main thread.
            pending.set(true)
            super.setValue(value)
        }

        /** 发送一次空事件；任意线程可调用 */
        fun call() {
            // On the main thread the event is set at once; from any other thread it goes through
            // postValue.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                value = null
            } else {
                postValue(null)
            }
        }
    }
}

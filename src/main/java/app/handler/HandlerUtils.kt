/*
 * Builds Android Handlers, asynchronous or not, and wraps them in HandlerDispatchers. The main
 * dispatcher is built once, when the object initializes, around an asynchronous Handler on the
 * main Looper. createDispatcher wraps any given Handler under a name.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerUtils {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any Throwable during creation leaves this null instead of failing the object's
     * initialization, so callers must handle null.
     */
    @JvmField
    val mainDispatcher: HandlerDispatcher? = try {
        HandlerDispatcherImpl(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }

    // Asynchronous handlers: createAsync on API 28+, otherwise the hidden three-argument constructor
    @JvmStatic
    fun createHandler(
        looper: Looper, async: Boolean
    ): Handler {
        if (!async)
            return Handler(looper)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java, Boolean::class.java
            )
        } catch (e: NoSuchMethodException) {
            // When that constructor is absent, a plain synchronous Handler is returned instead.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }

    @JvmStatic
    fun createDispatcher(handler: Handler, name: String): HandlerDispatcher =
        HandlerDispatcherImpl(handler, name)
}

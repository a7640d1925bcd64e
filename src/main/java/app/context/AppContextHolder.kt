/*
 * Resolves the application context by reflection on first use and caches it for later calls.
 */
package app.context

import android.annotation.SuppressLint
import android.content.Context

/**
 * The application context, taken from the process's current ActivityThread.
 */
object AppContextHolder {
    @Volatile
    private var context: Context? = null

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getContext(): Context? {
        context?.let { return it }
        // A failure yields null, which leaves the cache empty, so the next call tries again.
        val app = runCatching {
            Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as Context?
        }.getOrNull()
        context = app
        return app
    }
}

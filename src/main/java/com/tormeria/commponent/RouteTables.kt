package com.tormeria.commponent

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Puts ARouter's route tables in place by name. ARouter finds them by scanning the app's dex files,
 * and where it runs without dex files (on the JVM) it finds none, so every path misses. The tables
 * are the classes arouter-compiler writes in the build (module name "app", see the pom) and the
 * ones arouter-api ships for its own services ("arouterapi"). They go through
 * LogisticsCenter.register, the path ARouter's register plugin fills in at build time.
 * Registering a table ARouter already loaded puts the same entries again, so it does no harm.
 */
internal object RouteTables {

    private const val ROUTES_PACKAGE = "com.alibaba.android.arouter.routes"
    private val MODULES = arrayOf("app", "arouterapi")
    private val KINDS = arrayOf("Root", "Interceptors", "Providers")

    @Volatile
    private var registered = false

    @JvmStatic
    fun register() {
        if (registered) return
        synchronized(this) {
            if (registered) return
            val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
            register.isAccessible = true
            for (module in MODULES) {
                for (kind in KINDS) {
                    val className = "$ROUTES_PACKAGE.ARouter\$\$$kind\$\$$module"
                    if (exists(className)) {
                        register.invoke(null, className)
                    }
                }
            }
            registered = true
            restartInterceptors()
        }
    }

    private fun exists(className: String): Boolean {
        return try {
            Class.forName(className, false, RouteTables::class.java.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * ARouter.init looks up its interceptor service right away; when the tables were not there yet
     * that lookup missed, and page navigation (which runs the interceptors) would fail. It is done
     * again now that the tables are in.
     */
    private fun restartInterceptors() {
        val router = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        val hasInit = ARouter::class.java.getDeclaredField("hasInit").apply { isAccessible = true }
        val interceptorService = router.getDeclaredField("interceptorService").apply { isAccessible = true }
        if (hasInit.getBoolean(null) && interceptorService.get(null) == null) {
            router.getDeclaredMethod("afterInit").apply { isAccessible = true }.invoke(null)
        }
    }
}

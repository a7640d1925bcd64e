/*
 * Runs bitmap filter jobs on a thread pool and passes finished results to a TaskDropListener in
 * the order the jobs were added. addFilter queues a FilterTask under the manager lock and then
 * starts it. Each task reports to filterListener exactly once, through success, failure or
 * timeout. Success drains the queue if the task is at its head, while failure or timeout removes
 * the task and then drains. Draining stops at the first task without a result, so a slow head task
 * holds back every later finished task.
 */
package app.filter

import android.graphics.Bitmap
import android.graphics.Matrix
import app.context.AppContextHolder
import app.effects.IceBitmapFilterParams
import app.imaging.IceBitmapFilterApplier
import app.logging.Logger
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

class BitmapFilterManager(private val receiver: TaskDropListener) {

    private val lock = ReentrantLock()
    /**
     * Insertion order is delivery order; read and changed only under the manager lock.
     */
    private val tasks = mutableListOf<FilterTask>()
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * These callbacks run on whichever thread finished the task (executor, timer, or the caller of
     * addFilter) while that task's own lock is held.
     */
    private val filterListener = object : FilterCallback {
        override fun onTimeout(task: FilterTask) {
            logMessage("onBitmapFilterTimeout createTime ${task.getCreateTime()}")
            removeTask(task)
        }

        override fun onSuccess(task: FilterTask) {
            onFirstCompleted(task)
        }

        override fun onFail(task: FilterTask) {
            logMessage("onBitmapFilterFail createTime ${task.getCreateTime()}")
            removeTask(task)
        }
    }

    inner class FilterTask(
        private val bitmap: Bitmap,
        private val createTime: Long,
        private val rotate: Boolean,
        private val rotation: Float,
        private val onBitmapFilter: FilterCallback,
        private val filterType: Int
    ) {
        /**
         * Set only in complete, so a non-null value marks a successful task, which dropUnfinished
         * relies on.
         */
        private var result: Bitmap? = null

        fun isRotate() = rotate
        fun getCreateTime() = createTime
        fun getFilterType() = filterType
        fun getResult() = result

        private val contextLazy = lazy { AppContextHolder.getContext() }
        private val filterLazy = lazy {
            IceBitmapFilterParams().apply {
                setRadius(3.0f)
                setStrength(4.0f)
            }
        }

        /**
         * Guards finished so only one of complete, fail or the timeout ever reports; tryLock makes
         * a racing second finisher return instead of waiting.
         */
        private val lock = ReentrantLock()
        private var finished = false
        private var timer: Timer? = null

        // Reports a timeout unless the task has already finished or failed.
        private val timeoutTask = object : TimerTask() {
            override fun run() {
                // The lock is busy only while another path is finishing the task, so this run just
                // cancels itself.
                if (!lock.tryLock()) {
                    runCatching { cancel() }
                    return
                }
                if (!finished) {
                    finished = true
                    onBitmapFilter.onTimeout(this@FilterTask)
                }
                // The timer is scheduled with a period, so without these cancels it would keep
                // firing every second.
                runCatching { cancel(); timer?.cancel() }
                lock.unlock()
            }
        }

        private fun fail() {
            if (!lock.tryLock()) return
            if (finished) { lock.unlock(); return }
            finished = true
            runCatching { timeoutTask.cancel(); timer?.cancel() }
            onBitmapFilter.onFail(this)
            lock.unlock()
        }

        private fun complete(bitmap: Bitmap) {
            if (!lock.tryLock()) return
            if (finished) { lock.unlock(); return }
            finished = true
            runCatching { timeoutTask.cancel(); timer?.cancel() }
            // Only a positive rotation rotates; zero or a negative value keeps the bitmap as
            // given.
            result = if (rotation > 0) rotateBitmap(bitmap, rotation) else bitmap
            onBitmapFilter.onSuccess(this)
            lock.unlock()
        }

        private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
            val matrix = Matrix().apply { postRotate(degrees) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        private fun submitFilter() {
            executor.submit { applyFilter() }
        }

        private fun applyFilter() {
            try {
                val applier = IceBitmapFilterApplier(contextLazy.value)
                applier.setParams(filterLazy.value)
                applier.setSource(bitmap)
                val result = applier.apply()
                // A null output from the applier counts as a failure, just like a thrown error.
                if (result != null) complete(result) else fail()
            } catch (_: Throwable) {
                fail()
            }
        }

        private fun scheduleTimeout() {
            val t = Timer()
            timer = t
            // The first run comes 300 ms after start and marks the task finished, so a filter
            // slower than that always ends as a timeout.
            t.schedule(timeoutTask, 300, 1000L)
        }

        fun start() {
            if (rotate) {
                scheduleTimeout()
                submitFilter()
            } else {
                // Without rotate there is no filter and no timer; the task succeeds synchronously
                // inside start.
                complete(bitmap)
            }
        }
    }

    private fun removeTask(task: FilterTask) {
        lock.lock()
        tasks -= task
        dropUnfinished()
        lock.unlock()
    }

    private fun onFirstCompleted(task: FilterTask) {
        lock.lock()
        val head = tasks.firstOrNull()
        // Tasks are matched by createTime only. If A and B are queued and B finishes first,
        // nothing is delivered yet; when A finishes, A and then B are delivered.
        if (head?.getCreateTime() == task.getCreateTime()) {
            dropUnfinished()
        }
        lock.unlock()
    }

    // Hands the leading tasks that already have a result to the receiver, in order, and removes
    // them from the queue.
    private fun dropUnfinished() {
        // ReentrantLock lets this be called from removeTask and onFirstCompleted, which already
        // hold the lock.
        lock.lock()
        val dropped = mutableListOf<FilterTask>()
        for (task in tasks) {
            if (task.getResult() == null) break
            dropped += task
            receiver.onTaskDropped(task)
        }
        tasks.removeAll(dropped.toSet())
        lock.unlock()
    }

    interface TaskDropListener {
        fun onTaskDropped(task: FilterTask)
    }

    interface FilterCallback {
        fun onTimeout(task: FilterTask)
        fun onSuccess(task: FilterTask)
        fun onFail(task: FilterTask)
    }

    private fun logMessage(message: String) {
        Logger.error("FilterManager", message)
    }

    fun addFilter(bitmap: Bitmap, rotate: Boolean, rotation: Float, filterType: Int) {
        val task = FilterTask(
            bitmap = bitmap,
            createTime = System.currentTimeMillis(),
            rotate = rotate,
            rotation = rotation,
            onBitmapFilter = filterListener,
            filterType = filterType
        )
        lock.lock()
        tasks += task
        lock.unlock()
        // The task is added before start, so even the synchronous completion of an unrotated task
        // finds itself in the queue.
        task.start()
    }
}

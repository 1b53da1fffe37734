/*
 * A coroutine dispatcher that runs blocks on its own CoroutineScheduler, which is built from the
 * four pool settings. All three dispatch paths first hand the block to that scheduler. If the
 * scheduler throws RejectedExecutionException, the block goes to DefaultExecutor instead, so it
 * still runs. The executor property and close() both act on the current scheduler field.
 */
package app.coroutine.dispatch

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.scheduling.CoroutineScheduler

open class SchedulerDispatcher(@JvmField val corePoolSize: Int,
                               @JvmField val maxPoolSize: Int,
                               @JvmField val idleWorkerKeepAliveNs: Long,
                               @JvmField val schedulerName: String) : ExecutorCoroutineDispatcher() {

    /**
     * Fills in the keep-alive time from DispatcherDefaults, so callers who use this form can set
     * only the pool sizes and the name.
     */
    constructor(corePoolSize: Int = DispatcherDefaults.CORE_POOL_SIZE,
                maxPoolSize: Int = DispatcherDefaults.MAX_POOL_SIZE,
                schedulerName: String = "DefaultDispatcher") :
            this(corePoolSize, maxPoolSize, DispatcherDefaults.IDLE_WORKER_KEEP_ALIVE_NS, schedulerName)

    /**
     * Built during construction from the fields above. Because it is a var, reassigning it changes
     * where executor, dispatch, dispatchYield, dispatchTask and close() all go.
     */
    @JvmField
    var scheduler: CoroutineScheduler = createScheduler()

    override val executor: Executor
        get() = scheduler

    override fun close() {
        scheduler.close()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        try {
            scheduler.dispatch(block)
        } catch (e: RejectedExecutionException) {
            // the scheduler rejected the block, fall back to the default executor
            DefaultExecutor.dispatch(context, block)
        }

    /**
     * This is the yield path: tailDispatch = true goes to the scheduler, and a rejection falls
     * back to DefaultExecutor's own yield handling rather than its plain dispatch.
     */
    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        try {
            scheduler.dispatch(block, tailDispatch = true)
        } catch (e: RejectedExecutionException) {
            // the scheduler rejected the block, fall back to the default executor
            DefaultExecutor.dispatchYield(context, block)
        }

    fun createScheduler() = CoroutineScheduler(
        corePoolSize,
        maxPoolSize,
        idleWorkerKeepAliveNs,
        schedulerName
    )

    /**
     * Takes an explicit TaskContext. On rejection, scheduler.createTask wraps the block with that
     * same context before DefaultExecutor queues it, so the context goes along with the block.
     */
    fun dispatchTask(block: Runnable, task: TaskContext, tailDispatch: Boolean) {
        try {
            scheduler.dispatch(block, task, tailDispatch)
        } catch (e: RejectedExecutionException) {
            // the scheduler rejected the block, queue it on the default executor instead
            DefaultExecutor.enqueue(scheduler.createTask(block, task))
        }
    }
}

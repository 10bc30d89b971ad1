package app.timeout

import fj.d0_2
import fj.g_2
import fj.m_2
import java.util.concurrent.atomic.AtomicInteger

/**
 * A delegating source that knows how to interrupt to the thread from which it was created. THe most
 * common use case is if the thread from which is created is blocked reading, the owner of the
 * instance can interrupt the thread to release the resources.
 *
 *  This class is thread safe.
 *
 * @param continuation The continuation containing the job where this object is attached.
 * @param delegate The source to which we want to proxy the read data attempts.
 */
@PublishedApi
internal class InterruptibleSource
constructor(
    continuation: kotlinx.coroutines.CancellableContinuation<*>,
    delegate: d0_2
) : m_2(delegate), (Throwable?) -> Unit {

    /**
     * The interruption state. Possible values are:
     *
     * 0: Set by [setReading] with `true`.
     * 1: Initial state, set by [setReading] with `false`.
     * 2: Set by [finish]; no interruption follows.
     * 3: An interruption is pending.
     * 4: The caller thread is being interrupted.
     * 5: The caller thread was interrupted.
     */
    private val mutatedBy = AtomicInteger(1)

    // Captured at construction, so only the creating thread is interrupted; Thread.interrupted()
    // below clears the flag of whichever thread runs it.
    private val callerThread = Thread.currentThread()

    init {
        continuation.invokeOnCancellation(this)
        // Keeps 3, 4 or 5 if the state already moved during the registration above; any value
        // other than 1, 3, 4 or 5 throws.
        do {
            val state = mutatedBy.get()
            if (state != 1) {
                if (state != 3 && state != 4 && state != 5) illegalState(state)
                break
            }
        } while (!mutatedBy.compareAndSet(state, 1))
    }

    override fun read(
        sink: g_2,
        byteCount: Long
    ): Long {
        try {
            // Moves 0 or 1 to 0; if an interruption is pending (3), it is delivered here instead.
            setReading(true)
            return super.read(sink, byteCount)
        } finally {
            // Runs even when the read throws, so after a read the state is 1 unless an
            // interruption took over.
            setReading(false)
        }
    }

    /**
     * Called by the continuation this source was registered with.
     */
    override fun invoke(expiredTimeout: Throwable?) {
        while (true) {
            when (val state = mutatedBy.get()) {
                0 -> { /* Interrupt the caller thread right away */
                    // The compare-and-set lets only one thread call interrupt(); others spin on 4
                    // until the state becomes 5.
                    if (!mutatedBy.compareAndSet(state, 4)) continue
                    callerThread.interrupt()
                    mutatedBy.set(5)
                }
                1 -> { /* Mark the interruption as pending */
                    if (!mutatedBy.compareAndSet(state, 3)) continue
                }
                2, 3, 4, 5 -> { /* Finished or already interrupting, so does nothing */
                }
                else -> illegalState(state)
            }
            return
        }
    }

    /**
     * Marks the source as finished, clearing the interrupt flag if the caller thread was interrupted.
     */
    internal fun finish() {
        while (true) {
            when (val state = mutatedBy.get()) {
                // Moving to 2 makes later invoke calls do nothing; 2 throws, so calling finish
                // twice fails.
                0, 1, 3 -> if (!mutatedBy.compareAndSet(state, 2)) continue
                // Another thread is interrupting; wait for it to finish.
                4 -> continue
                // Clears the interrupt this source delivered so it does not reach later blocking
                // calls; the state stays 5.
                5 -> Thread.interrupted()
                else -> illegalState(state)
            }
            return
        }
    }

    /**
     * Updates the read state and delivers a pending interruption.
     *
     * @param from `true` before a read starts, `false` after it ends.
     */
    private fun setReading(
        from: Boolean
    ) {
        while (true) {
            when (val state = mutatedBy.get()) {
                // true stores 0, false stores 1.
                0, 1 -> if (!mutatedBy.compareAndSet(state, if (from) 0 else 1)) continue
                // An interruption is pending, so deliver it now.
                3 -> {
                    if (!mutatedBy.compareAndSet(state, 4)) continue
                    callerThread.interrupt()
                    mutatedBy.set(5)
                }
                // Another thread is interrupting; wait for it to finish.
                4 -> continue
                // The state stays 5, so every later call clears the current thread's interrupt
                // flag again.
                5 -> Thread.interrupted()
                else -> illegalState(state)
            }
            return
        }
    }

    private fun illegalState(mutatedBy: Int): Nothing {
        throw IllegalStateException("Illegal state: $mutatedBy")
    }
}

package worker

/** Settings the resident service gives its notification work when its timer starts. */
object NotifyWorker {
    /** Priority of the resident notifications (0: default). */
    @Volatile
    private var priority = 0

    /** Delay of a push, in seconds. */
    @Volatile
    private var delaySeconds = 0

    /**
     * The fields are volatile, so a value set here is seen by other threads without a lock.
     */
    fun setPriority(priority: Int) {
        this.priority = priority
    }

    fun setDelay(seconds: Int) {
        delaySeconds = seconds
    }
}

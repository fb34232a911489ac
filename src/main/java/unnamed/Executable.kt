package unnamed

/** A VIP page's start: [execute] runs its one-off work, its refresh and its delayed player start, in that order. */
interface Executable {
    fun executeOnce() {}

    fun executeLoop() {}

    fun startPlayerDelayed() {}

    fun execute() {
        executeOnce()
        executeLoop()
        startPlayerDelayed()
    }
}

// Stand-in for Compose runtime's Snapshot (renamed androidx.compose.d.g.i): the current snapshot of this thread and its read observer.
package androidx.compose.d.g

class i(private val readObserver: ((Any) -> Unit)?) {
    fun p(): ((Any) -> Unit)? = readObserver

    companion object c {
        private val current = ThreadLocal<i?>()

        fun c(): i? = current.get()

        /** Makes current a snapshot that observes no reads, and returns it. */
        fun a(previous: i?): i = i(null).also { current.set(it) }

        /** Restores previous as the current snapshot once the non-observable one is done. */
        fun a(previous: i?, nonObservable: i?, observer: ((Any) -> Unit)?) = current.set(previous)
    }
}

// Stand-in for Compose UI's observeReads (renamed androidx.compose.e.p.ar.a), on the Compose runtime's snapshot system:
// runs block, and calls the node's i() once a state that block read changes.
package androidx.compose.e.p

import androidx.compose.e.s.c
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot

object ar {
    fun <T> a(node: T, block: () -> Unit) where T : c, T : aq {
        val reads = HashSet<Any>()
        Snapshot.observe(readObserver = { reads += it }, block = block)
        lateinit var handle: ObserverHandle
        handle = Snapshot.registerApplyObserver { changed, _ ->
            if (changed.any { it in reads }) {
                handle.dispose()
                node.i()
            }
        }
    }
}

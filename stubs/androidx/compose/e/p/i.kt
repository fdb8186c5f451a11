// Stand-in for Compose UI's currentValueOf (renamed androidx.compose.e.p.i.a): the value the host provides to the node.
package androidx.compose.e.p

import androidx.compose.e.s.c
import androidx.compose.runtime.CompositionLocal

object i {
    @Suppress("UNCHECKED_CAST")
    fun <T> a(node: h, key: CompositionLocal<T>): T = (node as c).provided.getValue(key) as T
}

// Stand-in for Compose UI's currentValueOf (renamed androidx.compose.e.p.i.a): the value provided to the node, else the default.
package androidx.compose.e.p

import androidx.compose.d.v
import androidx.compose.e.s.c

object i {
    @Suppress("UNCHECKED_CAST")
    fun <T> a(node: h, key: v<T>): T = ((node as c).provided[key] ?: key.defaultValue()) as T
}

// Stand-in for Compose UI's Offset (renamed androidx.compose.e.h.e): a point, and helpers on offsets packed in a Long.
package androidx.compose.e.h

import androidx.compose.e.highFloat
import androidx.compose.e.lowFloat
import androidx.compose.e.packFloats

class e(val packed: Long) {
    companion object a {
        fun a(): Long = 0L

        fun a(x: Long, y: Long): Long = packFloats(x.highFloat - y.highFloat, x.lowFloat - y.lowFloat)

        fun c(x: Long, y: Long): Boolean = x == y
    }
}

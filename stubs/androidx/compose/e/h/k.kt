// Stand-in for Compose UI's Size (renamed androidx.compose.e.h.k): helpers on sizes packed in a Long.
package androidx.compose.e.h

import androidx.compose.e.highFloat
import androidx.compose.e.lowFloat
import androidx.compose.e.packFloats
import kotlin.math.abs
import kotlin.math.min

class k private constructor() {
    companion object a {
        fun a(): Long = 0L

        fun b(size: Long): Float = min(abs(size.highFloat), abs(size.lowFloat))

        fun a(size: Long, factor: Float): Long = packFloats(size.highFloat * factor, size.lowFloat * factor)

        fun f(packed: Long): Long = packed
    }
}

// Stand-in for Compose UI's GraphicsLayer (renamed androidx.compose.e.i.d.c): keeps what was recorded into it and its outline.
package androidx.compose.e.i.d

import androidx.compose.e.h.g
import androidx.compose.e.highFloat
import androidx.compose.e.i.l
import androidx.compose.e.lowFloat

class c {
    private var released = false
    var recording: l? = null
    var outline: g? = null

    fun n(): Boolean = released

    fun release() {
        released = true
        recording = null
    }

    companion object {
        /** Sets a rect outline; mask bit 1 takes the default top-left, the origin. */
        fun a(layer: c, topLeft: Long, size: Long, mask: Int, marker: Any?) {
            val origin = if (mask and 1 != 0) 0L else topLeft
            layer.outline = g(origin.highFloat, origin.lowFloat, origin.highFloat + size.highFloat, origin.lowFloat + size.lowFloat)
        }
    }
}

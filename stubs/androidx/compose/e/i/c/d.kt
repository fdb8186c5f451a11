// Stand-in for Compose UI's DrawContext (renamed androidx.compose.e.i.c.d): the canvas, the size and the transform of a draw.
package androidx.compose.e.i.c

import androidx.compose.e.i.l

class d(var canvas: l, private var size: Long) {
    private val transform = h(this)

    fun a(): l = canvas

    fun b(): Long = size

    fun a(size: Long) {
        this.size = size
    }

    fun c(): h = transform
}

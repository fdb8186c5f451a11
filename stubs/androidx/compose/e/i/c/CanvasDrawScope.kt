// Host side of the Compose UI stand-in: a content draw scope over a recording canvas, as a host hands one to a node's draw.
package androidx.compose.e.i.c

import androidx.compose.e.highInt
import androidx.compose.e.i.l
import androidx.compose.e.lowInt
import androidx.compose.e.packFloats
import androidx.compose.e.z.s

class CanvasDrawScope(
    canvas: l,
    size: Long,
    private val density: Float = 1f,
    private val content: f.() -> Unit = {},
) : c {
    private val context = d(canvas, size)

    override fun c(): Float = density

    override fun d(): Float = 1f

    override fun e(): d = context

    override fun b(): s = s.Ltr

    override fun a() = content()

    /** Draws block into a new canvas that the layer keeps, with this scope's context pointed at it meanwhile. */
    override fun a(layer: androidx.compose.e.i.d.c, size: Long, block: f.() -> Unit) {
        val recording = l()
        val canvas = context.canvas
        val savedSize = context.b()
        context.canvas = recording
        context.a(packFloats(size.highInt.toFloat(), size.lowInt.toFloat()))
        try {
            block()
        } finally {
            context.canvas = canvas
            context.a(savedSize)
        }
        layer.recording = recording
    }
}

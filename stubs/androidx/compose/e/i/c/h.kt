// Stand-in for Compose UI's DrawTransform (renamed androidx.compose.e.i.c.h): changes the transform and clip of a draw context's canvas.
package androidx.compose.e.i.c

import androidx.compose.e.h.g
import androidx.compose.e.highFloat
import androidx.compose.e.i.l
import androidx.compose.e.lowFloat

class h(private val context: d) {
    val size: Long
        get() = context.b()

    fun a(x: Float, y: Float) {
        context.a().concat(l.identity().apply { this[12] = x; this[13] = y }, "translate($x, $y)")
    }

    fun a(sx: Float, sy: Float, pivot: Long) {
        val px = pivot.highFloat
        val py = pivot.lowFloat
        val m = l.identity().apply { this[0] = sx; this[5] = sy; this[12] = px - sx * px; this[13] = py - sy * py }
        context.a().concat(m, "scale($sx, $sy) about ($px, $py)")
    }

    fun a(matrix: FloatArray) {
        context.a().concat(matrix, if (matrix.contentEquals(l.identity())) "transform(identity)" else "transform(${matrix.joinToString()})")
    }

    /**
     * The op is ignored here, unlike Compose, where a difference op cuts the rect out.
     */
    fun a(left: Float, top: Float, right: Float, bottom: Float, op: Int) {
        context.a().clip(g(left, top, right, bottom))
    }

    companion object {
        /** clipRect with defaults: each bit of mask set takes that argument's default (the whole size, intersect). */
        fun a(transform: h, left: Float, top: Float, right: Float, bottom: Float, op: Int, mask: Int, marker: Any?) {
            transform.a(
                if (mask and 1 != 0) 0f else left,
                if (mask and 2 != 0) 0f else top,
                if (mask and 4 != 0) transform.size.highFloat else right,
                if (mask and 8 != 0) transform.size.lowFloat else bottom,
                if (mask and 16 != 0) 1 else op,
            )
        }
    }
}

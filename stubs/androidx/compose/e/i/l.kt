// Stand-in for Compose UI's Canvas (renamed androidx.compose.e.i.l): keeps the current transform and records what is done to it.
package androidx.compose.e.i

import androidx.compose.e.h.g

class l {
    /** What was done to this canvas, in order; rects are given in this canvas's space. */
    val log = mutableListOf<String>()
    private var matrix = identity()
    private val saved = ArrayDeque<FloatArray>()

    fun a() {
        saved.addLast(matrix.copyOf())
        log += "save"
    }

    fun b() {
        matrix = saved.removeLast()
        log += "restore"
    }

    fun a(bounds: g, paint: ar) {
        saved.addLast(matrix.copyOf())
        log += "saveLayer ${N.a(matrix, bounds)}"
    }

    /** Host side: concatenates m to the current transform. */
    fun concat(m: FloatArray, what: String) {
        matrix = FloatArray(16) { i -> (0 until 4).sumOf { k -> (matrix[k * 4 + i % 4] * m[i / 4 * 4 + k]).toDouble() }.toFloat() }
        log += what
    }

    /**
     * This only logs: later draws are not narrowed, unlike Compose's canvas clip.
     */
    fun clip(bounds: g) {
        log += "clipRect ${N.a(matrix, bounds)}"
    }

    fun draw(what: String, bounds: g?) {
        log += if (bounds == null) what else "$what ${N.a(matrix, bounds)}"
    }

    fun drawLayer(layer: androidx.compose.e.i.d.c) {
        log += "drawLayer" + (layer.outline?.let { " ${N.a(matrix, it)}" } ?: "")
        layer.recording?.log?.forEach { log += "  $it" }
    }

    companion object {
        fun identity() = FloatArray(16) { if (it % 5 == 0) 1f else 0f }
    }
}

// Stand-in for Compose UI's Rect (renamed androidx.compose.e.h.g).
package androidx.compose.e.h

import androidx.compose.e.highFloat
import androidx.compose.e.lowFloat
import androidx.compose.e.packFloats

/**
 * Edges of a rect; toString prints a bare (l, t, r, b), unlike Compose's Rect.fromLTRB(...) form.
 */
data class g(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    fun a(): Float = left

    fun b(): Float = top

    fun c(): Float = right

    fun d(): Float = bottom

    fun e(): Long = packFloats(right - left, bottom - top)

    fun h(): Long = packFloats(left, top)

    fun a(offset: Long): g = g(left + offset.highFloat, top + offset.lowFloat, right + offset.highFloat, bottom + offset.lowFloat)

    fun b(other: g): Boolean = right > other.left && other.right > left && bottom > other.top && other.bottom > top

    override fun toString(): String = "($left, $top, $right, $bottom)"

    companion object a {
        fun a(): g = g(0f, 0f, 0f, 0f)
    }
}

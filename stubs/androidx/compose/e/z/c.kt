// Stand-in for Compose UI's Density (renamed androidx.compose.e.z.c): c() density, d() font scale and the unit conversions.
// A TextUnit here is its float value's bits in a Long.
package androidx.compose.e.z

import androidx.compose.e.highFloat
import androidx.compose.e.lowFloat
import androidx.compose.e.packFloats
import kotlin.math.roundToInt

interface c {
    fun c(): Float

    fun d(): Float

    fun a(dp: Float): Float = dp * c()

    fun b(dp: Float): Int = a(dp).roundToInt()

    fun b_(px: Int): Float = px / c()

    fun c(px: Float): Float = px / c()

    /**
     * Reads only the low bits, with no Sp unit check as in Compose.
     */
    fun b_(sp: Long): Float = Float.fromBits(sp.toInt()) * d()

    fun d_(sp: Long): Float = a(b_(sp))

    fun d(dp: Float): Long = (dp / d()).toRawBits().toLong()

    fun e(px: Float): Long = d(c(px))

    fun c_(size: Long): Long = packFloats(a(size.highFloat), a(size.lowFloat))
}

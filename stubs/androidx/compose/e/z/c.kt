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

    fun c(sp: Float): Float = sp / c()

    fun b_(px: Long): Float = Float.fromBits(px.toInt()) * d()

    fun d_(px: Long): Float = a(b_(px))

    fun d(dp: Float): Long = (dp / d()).toRawBits().toLong()

    fun e(sp: Float): Long = d(c(sp))

    fun c_(sp: Long): Long = packFloats(a(sp.highFloat), a(sp.lowFloat))
}

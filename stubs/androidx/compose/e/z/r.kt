// Stand-in for Compose UI's Size to IntSize conversions (renamed androidx.compose.e.z.r): c truncates, d rounds.
package androidx.compose.e.z

import androidx.compose.e.highFloat
import androidx.compose.e.lowFloat
import androidx.compose.e.packInts
import kotlin.math.roundToInt

object r {
    fun c(size: Long): Long = packInts(size.highFloat.toInt(), size.lowFloat.toInt())

    fun d(size: Long): Long = packInts(size.highFloat.roundToInt(), size.lowFloat.roundToInt())
}

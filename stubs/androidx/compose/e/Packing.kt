// Stand-in helper for the renamed Compose UI names below: packs two floats or two ints into one Long, x or width in the high 32 bits.
package androidx.compose.e

fun packFloats(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

fun packInts(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)

val Long.highFloat: Float get() = Float.fromBits((this shr 32).toInt())

val Long.lowFloat: Float get() = Float.fromBits((this and 0xFFFFFFFFL).toInt())

val Long.highInt: Int get() = (this shr 32).toInt()

val Long.lowInt: Int get() = (this and 0xFFFFFFFFL).toInt()

// Stand-in for Compose UI's Color helpers (renamed androidx.compose.e.i.o) on an sRGB colour packed in a Long.
package androidx.compose.e.i

object o {
    fun e(color: Long): Float = ((color ushr 56) and 0xFF) / 255f
}

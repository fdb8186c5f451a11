// Stand-in for Compose UI's ScaleFactor (renamed androidx.compose.e.m.aF): c(packed) makes one from its packed value.
package androidx.compose.e.m

object aF {
    fun c(packed: Long): Long = packed
}

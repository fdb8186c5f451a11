// Stand-in for Compose UI's LayoutCoordinates (renamed androidx.compose.e.m.A): a layout's position in the root and its
// size, both packed floats, and whether it is attached.
package androidx.compose.e.m

class A(val positionInRoot: Long, val size: Long, var attached: Boolean = true) {
    fun g(): Boolean = attached
}

// Stand-in for Compose UI's Modifier.Node (renamed androidx.compose.e.s.c). The host sets what it gives an attached node:
// its density, its graphics context and the composition local values provided to it.
package androidx.compose.e.s

abstract class c : androidx.compose.e.p.j {
    var density: androidx.compose.e.z.c? = null
    var graphicsContext: androidx.compose.e.i.y? = null
    val provided = mutableMapOf<androidx.compose.runtime.CompositionLocal<*>, Any>()
}

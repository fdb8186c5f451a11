// Stand-in for Compose UI's GraphicsContext (renamed androidx.compose.e.i.y): makes graphics layers.
package androidx.compose.e.i

class y {
    fun b(): androidx.compose.e.i.d.c = androidx.compose.e.i.d.c()
}

// Stand-in for Compose UI's requireDensity / requireGraphicsContext (renamed androidx.compose.e.p.k.e / f).
package androidx.compose.e.p

import androidx.compose.e.s.c

object k {
    fun e(node: j): androidx.compose.e.z.c = checkNotNull((node as c).density) { "node is not attached" }

    fun f(node: j): androidx.compose.e.i.y = checkNotNull((node as c).graphicsContext) { "node is not attached" }
}

// Stand-in for Compose UI's drawLayer (renamed androidx.compose.e.i.d.d.a): draws a graphics layer into a draw scope.
package androidx.compose.e.i.d

import androidx.compose.e.i.c.f

object d {
    fun a(scope: f, layer: c) = scope.e().a().drawLayer(layer)
}

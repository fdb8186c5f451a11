// Stand-in for Compose UI's PointerInputModifierNode (renamed androidx.compose.e.p.aD): a(event, pass, bounds), l() cancel.
package androidx.compose.e.p

import androidx.compose.e.k.d.m
import androidx.compose.e.k.d.o

interface aD {
    fun a(event: m, pass: o, bounds: Long)

    fun l()
}

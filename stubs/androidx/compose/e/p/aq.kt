// Stand-in for Compose UI's ObserverModifierNode (renamed androidx.compose.e.p.aq): i() is called when observed reads change.
package androidx.compose.e.p

interface aq {
    fun i()
}

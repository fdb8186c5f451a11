// Stand-in for Compose UI's DrawStyle (renamed androidx.compose.e.i.c.g); a plain g is a fill.
package androidx.compose.e.i.c

open class g

// Stand-in for Compose UI's Brush (renamed androidx.compose.e.i.i).
package androidx.compose.e.i

open class i

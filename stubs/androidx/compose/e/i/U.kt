// Stand-in for Compose UI's Path (renamed androidx.compose.e.i.U).
package androidx.compose.e.i

class U

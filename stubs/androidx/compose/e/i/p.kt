// Stand-in for Compose UI's ColorFilter (renamed androidx.compose.e.i.p).
package androidx.compose.e.i

class p

// Stand-in for Compose UI's PointerEvent (renamed androidx.compose.e.k.d.m).
package androidx.compose.e.k.d

class m

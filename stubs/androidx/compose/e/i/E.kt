// Stand-in for Compose UI's ImageBitmap (renamed androidx.compose.e.i.E).
package androidx.compose.e.i

class E

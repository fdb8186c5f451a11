// Stand-in for Compose UI's PathEffect (renamed androidx.compose.e.i.V).
package androidx.compose.e.i

class V

// Stand-in for Compose UI's Shader (renamed androidx.compose.e.i.ag).
package androidx.compose.e.i

open class ag

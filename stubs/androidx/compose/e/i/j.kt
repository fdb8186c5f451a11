// Stand-in for Compose UI's ShaderBrush (renamed androidx.compose.e.i.j), made by a(shader).
package androidx.compose.e.i

class j(val shader: ag) : i() {
    companion object {
        fun a(shader: ag): j = j(shader)
    }
}

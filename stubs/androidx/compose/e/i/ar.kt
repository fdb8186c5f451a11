// Stand-in for Compose UI's Paint (renamed androidx.compose.e.i.ar), made by a().
package androidx.compose.e.i

class ar private constructor() {
    companion object {
        fun a(): ar = ar()
    }
}

// Stand-in for Compose UI's PointerEventPass (renamed androidx.compose.e.k.d.o): a, b, c are Initial, Main, Final.
package androidx.compose.e.k.d

enum class o { a, b, c }

// Stand-in for Compose UI's ContentDrawScope (renamed androidx.compose.e.i.c.c): a() draws the content.
package androidx.compose.e.i.c

interface c : f {
    fun a()
}

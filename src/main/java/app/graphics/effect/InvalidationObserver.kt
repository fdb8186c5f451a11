/*
 * Hands itself and a block to ar.a, and answers each i() call by invoking onChanged.
 */
package app.graphics.effect

private class InvalidationObserver(private val onChanged: () -> Unit) : androidx.compose.e.s.c(), androidx.compose.e.p.aq {
    fun observe(block: () -> Unit) {
        androidx.compose.e.p.ar.a(this, block)
    }

    override fun i() = onChanged()
}

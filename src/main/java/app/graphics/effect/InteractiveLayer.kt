package app.graphics.effect

import androidx.compose.e.k.d.m
import androidx.compose.e.k.d.o
import androidx.compose.e.p.aD
import androidx.compose.e.s.c

/**
 * Each event in pass o.c clears `rendered`, so renderOnce runs update at most once between two such
 * draws.
 */
internal class InteractiveLayer(
    private val renderer: () -> InteractiveRenderer?,
    private val lifecycleScope: () -> LifecycleScope
) : c(), aD {
    private var rendered = false

    override fun a(
        event: m,
        pass: o,
        bounds: Long
    ) {
        // Other passes neither render nor re-arm renderOnce.
        if (pass != o.c) {
            return
        }

        rendered = false

        val target = renderer() ?: return

        target.render(event, lifecycleScope())
    }

    override fun l() {
        renderOnce(renderer())
    }

    fun renderOnce(
        target: InteractiveRenderer?
    ) {
        if (rendered) {
            return
        }

        rendered = true

        target?.update(lifecycleScope())
    }
}

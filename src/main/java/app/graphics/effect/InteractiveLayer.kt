package app.graphics.effect

import androidx.compose.e.k.d.m
import androidx.compose.e.k.d.o
import androidx.compose.e.p.aD
import androidx.compose.e.s.c

/**
 * Each draw in mode o.c clears `rendered`, so renderOnce runs update at most once between two such
 * draws.
 */
internal class InteractiveLayer(
    private val renderer: () -> RenderTarget2?,
    private val lifecycleScope: () -> LifecycleScope
) : c(), aD {
    private var rendered = false

    override fun a(
        scope: m,
        mode: o,
        time: Long
    ) {
        // Other draw modes neither render nor re-arm renderOnce.
        if (mode != o.c) {
            return
        }

        rendered = false

        val target = renderer() ?: return

        target.render(scope, lifecycleScope())
    }

    override fun l() {
        renderOnce(renderer())
    }

    fun renderOnce(
        target: RenderTarget2?
    ) {
        if (rendered) {
            return
        }

        rendered = true

        target?.update(lifecycleScope())
    }
}

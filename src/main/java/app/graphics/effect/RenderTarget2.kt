package app.graphics.effect

import androidx.compose.e.k.d.m

internal interface RenderTarget2 {
    /**
     * Defaults to the identity transform unless an implementation overrides it.
     */
    val style: ScaleTransform
        get() = ScaleTransform.IDENTITY

    fun render(
        drawScope: m,
        scope: LifecycleScope
    )

    fun update(
        scope: LifecycleScope
    )

    fun isReady(): Boolean
}

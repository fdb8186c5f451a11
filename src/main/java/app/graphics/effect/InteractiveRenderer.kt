/*
 * Contract for renderers driven per event and per update; transform is ScaleTransform.IDENTITY
 * unless overridden.
 */
package app.graphics.effect

import androidx.compose.e.k.d.m

internal interface InteractiveRenderer {
    val transform: ScaleTransform
        get() = ScaleTransform.IDENTITY

    fun render(
        event: m,
        scope: LifecycleScope
    )

    fun update(
        scope: LifecycleScope
    )

    fun isReady(): Boolean
}

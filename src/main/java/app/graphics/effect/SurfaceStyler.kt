/*
 * Applies a style to a ResourceLookup; onEvent and reset default to no-ops, and resolveBounds
 * returns context.bounds, ignoring the style.
 */
package app.graphics.effect

import androidx.compose.e.h.g

internal interface SurfaceStyler<Style> {
    fun apply(
        target: ResourceLookup,
        style: Style?
    )

    fun onEvent(event: SurfaceEvent) {}

    fun resolveBounds(
        context: RenderContext,
        style: Style?,
    ): g {
        return context.bounds
    }

    fun reset() {}
}

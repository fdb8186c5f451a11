package app.graphics.effect

import androidx.compose.e.h.g

/**
 * What a renderer resolves its bounds from.
 */
internal interface RenderContext {
    val bounds: g
}

/**
 * The surface's own area, with its origin at the surface's top-left.
 */
internal class ResolvedContext(private val surface: RenderTarget) : RenderContext {
    override val bounds: g
        get() = baseBounds()

    /**
     * Keeps the width and height but drops the offset, e.g. (20, 30, 100, 70) gives (0, 0, 80,
     * 40).
     */
    fun baseBounds(): g = g(0f, 0f, surface.bounds.right - surface.bounds.left, surface.bounds.bottom - surface.bounds.top)
}

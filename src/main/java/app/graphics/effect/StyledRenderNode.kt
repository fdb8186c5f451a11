/*
 * Builds one HazeEffectSurface from the given style, bounds and layers and wraps it in a root
 * SurfaceBinding that shares the target's host and starts with the target's surface. update hands
 * new inputs to that renderer, and clear detaches the root's surface and then disposes the
 * renderer.
 */
package app.graphics.effect

import androidx.compose.e.h.g as Rect

internal class StyledRenderNode<in Style>(
    target: SurfaceBinding,
    provider: RendererFactory<Style>,
    style: Style,
    bounds: Rect,
    layers: List<SurfaceBinding>,
    allowFallback: Boolean,
) {
    private val renderer: HazeEffectSurface<Style>
    private val rootNode: SurfaceBinding

    init {
        renderer =
            HazeEffectSurface(
                host = target,
                renderer = provider.createRenderer(),
                style = style,
                bounds = bounds,
                layers = layers,
                allowFallback = allowFallback,
            )

        rootNode = SurfaceBinding(target.host, renderer)
        rootNode.surface = target.surface
    }

    val root: SurfaceBinding
        get() = rootNode

    fun update(
        style: Style,
        bounds: Rect,
        layers: List<SurfaceBinding>,
    ) {
        // The host is invalidated only when the renderer reports that the update changed
        // something, so identical inputs cause no redraw request.
        if (renderer.update(style, bounds, layers)) {
            rootNode.host.invalidate()
        }
    }

    fun clear() {
        // The root's surface is cleared before the renderer is disposed.
        rootNode.surface = null
        renderer.dispose()
    }
}

/*
 * Ties one ContentSource to at most one SurfaceHost, with an optional RenderTarget override. Each
 * drawing and lifecycle call goes to the override when it is present, otherwise to the host with
 * the surface's coordinates. Assigning surface moves the binding between hosts.
 */
package app.graphics.effect

import androidx.compose.e.h.g
import androidx.compose.e.i.c.f

internal class SurfaceBinding(
    val host: ContentSource,
    private val override: RenderTarget? = null,
) {
    /**
     * Order on change: the old host's onDetach runs, the field is stored, the tree is cleared only
     * when it is set to null, sources refresh, and then the new host's onAttach runs, so onAttach
     * already sees the new surface.
     */
    var surface: SurfaceHost? = null
        set(value) {
            // Reassigning the same instance skips detach, attach and the refresh.
            if (field === value) return

            val prev = field
            prev?.onDetach(this)

            field = value

            if (value == null) {
                clearTree()
            }

            host.refreshSources()

            value?.onAttach(this)
        }

    fun <Style> createNode(
        renderer: RendererFactory<Style>,
        style: Style,
        bounds: g,
        layers: MutableList<SurfaceBinding>,
        allowFallback: Boolean
    ): StyledRenderNode<Style> {
        return StyledRenderNode(
            this,
            renderer,
            style,
            bounds,
            layers,
            allowFallback
        )
    }

    /**
     * attach and detach act on the current surface without refreshing sources, and do nothing when
     * surface is null.
     */
    fun attach() = surface?.onAttach(this)

    fun detach() = surface?.onDetach(this)

    /**
     * Goes through the setter, so it detaches, clears the tree and refreshes.
     */
    fun clearSurface() {
        surface = null
    }

    val bounds: g?
        get() {
            // A non-null override bounds wins; otherwise the host resolves bounds, receiving null
            // coordinates when no surface is set.
            override?.bounds?.let { return it }

            return host.resolveBounds(surface?.coordinates)
        }

    fun isBackdropSource(): Boolean {
        return when {
            // Without an override, this is true only when the host's backdrop is a
            // FallbackBackdrop, whether or not its fallback is null.
            override != null -> override.isVisible()
            else -> host.backdrop is BackdropSource.FallbackBackdrop
        }
    }

    fun supports(drawScope: f): Boolean {
        return when {
            // Builds the effect just to test it for null; getComposite makes the same call again.
            override != null -> override.createEffect(drawScope, surface) != null

            else -> host.supports(drawScope, surface?.coordinates)
        }
    }

    fun getComposite(drawScope: f): SurfaceComposite? {
        return when {
            override != null -> override.createEffect(drawScope, surface)

            else -> host.composite(drawScope, surface?.coordinates)
        }
    }

    fun drawTo(drawScope: f) {
        return when {
            override != null -> override.applyEffect(drawScope, surface)

            else -> host.drawTo(drawScope, surface?.coordinates)
        }
    }

    val tags: Set<Any>
        get() = host.tags().toSet()

    fun flush() {
        when {
            override != null -> override.redraw()

            else -> host.flushAll()
        }
    }

    fun clearTree() {

        when {
            override != null -> override.invalidate()
            else -> host.clearAll()
        }
    }

    fun updateVisibility(
        paused: Boolean = false,
        recreate: Boolean = true
    ) {
        when {
            override != null -> override.updateVisibility(paused, recreate)
            else -> host.updateVisibility(paused, recreate)
        }
    }
}

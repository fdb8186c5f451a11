package app.graphics.effect

import androidx.compose.e.h.g
import androidx.compose.e.i.c.f
import androidx.compose.e.m.A

/**
 * A node whose content takes part in composition through its SurfaceBinding. Its implementation is also a modifier
 * node (androidx.compose.e.p.h and androidx.compose.e.p.j).
 */
internal interface ContentSource {
    /**
     * One piece of the content: a recorded layer, or null for nothing, and its transform.
     */
    class Element(
        val layer: androidx.compose.e.i.d.c?,
        val transform: FloatArray,
    )

    /**
     * A null backdrop gives no sources in ContentSourceNode, as does any backdrop that is neither
     * a SourceConfig nor a FallbackBackdrop with a fallback.
     */
    val backdrop: BackdropSource?

    /** Packed size, x in the high 32 bits. */
    val size: Long

    /** Packed offset of the content in its host. */
    val scopeOffset: Long

    /** Packed offset the elements are drawn at. */
    val drawOffset: Long

    val isVisible: Boolean

    val renderTag: RenderTag

    val elements: List<Element>

    fun transformOf(element: Element): FloatArray

    fun invalidate()

    fun redraw()

    fun refreshSources()

    fun register(target: RenderTarget)

    fun unregister(target: RenderTarget)

    fun isNativeAvailable(): Boolean

    fun isReady(): Boolean

    /**
     * CachedPairs compares these keys with the ones its pairs were built over, so anything that
     * changes the drawn content must change the key.
     */
    fun getKey(): LayerKey

    fun sourcesFor(coordinates: A): List<SourceItem>

    fun resolveBounds(coordinates: A?): g?

    fun supports(drawScope: f, coordinates: A?): Boolean

    /**
     * Null when there is no area to compose.
     */
    fun composite(drawScope: f, coordinates: A?): SurfaceComposite?

    fun drawTo(drawScope: f, coordinates: A?)

    fun tags(): List<Any>

    fun flushAll()

    fun clearAll()

    fun updateVisibility(paused: Boolean, recreate: Boolean)
}

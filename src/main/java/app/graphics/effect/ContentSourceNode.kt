package app.graphics.effect

import androidx.compose.e.h.g
import androidx.compose.e.i.c.f
import androidx.compose.e.m.A

/**
 * The modifier node of a content area. It owns the binding it takes part in composition through, and holds its
 * backdrop, its size and offsets (packed, x in the high 32 bits), its elements and the effects registered on it.
 */
internal class ContentSourceNode(
    override var backdrop: BackdropSource?,
    override var size: Long,
    override var scopeOffset: Long = 0L,
    override var drawOffset: Long = 0L,
) : androidx.compose.e.s.c(), androidx.compose.e.p.h, ContentSource, RenderTag {
    val binding = SurfaceBinding(this)
    override var elements: List<ContentSource.Element> = emptyList()
    private val effects = mutableListOf<RenderTarget>()

    /** Counts the changes of content, so a key taken before a change differs from one taken after. */
    var version = 0L
        private set

    /** Set by a request to draw again, cleared when the host flushes it. */
    var isDirty = false
        private set

    override var isVisible = true
        private set

    override val renderTag: RenderTag
        get() = this

    override fun transformOf(element: ContentSource.Element): FloatArray = element.transform

    /**
     * A content change bumps version, so the next key differs, and also asks for a draw.
     */
    override fun invalidate() {
        version++
        isDirty = true
    }

    /**
     * Asks for a draw but leaves version alone, so the key is unchanged.
     */
    override fun redraw() {
        isDirty = true
    }

    override fun refreshSources() = redraw()

    override fun register(target: RenderTarget) {
        effects += target
    }

    override fun unregister(target: RenderTarget) {
        effects -= target
    }

    /**
     * Native drawing is reported only when a default painter exists.
     */
    override fun isNativeAvailable(): Boolean = getDefaultPainter() != null

    /**
     * Ready once any element has a recorded layer; an empty element list is never ready.
     */
    override fun isReady(): Boolean = elements.any { it.layer != null }

    /**
     * The transforms of all elements are flattened into one array, in element order, and carried
     * with the elements, version and size.
     */
    override fun getKey(): LayerKey =
        LayerKey(this, elements, version, elements.flatMap { it.transform.asList() }.toFloatArray(), size)

    /**
     * The sources of the backdrop's state (a fallback's, for a FallbackBackdrop) that its selection matches, each
     * with its place in the state as its order.
     */
    override fun sourcesFor(coordinates: A): List<SourceItem> {
        // A SourceConfig is used as it is, and a FallbackBackdrop gives its fallback. A null
        // fallback, a null backdrop or any other kind gives an empty list.
        val config = backdrop as? BackdropSource.SourceConfig
            ?: (backdrop as? BackdropSource.FallbackBackdrop)?.fallback
            ?: return emptyList()
        // order is the index in the full state list, so it keeps gaps where the selection drops
        // sources.
        return config.state.sources.mapIndexedNotNull { order, source ->
            SourceItem(source, this, order).takeIf { config.selection.matchesFilter(source) }
        }
    }

    /**
     * The area at scopeOffset in the host, or null unless the host's coordinates are attached.
     */
    override fun resolveBounds(coordinates: A?): g? =
        if (coordinates?.g() == true) g(0f, 0f, Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())).a(scopeOffset) else null

    /**
     * A paused node never composes, even when its bounds resolve.
     */
    override fun supports(drawScope: f, coordinates: A?): Boolean = isVisible && resolveBounds(coordinates) != null

    /**
     * A backdrop source samples what lies behind it, so its group must be captured natively.
     */
    override fun composite(drawScope: f, coordinates: A?): SurfaceComposite? =
        resolveBounds(coordinates)?.let { SurfaceComposite(it, null, backdrop is BackdropSource.FallbackBackdrop) }

    override fun drawTo(drawScope: f, coordinates: A?) {
        val bounds = resolveBounds(coordinates) ?: return
        // Moves to the content's place. The finally undoes it, so a throwing draw still leaves the
        // canvas as it was.
        drawScope.e().c().a(bounds.left, bounds.top)
        try {
            DrawScopeDelegate(drawScope, this, StyleSource.Default).drawElements(drawScope)
        } finally {
            drawScope.e().c().a(-bounds.left, -bounds.top)
        }
    }

    override fun tags(): List<Any> = listOf(renderTag)

    /**
     * Clears only the dirty flag; version is kept, so keys stay as they were.
     */
    override fun flushAll() {
        isDirty = false
    }

    /**
     * Invalidates every registered effect; the node's own dirty flag and version are untouched.
     */
    override fun clearAll() = effects.forEach { it.invalidate() }

    override fun updateVisibility(paused: Boolean, recreate: Boolean) {
        isVisible = !paused
        // Only recreate counts as a content change; pausing alone keeps the key.
        if (recreate) invalidate()
    }
}

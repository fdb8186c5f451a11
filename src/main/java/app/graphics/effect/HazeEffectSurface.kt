/*
 * Draws a style-driven effect for a host surface and a list of layers, choosing each frame between
 * a resolver path, a direct path and letting the layers draw themselves. On the resolver path, the
 * renderer's `StyleResolver` produces a `FilterLayer` that a cached `LayerPainter` draws, scaled
 * around a pivot. On the direct path, `renderer.apply` is bracketed by `LayerEffect` begin and end
 * calls. `createEffect` must run before `applyEffect` in a frame: it decides `drawChildrenOnly`,
 * refreshes the sorted targets and may leave a `lastResult`, which `applyEffect` consumes once and
 * clears. `update`, `invalidate` and `updateVisibility` reset the shared cached state that both
 * calls read.
 */
package app.graphics.effect

import androidx.compose.e.h.e
import androidx.compose.e.h.g
import androidx.compose.e.h.k
import androidx.compose.e.i.N
import androidx.compose.e.i.c.f
import androidx.compose.e.m.A
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Construction registers the surface with `host.host` and applies the initial style through the
 * modifier effect, so `dispose` is needed to undo the registration.
 */
internal class HazeEffectSurface<Style>(
    private val host: SurfaceBinding,
    private val renderer: SurfaceStyler<Style>,
    private var style: Style,
    override var bounds: g,
    private var layers: List<SurfaceBinding>,
    private val allowFallback: Boolean,
) : RenderTarget {
    /**
     * Seeded with native availability here, and seeded again whenever the backdrop changes in
     * `update` and in `invalidate`.
     */
    private val fallbackState = BackendSelector().apply { setNativeAvailable(host.host.isNativeAvailable()) }
    /**
     * Reused across frames; it is released whenever `updateVisibility` leaves the surface
     * inactive, when the backdrop changes, and in `dispose`.
     */
    private var cachedEffect: LayerPainter? = null
    /**
     * Set by `createEffect`, read once by the next `applyEffect`, then nulled at its end and by
     * `updateVisibility`.
     */
    private var lastResult: FilterLayer? = null
    private var fallbackActive = false
    /**
     * Transform from the last successful resolve; while `fallbackActive` is true, `createEffect`
     * reuses it instead of resolving again.
     */
    private var lastSpec: ScaleTransform? = null
    /**
     * Cleared at the start of each `createEffect` and set whenever `resolve` is called, so
     * `applyEffect` knows it still owes a `begin` call.
     */
    private var effectAttempted = false
    /**
     * Set only by `invalidate`; `applyEffect` reads and clears it first, and uses it to recompute
     * the effect when no `lastResult` exists.
     */
    private var needsRefresh = false
    private var released = false
    private var sortedTargets = emptyList<SourceItem>()
    private var cachedPairs: CachedPairs? = null
    private var effectBounds = g.a.a()
    private var effectSize = k.a.a()
    private var effectOffset = e.a.a()
    private var drawChildrenOnly = false
    private var multipleSources = false
    /**
     * Becomes true once the effect was drawn with both targets and a source, which lets a retained
     * source keep drawing after its targets disappear.
     */
    private var effectDrawn = false

    /**
     * Each of these three views is null unless the renderer implements that interface, so calls
     * through them are skipped for other renderers.
     */
    private val modifierEffect
        get() = renderer as? SurfaceEffect<Style>

    private val layerEffect
        get() = renderer as? LayerEffect<Style>

    private val animatedEffect
        get() = renderer as? Pausable

    /**
     * Throws `IllegalStateException` at construction if the host has no backdrop; `update`
     * compares later backdrops against this one.
     */
    private var state = checkNotNull(host.host.backdrop)

    private val listener = SurfaceListenerImpl(this)

    /**
     * Visible for a `FallbackBackdrop`, or when at least one layer reports itself as a backdrop
     * source; with no layers and any other backdrop it is invisible.
     */
    override fun isVisible(): Boolean = state is BackdropSource.FallbackBackdrop || layers.any { it.isBackdropSource() }

    init {
        host.host.register(this)
        modifierEffect?.onDetach(listener)
        modifierEffect?.applyEffect(listener, style, StyleSource.Default)
    }

    /**
     * Returns `true` when something changed and the effect needs work. It throws after `dispose`
     * because of the `check`, and returns `false` only when the backdrop, style, bounds and layers
     * all compare equal.
     */
    fun update(
        newStyle: Style,
        newBounds: g,
        newLayers: List<SurfaceBinding>,
    ): Boolean {
        check(!released)
        val newState = checkNotNull(host.host.backdrop)
        // A new backdrop invalidates everything derived from the old one: the animation, targets,
        // cached pairs, painter, results and fallback flags all restart.
        if (state != newState) {
            animatedEffect?.stop()
            effectDrawn = false
            sortedTargets = emptyList()
            cachedPairs = null
            cachedEffect?.release()
            cachedEffect = null
            lastResult = null
            lastSpec = null
            needsRefresh = false
            fallbackActive = false
            state = newState
            fallbackState.setNativeAvailable(host.host.isNativeAvailable())
        } else if (style == newStyle && bounds == newBounds && layers == newLayers) {
            return false
        }
        // A bounds change stops the animation quietly, even when the backdrop change above already
        // stopped it.
        if (bounds != newBounds) animatedEffect?.stopQuietly()
        style = newStyle
        bounds = newBounds
        layers = newLayers
        modifierEffect?.applyEffect(listener, style, StyleSource.Default)
        return true
    }

    /**
     * `multipleSources` is true when layers disagree on their key sets, unless the backdrop is a
     * `ContentSource`. For example, layers with keys {a,b} and {a} give two distinct sets, which
     * is true; identical sets, or no layers at all, give false.
     */
    private fun updateTargets(coordinates: A) {
        val perLayer = layers.map { it.host.sourcesFor(coordinates) }
        multipleSources = state !is BackdropSource.ContentSource &&
                perLayer.map { sources -> sources.map { it.key }.toSet() }.distinct().size > 1
        // `distinctBy` keeps the first item seen for each key across all layers; only then are the
        // items sorted.
        sortedTargets = perLayer.flatten().distinctBy { it.key }.sortedWith(SourceComparator())
        cachedPairs =
            if (sortedTargets.isEmpty()) {
                null
            } else {
                // The old pairs are kept when they still match the targets and layers; otherwise
                // they are rebuilt from each target's area, order and transform.
                cachedPairs?.takeIf { it.matches(sortedTargets, layers) } ?: CachedPairs(
                    pairs = sortedTargets.map {
                        SourcePair(
                            it.key,
                            it.source,
                            it.key.area(),
                            it.order,
                            it.key.transform(),
                        )
                    },
                    layerKeys = layers.map { it.host.getKey() },
                )
            }
    }

    private fun createScope(drawScope: f): DrawScopeDelegate = DrawScopeDelegate(drawScope, host.host, StyleSource.Default)

    /**
     * Returns `null` to skip the frame when released, when the coordinates check fails or is
     * absent, when the bounds are unusable, or when the layer effect rejects the style.
     */
    override fun createEffect(
        drawScope: f,
        surfaceHost: SurfaceHost?,
    ): SurfaceComposite? {
        if (released) return null
        if (surfaceHost?.coordinates?.g() != true) return null
        // 9205357640488583168L packs two NaN dimensions
        if (bounds.e() == 9205357640488583168L || k.b(bounds.e()) <= 0f) return null
        if (layerEffect?.accepts(style) == false) return null
        val context = ResolvedContext(this)
        // The renderer chooses the bounds only once every layer is ready; until then, the
        // context's base bounds are used.
        effectBounds =
            if (layers.all { it.host.isReady() }) renderer.resolveBounds(context, style) else context.baseBounds()
        effectSize = effectBounds.e()
        effectOffset = e.a(e.a.a(), effectBounds.h())
        // The size is split into its high and low 32-bit float halves; the test `abs(x) <=
        // Float.MAX_VALUE` is false for NaN and both infinities, so such sizes are rejected.
        if (k.b(effectSize) <= 0f ||
            !(abs(Float.fromBits((effectSize shr 32).toInt())) <= Float.MAX_VALUE) ||
            !(abs(Float.fromBits((effectSize and 0xFFFFFFFFL).toInt())) <= Float.MAX_VALUE)
        ) {
            return null
        }
        effectAttempted = false
        // The resolver path is used only for a `FallbackBackdrop`, and only while not in fallback
        // or while fallback is already active.
        var useResolver = state is BackdropSource.FallbackBackdrop && (!fallbackState.isFallback() || fallbackActive)
        if (useResolver) {
            try {
                cachedEffect = cachedEffect ?: getDefaultPainter()
                // A painter that cannot draw here, or a renderer without `StyleResolver`, turns
                // the resolver off and marks native support false. An exception instead marks the
                // fallback as failed.
                if (cachedEffect?.canDraw(drawScope.e().a()) != true || renderer !is StyleResolver<*>) {
                    updateVisibility(false, false)
                    useResolver = false
                }
            } catch (ex: Exception) {
                Logger.log("HazeEffectSurface", ex, InvokeFailure())
                updateVisibility(true, false)
                useResolver = false
            }
        } else if (state is BackdropSource.FallbackBackdrop && fallbackState.isFallback()) {
            // While in fallback without the resolver, the layers are told whether the fallback
            // renderer failed, together with the current active flag.
            for (l in layers) l.updateVisibility(fallbackState.rendererState == RendererState.FallbackFailed, fallbackActive)
        }
        // With no coordinates, the targets and `multipleSources` from the previous frame stay in
        // effect.
        surfaceHost?.coordinates?.let { updateTargets(it) }
        val reuseLastSpec = useResolver && fallbackActive && lastSpec != null
        // The scope is translated by the bounds' offsets and resized. The nested `finally` blocks
        // restore both on any exit, so later drawing sees the original scope.
        if (!multipleSources) {
            val left = bounds.a()
            val top = bounds.b()
            drawScope.e().c().a(left, top)
            try {
                val savedSize = drawScope.e().b()
                drawScope.e().a(bounds.e())
                try {
                    // Only a fresh resolve fills `lastResult`; every other single-source frame
                    // calls `begin` here and leaves it null.
                    lastResult =
                        if (useResolver && !reuseLastSpec) {
                            effectAttempted = true
                            try {
                                @Suppress("UNCHECKED_CAST")
                                val resolved = (renderer as StyleResolver<Style>).resolve(createScope(drawScope), style)
                                lastSpec = resolved?.transform
                                resolved
                            } catch (ex: Exception) {
                                Logger.log("HazeEffectSurface", ex, ComputeFailure())
                                updateVisibility(true, false)
                                useResolver = false
                                null
                            }
                        } else {
                            val node = createScope(drawScope)
                            layerEffect?.begin(node, style)
                            null
                        }
                } finally {
                    drawScope.e().a(savedSize)
                }
            } finally {
                drawScope.e().c().a(-left, -top)
            }
        }
        // `&&` binds tighter than `||`: the children draw themselves when there are several
        // sources, or when a fresh resolve produced no result.
        drawChildrenOnly = multipleSources || useResolver && !reuseLastSpec && lastResult == null
        if (drawChildrenOnly) {
            // A single-source frame whose resolve yielded nothing is dropped entirely unless
            // `allowFallback` is set.
            if (!multipleSources && !allowFallback) return null
            val composites = layers.mapNotNull { it.getComposite(drawScope) }
            if (composites.isEmpty()) return null
            // The composite covers the union of all layer bounds, and the clip covers the union of
            // only the clips that are present. The last flag is true only when more than one
            // composite exists and at least one is clipped.
            val unionBounds = composites.map { it.bounds }.reduce { a, b -> unionRects(a, b) }
            val clip = composites.mapNotNull { it.clip }.takeIf { it.isNotEmpty() }?.reduce { a, b -> unionRects(a, b) }
            return SurfaceComposite(
                unionBounds,
                clip,
                composites.size > 1 && composites.any { it.clip != null },
            )
        }
        // Outward rounding: the first two components are floored and the last two ceiled, so (1.2,
        // 3.7, 10.1, 20.0) becomes (1, 3, 11, 20).
        val rounded = g(
            floor(effectBounds.a()),
            floor(effectBounds.b()),
            ceil(effectBounds.c()),
            ceil(effectBounds.d()),
        )
        val placed = rounded.a(bounds.h())
        val spec = if (reuseLastSpec) lastSpec else lastResult?.transform
        val snapshot: g? =
            if (useResolver && spec != null) {
                val pivot = spec.pivot
                val ox = pivot.x
                val oy = pivot.y
                // Each edge is scaled around the pivot: with pivot x 10, edge 30 and `scaleX` 0.5,
                // the result is 10 + (30 − 10) × 0.5 = 20.
                val scaled = g(
                    ox + (rounded.a() - ox) * spec.scaleX,
                    oy + (rounded.b() - oy) * spec.scaleY,
                    ox + (rounded.c() - ox) * spec.scaleX,
                    oy + (rounded.d() - oy) * spec.scaleY,
                ).a(bounds.h())
                // Round in the layout's transformed space, then map back with the inverse
                val matrix = TransformMatrix.of(checkNotNull(surfaceHost?.coordinates))
                val mapped = N.a(matrix, scaled)
                N.b(matrix)
                N.a(
                    matrix,
                    g(
                        floor(mapped.a()),
                        floor(mapped.b()),
                        ceil(mapped.c()),
                        ceil(mapped.d()),
                    ),
                )
            } else {
                null
            }
        // With a snapshot, the returned bounds grow to include it and the snapshot becomes the
        // clip; otherwise the placed bounds are returned unclipped.
        return SurfaceComposite(snapshot?.let { unionRects(placed, it) } ?: placed, snapshot)
    }

    override fun applyEffect(
        drawScope: f,
        surfaceHost: SurfaceHost?,
    ) {
        // The refresh flag is consumed before the release check, so a request made before
        // `dispose` never survives.
        val refresh = needsRefresh
        needsRefresh = false
        if (released) return
        if (drawChildrenOnly) {
            // Children draw themselves only if several sources exist or fallback is allowed;
            // otherwise a children-only frame draws nothing.
            if (multipleSources || allowFallback) for (l in layers) l.drawTo(drawScope)
            return
        }
        // The source is the `SourceConfig` itself, or the fallback's source only while
        // `fallbackState` reports fallback.
        val src = (state as? BackdropSource.SourceConfig)
            ?: (state as? BackdropSource.FallbackBackdrop)?.takeIf { fallbackState.isFallback() }?.fallback
        if (state is BackdropSource.FallbackBackdrop && fallbackState.isFallback() && src == null) return
        val hasTargets = sortedTargets.isNotEmpty()
        // With no targets, a non-retained source stops the animation and forgets it was drawn. A
        // retained one keeps drawing only if it was drawn before and the animation is not known to
        // be stopped.
        if (src != null && !hasTargets) {
            if (!src.retention.isRetained) {
                animatedEffect?.stop()
                effectDrawn = false
                return
            }
            if (!effectDrawn || animatedEffect?.isStarted() == false) return
        }
        if (layerEffect?.accepts(style) == false) return
        val left = bounds.a()
        val top = bounds.b()
        var shouldDrawFallback = false
        drawScope.e().c().a(left, top)
        try {
            val savedSize = drawScope.e().b()
            drawScope.e().a(bounds.e())
            try {
                val scope = createScope(drawScope)
                // The result from `createEffect` is preferred; a refresh recomputes it only when
                // none was left.
                val cached = lastResult ?: if (refresh) computeEffect(scope) else null
                shouldDrawFallback = refresh && cached == null && !fallbackState.isFallback()
                if (state is BackdropSource.FallbackBackdrop && !fallbackState.isFallback() && cached != null) {
                    val ok =
                        try {
                            val transform = cached.transform
                            val drawContext = drawScope.e()
                            val previousSize = drawContext.b()
                            drawContext.a().a()
                            try {
                                // The pivot is packed into one `Long`, with the raw float bits of
                                // x in the high 32 bits and y in the low 32.
                                drawContext.c().a(transform.scaleX, transform.scaleY, (transform.pivot.x.toRawBits().toLong() shl 32) or (transform.pivot.y.toRawBits().toLong() and 0xFFFFFFFFL))
                                val painter = cachedEffect
                                if (painter != null) {
                                    // Drawing succeeds only if the painter exists, `drawLayer`
                                    // returns true and `canFilter` accepts the canvas.
                                    painter.drawLayer(effectBounds, null, cached.filter, cached.alpha) &&
                                        painter.canFilter(drawScope.e().a())
                                } else {
                                    false
                                }
                            } finally {
                                drawContext.a().b()
                                drawContext.a(previousSize)
                            }
                        } catch (ex: Exception) {
                            Logger.log("HazeEffectSurface", ex, DrawFailure())
                            false
                        }
                    // Success records native support and closes the `LayerEffect` bracket; failure
                    // marks the fallback as failed and deactivates it.
                    if (ok) {
                        fallbackState.setNativeSupported(true)
                        layerEffect?.end(scope, style)
                    } else {
                        updateVisibility(true, false)
                    }
                } else if (state !is BackdropSource.FallbackBackdrop || fallbackState.isFallback()) {
                    // `begin` is owed only when a resolve ran, because frames that skipped
                    // resolving already called it in `createEffect`.
                    if (effectAttempted) layerEffect?.begin(scope, style)
                    renderer.apply(scope, style)
                    layerEffect?.end(scope, style)
                    if (hasTargets && src != null) effectDrawn = true
                }
            } finally {
                drawScope.e().a(savedSize)
            }
        } finally {
            drawScope.e().c().a(-left, -top)
        }
        // Runs after the scope is restored: a failed refresh lets each layer prepare its composite
        // and then draw itself, if fallback is allowed.
        if (shouldDrawFallback && allowFallback) {
            for (l in layers) {
                l.getComposite(drawScope)
                l.drawTo(drawScope)
            }
        }
        // Clearing the result forces the next frame to go through `createEffect` again before it
        // is reused.
        lastResult = null
    }

    /**
     * The cast throws `ClassCastException` for a renderer that is not a `StyleResolver`; like a
     * resolve error, that is logged and marks the fallback as failed.
     */
    private fun computeEffect(node: SurfaceNode): FilterLayer? =
        try {
            effectAttempted = true
            @Suppress("UNCHECKED_CAST")
            (renderer as StyleResolver<Style>).resolve(node, style).also { lastSpec = it?.transform }
        } catch (ex: Exception) {
            Logger.log("HazeEffectSurface", ex, RefreshFailure())
            updateVisibility(true, false)
            null
        }

    /**
     * Ignored unless the backdrop is a `FallbackBackdrop`. The surface stays active only if
     * visible, not failed, and either already active or not in fallback, so every call with
     * `visible` false here deactivates it and drops the painter and `lastSpec`.
     */
    override fun updateVisibility(failed: Boolean, visible: Boolean) {
        if (state !is BackdropSource.FallbackBackdrop) return
        val active = visible && !failed && (fallbackActive || !fallbackState.isFallback())
        if (failed) fallbackState.markFallbackFailed() else fallbackState.setNativeSupported(false)
        fallbackActive = active
        if (!active) {
            cachedEffect?.release()
            cachedEffect = null
            lastSpec = null
        }
        for (l in layers) l.updateVisibility(failed, active)
        lastResult = null
    }

    /**
     * Acts only while fallback is active: it deactivates it, asks the next `applyEffect` to
     * recompute, clears the layer trees and re-reads native availability.
     */
    override fun invalidate() {
        if (!fallbackActive) return
        fallbackActive = false
        needsRefresh = true
        for (l in layers) l.clearTree()
        fallbackState.setNativeAvailable(host.host.isNativeAvailable())
    }

    /**
     * Idempotent. Afterwards `update` throws, `createEffect` returns `null` and `applyEffect`
     * draws nothing.
     */
    fun dispose() {
        if (released) return
        released = true
        host.host.unregister(this)
        modifierEffect?.release()
        renderer.reset()
        cachedEffect?.release()
        cachedEffect = null
        sortedTargets = emptyList()
        cachedPairs = null
    }

    /**
     * Delegates the redraw to every layer's host.
     */
    override fun redraw() {
        for (l in layers) l.host.redraw()
    }

    /**
     * Events are forwarded unchanged to the renderer.
     */
    override fun setPaint(event: SurfaceEvent) = renderer.onEvent(event)
}

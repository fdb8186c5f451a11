package app.graphics.effect

import androidx.compose.e.h.g
import androidx.compose.e.i.c.CanvasDrawScope
import androidx.compose.e.i.l
import androidx.compose.e.i.o
import androidx.compose.e.i.y
import androidx.compose.e.k.d.m
import androidx.compose.e.m.A
import androidx.compose.e.packFloats
import androidx.compose.e.packInts

/**
 * The example's style: a tint colour (sRGB ARGB in the high 32 bits), and how far the tint spreads past the effect.
 */
internal data class Tint(val color: Long, val spread: Float = 0f) {
    /**
     * Prints the colour in hex, so frame logs can be matched on it.
     */
    override fun toString(): String = "Tint(#${(color ushr 32).toString(16)}, spread=$spread)"
}

/**
 * The caller's renderer: draws its node into a layer at density scale over the tint (drawBorderLayer), then draws
 * that layer back at the node's size (drawScaledContent). Its composite spreads by the style's spread. It writes begin
 * and end into the canvas it is drawn on, and what happens to it outside drawing into events. As an interactive
 * renderer (InteractiveRenderer) it notes each render and update.
 */
internal class TintRenderer : SurfaceStyler<Tint>, LayerEffect<Tint>, Pausable, SurfaceEffect<Tint>, InteractiveRenderer {
    val events = mutableListOf<String>()
    var scope: LifecycleScope? = null
    private var running = false
    private var layer: androidx.compose.e.i.d.c? = null

    val factory = object : RendererFactory<Tint> {
        override fun createRenderer(): SurfaceStyler<Tint> = this@TintRenderer
    }

    override fun apply(target: ResourceLookup, style: Tint?) {
        running = true
        val node = target as SurfaceNode
        // A null style uses colour 0L. When no layer is recorded, the earlier layer stays kept and
        // nothing is drawn.
        val drawn = node.drawBorderLayer(node, style?.color ?: 0L, node.c(), node.g(), layer) ?: return
        layer = drawn
        // The layer is recorded at density scale and drawn against size times density as the
        // target. For example, a draw size of 80 by 40 at density 2 scales by 0.5.
        node.drawScaledContent(0L, androidx.compose.e.h.k.a(node.g(), node.c()), false) { androidx.compose.e.i.d.d.a(it, drawn) }
    }

    override fun resolveBounds(context: RenderContext, style: Tint?): g {
        val spread = style?.spread ?: 0f
        // The spread grows each side; for example, 2.5 turns (20, 30, 100, 70) into (17.5, 27.5,
        // 102.5, 72.5).
        return context.bounds.let { g(it.left - spread, it.top - spread, it.right + spread, it.bottom + spread) }
    }

    override fun reset() {
        events += "reset"
    }

    override fun accepts(style: Tint): Boolean = o.e(style.color) > 0f

    override fun begin(node: SurfaceNode, style: Tint) {
        // Written into the canvas log, so tests can place begin relative to the draws.
        node.e().a().log += "begin $style"
    }

    override fun end(node: SurfaceNode, style: Tint) {
        node.e().a().log += "end $style"
    }

    override fun isRunning(): Boolean = running

    override fun stop() {
        running = false
        events += "stop"
    }

    override fun applyEffect(scope: LifecycleScope, style: Tint?, source: StyleSource) {
        // Kept so the scope provider in main can require it.
        this.scope = scope
    }

    override fun release() {
        // Dropping the layer makes the next apply record a new one, not reuse a released one.
        layer?.release()
        layer = null
    }

    override fun render(event: m, scope: LifecycleScope) {
        events += "render"
    }

    override fun update(scope: LifecycleScope) {
        events += "update"
    }

    override fun isReady(): Boolean = layer != null
}

/**
 * The host's part: a host node of the given size, content nodes bound to it, and frames drawn through it.
 */
internal class Scene(private val width: Float, private val height: Float) {
    /**
     * The host's graphics context is shared with every node, so they can create layers from it.
     */
    val host = SurfaceHostNode(A(0L, packFloats(width, height))).apply { graphicsContext = y() }

    /** A content node at bounds, with one element: a layer filled with color. */
    fun content(backdrop: BackdropSource?, bounds: g, color: Long): ContentSourceNode {
        val size = packFloats(bounds.right - bounds.left, bounds.bottom - bounds.top)
        val node = ContentSourceNode(backdrop, size, packFloats(bounds.left, bounds.top))
        node.graphicsContext = host.graphicsContext
        // Density 2, so effects record their layers at twice the node size.
        node.density = CanvasDrawScope(l(), size, density = 2f)
        val layer = host.graphicsContext!!.b()
        // The layer's whole-number size truncates fractional bounds.
        CanvasDrawScope(l(), size).a(layer, packInts((bounds.right - bounds.left).toInt(), (bounds.bottom - bounds.top).toInt())) {
            androidx.compose.e.i.c.f.a(this, color, 0L, 0L, 0f, null, null, 0, 126, null)
        }
        node.elements = listOf(ContentSource.Element(layer, l.identity()))
        // Setting the surface binds the node to the host, so the host's frames draw it.
        node.binding.surface = host
        return node
    }

    /** Draws one frame and returns what the canvas recorded. */
    fun frame(): List<String> {
        val canvas = l()
        // Each frame gets a fresh canvas, so the returned log holds only that frame.
        host.draw(CanvasDrawScope(canvas, packFloats(width, height), density = 2f) { e().a().log += "host content" })
        return canvas.log
    }
}

/**
 * Colours keep ARGB in the high 32 bits, as Tint expects.
 */
internal val RED = 0xFFFF0000L shl 32
internal val BLUE = 0xFF0000FFL shl 32
internal val GREY = 0xFF808080L shl 32
internal val WHITE = 0xFFFFFFFFL shl 32

fun main() {
    val scene = Scene(200f, 120f)
    val state = SourceState().apply { sources += SourceFilter(g(0f, 0f, 200f, 120f), l.identity()) }
    val backdrop = BackdropSource.SourceConfig(state)
    val background = scene.content(backdrop, g(0f, 0f, 200f, 120f), GREY)
    val card = scene.content(BackdropSource.FallbackBackdrop(backdrop), g(20f, 30f, 100f, 70f), WHITE)
    val renderer = TintRenderer()
    val layers = mutableListOf(background.binding)
    println("host 200 x 120; background (0, 0, 200, 120) grey, backdrop ${background.backdrop}")
    println("card (20, 30, 100, 70) white, backdrop ${card.backdrop}; no native painter, so the card's effect takes the fallback")

    println("background, card and effect overlap, and the card samples its backdrop: one group, captured over their union")
    // Unlike the test setup, this node is created with the last argument true.
    val effect = card.binding.createNode(renderer.factory, Tint(RED, 2.5f), g(20f, 30f, 100f, 70f), layers, true)
    printFrame("frame 1: red tint spread 2.5 over the card's bounds (20, 30, 100, 70)", scene, renderer)

    // Changing both the style and the bounds invalidates the card, which shows in version.
    effect.update(Tint(BLUE), g(40.5f, 30f, 120.5f, 70f), layers)
    println("updated to blue at (40.5, 30, 120.5, 70): the card was invalidated ${card.version} time(s)")
    printFrame("frame 2: blue tint at its new bounds", scene, renderer)

    val pointer = InteractiveLayer({ renderer }, { checkNotNull(renderer.scope) })
    pointer.a(m(), androidx.compose.e.k.d.o.a, 0L)
    pointer.l()
    pointer.l()
    pointer.a(m(), androidx.compose.e.k.d.o.c, 0L)
    pointer.l()
    println("pointer: event in pass a, cancel, cancel, event in pass c, cancel: ${renderer.events.joinToString()}")
    renderer.events.clear()

    // After clearing, frame 3 draws the card without the tint.
    effect.clear()
    printFrame("frame 3: effect cleared", scene, renderer)
}

private fun printFrame(title: String, scene: Scene, renderer: TintRenderer) {
    println("== $title")
    scene.frame().forEach { println("  $it") }
    if (renderer.events.isNotEmpty()) println("  renderer: ${renderer.events.joinToString()}")
    renderer.events.clear()
}

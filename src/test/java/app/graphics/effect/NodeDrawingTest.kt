/*
 * Tests DrawScopeDelegate over one content node of 10.2 x 5 in a Scene. It checks how the delegate
 * draws the node's elements, records a border layer at density scale and draws content back
 * scaled. It also checks how InteractiveLayer turns pointer events and cancels into the renderer's
 * render and update calls. The canvas log shows each step.
 */
package app.graphics.effect

import androidx.compose.e.h.g
import androidx.compose.e.i.ag
import androidx.compose.e.i.c.CanvasDrawScope
import androidx.compose.e.i.l
import androidx.compose.e.k.d.m
import androidx.compose.e.k.d.o
import androidx.compose.e.packFloats
import androidx.compose.runtime.staticCompositionLocalOf
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class NodeDrawingTest {
    private val scene = Scene(200f, 120f)
    private val node = scene.content(BackdropSource.ContentSource, g(0f, 0f, 10.2f, 5f), RED)

    private fun translation(x: Float, y: Float) = l.identity().apply { this[12] = x; this[13] = y }

    @Test
    fun delegateDrawsElementsAtTheDrawOffsetAndUndoesItEvenWhenAnElementThrows() {
        val canvas = l()
        val scope = CanvasDrawScope(canvas, packFloats(50f, 50f))
        val layer = node.elements.single().layer
        node.drawOffset = packFloats(5f, 6f)
        node.elements = listOf(ContentSource.Element(layer, translation(1f, 2f)), ContentSource.Element(null, l.identity()))
        val delegate = DrawScopeDelegate(scope, node, StyleSource.Default)
        // Expected: one translate to drawOffset (5, 6), then each element in its own
        // save/transform/restore, with the null-layer element drawing nothing, then the translate
        // undone. The fill is 10 wide, not 10.2, because Scene.content sized the layer with toInt.
        delegate.drawElements(scope)
        assertEquals(
            listOf(
                "translate(5.0, 6.0)", "save", "transform(${translation(1f, 2f).joinToString()})", "drawLayer", "  drawRect #ffff0000 (0.0, 0.0, 10.0, 5.0)",
                "restore", "save", "transform(identity)", "restore", "translate(-5.0, -6.0)",
            ),
            canvas.log,
        )

        canvas.log.clear()
        // A 4-float transform is too short for a 4x4 matrix. Even so, the throw leaves the restore
        // and the undoing translate in the log, and the scope's size stays unchanged.
        node.elements = listOf(ContentSource.Element(layer, FloatArray(4)))
        assertThrows<IndexOutOfBoundsException> { delegate.drawElements(scope) }
        assertEquals(listOf("translate(5.0, 6.0)", "save", "restore", "translate(-5.0, -6.0)"), canvas.log)
        assertEquals(packFloats(50f, 50f), scope.g())

        // The delegate resolves composition locals from the node's provided map, and it hands out
        // the node's own graphics context and density.
        val key = staticCompositionLocalOf { "default" }
        node.provided[key] = "provided"
        assertEquals("provided", delegate.resolve(key))
        assertSame(node.graphicsContext, delegate.getGraphicsContext())
        assertSame(node.density, delegate.asDensity())
    }

    @Test
    fun borderLayerIsRecordedAtDensityScaleAndDrawnBackScaled() {
        val canvas = l()
        val scope = DrawScopeDelegate(CanvasDrawScope(canvas, packFloats(200f, 100f)), node, StyleSource.Default)
        // At scale 2, the 10.2 x 5 size gives an outline of 21 x 10, so 20.4 becomes 21. The
        // recording starts by saving and then scaling by 2.
        val layer = scope.drawBorderLayer(scope, 0L, 2f, node.size)!!
        assertEquals(packFloats(21f, 10f), layer.outline!!.e())
        assertEquals(listOf("save", "scale(2.0, 2.0) about (0.0, 0.0)"), layer.recording!!.log.take(2))
        // A width of 0.2 at scale 1 gives no layer and draws nothing on the canvas.
        assertNull(scope.drawBorderLayer(scope, BLUE, 1f, packFloats(0.2f, 5f)))
        assertTrue(canvas.log.isEmpty())

        // Passing the previous layer reuses it and records it again, now filled blue at 20 x 10.
        assertSame(layer, scope.drawBorderLayer(scope, BLUE, 2f, node.size, layer))
        assertEquals("drawRect #ff0000ff (0.0, 0.0, 20.0, 10.0)", layer.recording!!.log.first())
        // With fitToSize the x scale is 20 / 10.2, so the content fills the 20 x 10 outline
        // exactly.
        scope.drawBorderLayer(scope, BLUE, 2f, node.size, layer, { ag() }, fitToSize = true)
        assertEquals(listOf("drawRect brush (0.0, 0.0, 20.0, 10.0)", "save", "scale(${20 / 10.2f}, 2.0) about (0.0, 0.0)"), layer.recording!!.log.take(3))
        assertEquals(packFloats(20f, 10f), layer.outline!!.e())
        layer.release()
        // A released layer is not reused; a new one comes back.
        assertNotSame(layer, scope.drawBorderLayer(scope, BLUE, 2f, node.size, layer))
        assertEquals(packFloats(1f, 1f), scaleSize(packFloats(0.2f, 5f), 1f))

        // Scaled content is clipped to the canvas at 200 x 100, shifted by the offset (3, 4) and
        // scaled by the density 2.
        scope.drawScaledContent(packFloats(3f, 4f), packFloats(100f, 100f), true) { it.e().a().log += "content" }
        assertEquals(
            listOf("save", "clipRect (0.0, 0.0, 200.0, 100.0)", "translate(3.0, 4.0)", "save", "scale(2.0, 2.0) about (0.0, 0.0)", "content", "restore"),
            canvas.log.take(7),
        )
    }

    @Test
    fun pointerEventsInTheFinalPassRenderAndRearmTheUpdate() {
        val renderer = TintRenderer()
        // createNode hands the renderer its LifecycleScope through applyEffect. The pointer layer
        // is given that scope to pass back.
        node.binding.createNode(renderer.factory, Tint(RED), g(0f, 0f, 10f, 5f), mutableListOf(), false)
        val scope = renderer.scope as SurfaceListenerImpl
        var seen: LifecycleScope? = null
        val pointer = InteractiveLayer({ renderer }, { scope.also { seen = it } })
        // Cancels before any event, plus events in passes a and b, yield a single update. An event
        // in pass c renders, and the cancels after it update once more.
        pointer.l()
        pointer.l()
        pointer.a(m(), o.a, 0L)
        pointer.a(m(), o.b, 0L)
        pointer.l()
        assertEquals(listOf("update"), renderer.events)
        pointer.a(m(), o.c, 0L)
        pointer.l()
        pointer.l()
        assertEquals(listOf("update", "render", "update"), renderer.events)
        assertSame(scope, seen)
    }
}

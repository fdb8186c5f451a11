/*
 * Tests how effects and content nodes compose through a Scene host. Setup builds a background
 * drawing from a SourceState, a card at bounds with the given backdrop, and a Tint effect on the
 * card over the background's binding. Each frame is the canvas log as lines, and draws counts the
 * fills of one colour. The tests use these to check how often the tint is drawn, in what order,
 * and where the host opens a saveLayer.
 */
package app.graphics.effect

import androidx.compose.e.h.g
import androidx.compose.e.i.c.CanvasDrawScope
import androidx.compose.e.i.l
import androidx.compose.e.packFloats
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class CompositionTest {
    private val source = SourceFilter(g(0f, 0f, 200f, 120f), l.identity())
    private val bounds = g(20f, 30f, 100f, 70f)

    /**
     * Matches the hex of the colour's top 32 bits, so RED, 0xFFFF0000 shifted left 32, counts the
     * lines that start with "drawRect #ffff0000".
     */
    private fun List<String>.draws(color: Long) = count { it.trim().startsWith("drawRect #${(color ushr 32).toString(16)}") }

    /** A background, a card over it with the given backdrop, and an effect on the card over the background. */
    private inner class Setup(
        backdrop: BackdropSource?,
        sources: List<SourceFilter> = listOf(source),
        style: Tint = Tint(RED),
        selection: SourceSelection = SourceSelection.All,
    ) {
        val scene = Scene(200f, 120f)
        val renderer = TintRenderer()
        val state = SourceState().apply { this.sources += sources }
        val background = scene.content(BackdropSource.SourceConfig(state, selection), g(0f, 0f, 200f, 120f), GREY)
        val card = scene.content(backdrop, bounds, WHITE)
        val layers = mutableListOf(background.binding)
        val effect = card.binding.createNode(renderer.factory, style, bounds, layers, false)
    }

    @Test
    fun effectIsInvalidatedOnlyOnARealChangeAndDrawsNothingOnceCleared() {
        val setup = Setup(BackdropSource.SourceConfig(SourceState()))
        with(setup) {
            assertEquals(1, scene.frame().draws(RED))
            // Tint is a data class, so an equal Tint(RED) at the same bounds is no change and the
            // card's version stays 0. A new colour then bumps it once.
            effect.update(Tint(RED), bounds, layers)
            assertEquals(0L, card.version)
            effect.update(Tint(BLUE), bounds, layers)
            assertEquals(1L, card.version)
            assertTrue(renderer.isRunning())
            // Moving the bounds by one pixel also invalidates the card, and the test expects the
            // renderer to be stopped afterwards.
            effect.update(Tint(BLUE), g(21f, 30f, 101f, 70f), layers)
            assertEquals(2L, card.version)
            assertFalse(renderer.isRunning())
            // Once the effect is cleared, it has no surface and the renderer gets stop, then
            // reset. Further updates throw, and frames draw only the card's own white layer.
            effect.clear()
            assertNull(effect.root.surface)
            assertEquals(listOf("stop", "reset"), renderer.events)
            assertThrows<IllegalStateException> { effect.update(Tint(RED), bounds, layers) }
            val frame = scene.frame()
            assertEquals(0, frame.draws(RED) + frame.draws(BLUE))
            assertEquals(1, frame.draws(WHITE))
        }
    }

    @Test
    fun effectOverSourcesIsPlacedRoundedOutwardAndDrawnBetweenBeginAndEnd() {
        val config = BackdropSource.SourceConfig(SourceState())
        with(Setup(config, style = Tint(RED, 2.5f))) {
            // The composite is the card's bounds (20, 30, 100, 70) widened by the spread 2.5 to
            // (17.5, 27.5, 102.5, 72.5), then rounded outward to whole pixels: (17, 27, 103, 73).
            val composite = effect.root.getComposite(CanvasDrawScope(l(), packFloats(200f, 120f)))
            assertEquals(g(17f, 27f, 103f, 73f), composite?.a())
            val frame = scene.frame()
            // begin and end are logged on the canvas, so their positions show that the layer draw
            // falls between them, inside the translation to the card's offset (20, 30).
            val begin = frame.indexOf("begin ${Tint(RED, 2.5f)}")
            val draw = frame.indexOf("drawLayer (20.0, 30.0, 100.0, 70.0)")
            val end = frame.indexOf("end ${Tint(RED, 2.5f)}")
            assertEquals(listOf("translate(20.0, 30.0)", "translate(-20.0, -30.0)"), listOf(frame[begin - 1], frame[end + 1]))
            assertTrue(begin in 0 until draw && draw < end)
            assertEquals("translate(20.0, 30.0)", frame.subList(0, draw).last { it.startsWith("translate") })
            // With the default Retained, the tint is still drawn once after the background's
            // sources are emptied.
            state.sources.clear()
            assertEquals(1, scene.frame().draws(RED))
        }
        // Retention keeps only an effect already drawn, so with no sources from the start nothing
        // red appears.
        with(Setup(config, sources = emptyList())) {
            assertEquals(0, scene.frame().draws(RED))
        }
        val released = BackdropSource.SourceConfig(SourceState(), retention = SourceRetention.Released)
        with(Setup(released)) {
            assertEquals(1, scene.frame().draws(RED))
            // Released drops the tint as soon as the sources are gone, and it stops the renderer.
            state.sources.clear()
            assertEquals(0, scene.frame().draws(RED))
            assertEquals(listOf("stop"), renderer.events)
        }
        // The selection's filter rejects the only source, so no source matches and the tint is not
        // drawn.
        with(Setup(released, selection = CombinedSource(SourceSelection.All) { it !== source })) {
            assertEquals(0, scene.frame().draws(RED))
        }
    }

    @Test
    fun fallbackBackdropEndsOnItsFallbackConfig() {
        // A FallbackBackdrop takes its fallback's config, so the tint is drawn even while the
        // background is paused. The test expects the background to be visible again after the
        // frame.
        with(Setup(BackdropSource.FallbackBackdrop(BackdropSource.SourceConfig(SourceState())))) {
            background.updateVisibility(true, false)
            assertEquals(1, scene.frame().draws(RED))
            assertTrue(background.isVisible)
        }
        // With no fallback there is no config, and so no tint.
        with(Setup(BackdropSource.FallbackBackdrop(null))) {
            assertEquals(0, scene.frame().draws(RED))
        }
    }

    @Test
    fun hostDrawsDirectlyWithoutBackdropSourcesAndCapturesOverlappingNativeGroups() {
        val plain = BackdropSource.SourceConfig(SourceState())
        val scene = Scene(200f, 200f)
        val first = scene.content(plain, g(0f, 0f, 50f, 50f), RED)
        val paused = scene.content(plain, g(100f, 100f, 150f, 150f), BLUE).apply { updateVisibility(true, false) }
        // The paused node is not drawn, and no saveLayer opens. The frame also clears the dirty
        // flag that invalidate set.
        first.invalidate()
        val direct = scene.frame()
        assertEquals(listOf(1, 0), listOf(direct.draws(RED), direct.draws(BLUE)))
        assertFalse(direct.any { it.startsWith("saveLayer") })
        assertFalse(first.isDirty || paused.isDirty)
        // Detaching the binding removes the node from the host, so its red fill is no longer
        // drawn.
        first.binding.detach()
        assertEquals(0, scene.frame().draws(RED))

        // Three nodes overlap in a chain: (0, 0, 50, 50) with (40, 40, 90, 90), and that with (80,
        // 80, 130, 130). The first samples what lies behind it through a FallbackBackdrop, so
        // their group is captured natively over the union (0, 0, 130, 130).
        fun chain(host: Scene): List<ContentSourceNode> = listOf(
            host.content(BackdropSource.FallbackBackdrop(null), g(0f, 0f, 50f, 50f), RED),
            host.content(plain, g(40f, 40f, 90f, 90f), GREY),
            host.content(plain, g(80f, 80f, 130f, 130f), BLUE),
        )
        val covering = Scene(200f, 200f)
        chain(covering)
        // This node overlaps none of the chain, so it stays outside the group and is drawn after
        // the layer is restored.
        covering.content(plain, g(150f, 0f, 170f, 20f), WHITE)
        val captured = covering.frame()
        assertEquals(listOf("saveLayer (0.0, 0.0, 130.0, 130.0)"), captured.filter { it.startsWith("saveLayer") })
        val layer = captured.indexOf("saveLayer (0.0, 0.0, 130.0, 130.0)")
        // The matching restore is the first line at which the restores since the saveLayer
        // outnumber the saves, which skips nested save/restore pairs.
        val restore = (layer + 1 until captured.size).first { i ->
            captured.subList(layer + 1, i + 1).let { lines -> lines.count { it == "restore" } > lines.count { it == "save" } }
        }
        assertEquals(3, captured.subList(layer, restore).count { it == "drawLayer" })
        assertEquals(1, captured.subList(restore, captured.size).draws(WHITE))

        // In a 100 x 100 host, the union's right and bottom edges, 130, exceed the host's size.
        // covers therefore fails and the group is drawn without a saveLayer. The paused members
        // are still drawn, and the test expects them to be visible afterwards.
        val small = Scene(100f, 100f)
        val members = chain(small).onEach { it.updateVisibility(true, false) }
        val uncaptured = small.frame()
        assertFalse(uncaptured.any { it.startsWith("saveLayer") })
        assertEquals(3, uncaptured.count { it == "drawLayer" } - 1)
        assertTrue(members.all { it.isVisible })
    }
}

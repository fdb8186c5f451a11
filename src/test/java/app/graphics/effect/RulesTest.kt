/*
 * Unit tests of small rules used by the effect code. They cover how BackendSelector moves between
 * renderer states, how nested selections unwrap and filter, and how LayerKey compares. They also
 * check which scales and pivots ScaleTransform refuses, what unionRects covers, what PivotOrigin
 * returns per mode and the short string forms of BackdropSource.
 */
package app.graphics.effect

import androidx.compose.e.h.g
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Offset
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RulesTest {
    @Test
    fun backendSelectorKeepsTheFirstFallbackUntilReset() {
        // Once a fallback is chosen, marking it failed gives FallbackUnavailable, even after
        // native support is reported. After reset, the same failure followed by native support
        // gives FallbackFailed. Native availability then returns the selector to Undecided, and
        // native support without availability gives FallbackUnavailable again.
        val selector = BackendSelector()
        selector.setNativeSupported(false)
        selector.setNativeSupported(true)
        selector.markFallbackFailed()
        assertEquals(RendererState.FallbackUnavailable, selector.rendererState)
        assertTrue(selector.isFallback())
        selector.reset()
        selector.markFallbackFailed()
        selector.setNativeSupported(true)
        assertEquals(RendererState.FallbackFailed, selector.rendererState)
        selector.setNativeAvailable(true)
        assertEquals(RendererState.Undecided, selector.rendererState)
        selector.setNativeSupported(true)
        selector.setNativeAvailable(false)
        assertEquals(RendererState.FallbackUnavailable, selector.rendererState)
    }

    @Test
    fun selectionsUnwrapAndFilterAtEveryLevel() {
        val first = SourceFilter(g(0f, 0f, 1f, 1f), FloatArray(16))
        val second = SourceFilter(g(0f, 0f, 2f, 2f), FloatArray(16))
        // Unwrapping goes through both CombinedSource levels to All. Each level's filter still
        // applies: first fails the inner one, and second fails the outer one because its right
        // edge, 2, is not below 2.
        val nested = CombinedSource(CombinedSource(SourceSelection.All) { it !== first }) { it.area().right < 2f }
        assertSame(SourceSelection.All, nested.unwrap)
        assertFalse(nested.matchesFilter(first))
        assertFalse(nested.matchesFilter(second))
        // Over Empty the filter alone decides, and Empty by itself matches any source.
        assertTrue(CombinedSource(SourceSelection.Empty) { it === first }.matchesFilter(first))
        assertTrue(SourceSelection.Empty.matchesFilter(second))
        assertTrue(SourceRetention.Retained.isRetained)
        assertFalse(SourceRetention.Released.isRetained)
    }

    @Test
    fun layerKeysCompareIdentitiesByReferenceAndKeepTheirOwnTransform() {
        val area = Any()
        val layer = Any()
        val transform = floatArrayOf(1f, 2f)
        val key = LayerKey(area, layer, 3L, transform, 4L)
        val same = LayerKey(area, layer, 3L, floatArrayOf(1f, 2f), 4L)
        val hash = key.hashCode()
        assertEquals(same, key)
        assertEquals(same.hashCode(), hash)
        // Areas and layers compare by reference, so two equal but distinct Strings make unequal
        // keys.
        assertNotEquals(LayerKey(area, String(charArrayOf('x')), 3L, transform, 4L), LayerKey(area, String(charArrayOf('x')), 3L, transform, 4L))
        // The test expects the key to keep its own transform, so changing the array afterwards
        // leaves equality and the hash as they were.
        transform[0] = 9f
        assertEquals(same, key)
        assertEquals(hash, key.hashCode())
        // matches checks the same fields against a key without building a second one.
        assertTrue(key.matches(area, layer, 3L, floatArrayOf(1f, 2f), 4L))
        assertFalse(key.matches(Any(), layer, 3L, floatArrayOf(1f, 2f), 4L))
    }

    @Test
    fun scaleTransformRejectsScalesThatAreNotPositiveAndFinite() {
        // Zero, negative, NaN and infinite values are each refused on either axis. A pivot with a
        // NaN or infinite coordinate is refused too.
        for (scale in listOf(0f, -1f, Float.NaN, Float.POSITIVE_INFINITY)) {
            assertThrows<IllegalArgumentException> { ScaleTransform(scale, 1f, Offset.Zero) }
            assertThrows<IllegalArgumentException> { ScaleTransform(1f, scale, Offset.Zero) }
        }
        assertThrows<IllegalArgumentException> { ScaleTransform(1f, 1f, Offset(Float.NaN, 0f)) }
        assertThrows<IllegalArgumentException> { ScaleTransform(1f, 1f, Offset(0f, Float.NEGATIVE_INFINITY)) }
    }

    @Test
    fun unionCoversBothRects() {
        assertEquals(g(0f, 0f, 3f, 3f), unionRects(g(0f, 0f, 2f, 2f), g(1f, 1f, 3f, 3f)))
        // Rects that do not overlap still give their min/max union: (2, 0, 5, 1) and (-1, 4, 0, 6)
        // give (-1, 0, 5, 6).
        assertEquals(g(-1f, 0f, 5f, 6f), unionRects(g(2f, 0f, 5f, 1f), g(-1f, 4f, 0f, 6f)))
    }

    @Test
    fun pivotOriginGivesThePositionOfEachModeAndFollowsLaterSets() {
        val origin = PivotOrigin(Offset(1f, 2f), Offset(3f, 4f))
        val seen = mutableListOf<Any>()
        // A read in Auto mode records exactly one snapshot state read.
        Snapshot.observe(readObserver = { seen += it }) { origin.getPosition(PivotMode.Auto) }
        assertEquals(1, seen.size)
        origin.setLocalPosition(Offset(5f, 6f))
        origin.setScreenPosition(Offset(7f, 8f))
        // Auto gives the local position (5, 6) after both setters have run, and each mode follows
        // its latest set.
        assertEquals(Offset(5f, 6f), origin.getPosition(PivotMode.Auto))
        assertEquals(Offset(5f, 6f), origin.getPosition(PivotMode.Local))
        assertEquals(Offset(7f, 8f), origin.getPosition(PivotMode.Screen))
    }

    @Test
    fun backdropSourcesPrintTheirShortForms() {
        val state = SourceState()
        assertEquals("Content", BackdropSource.ContentSource.toString())
        // SourceConfig defaults to selection All and retention Retained, and both show in its
        // string form.
        assertEquals("Sources(state=$state, selection=All, retention=Retained)", BackdropSource.SourceConfig(state).toString())
        assertEquals(
            "Backdrop(fallback=Sources(state=$state, selection=Empty, retention=Released))",
            BackdropSource.FallbackBackdrop(BackdropSource.SourceConfig(state, SourceSelection.Empty, SourceRetention.Released)).toString(),
        )
        assertEquals("Backdrop(fallback=null)", BackdropSource.FallbackBackdrop(null).toString())
    }
}

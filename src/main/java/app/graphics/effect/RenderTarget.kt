package app.graphics.effect

import androidx.compose.e.i.c.f
import androidx.compose.ui.geometry.Rect

interface RenderTarget {
    val bounds: Rect
    val isVisible: Boolean
    /**
     * May return null when no effect can be created for the layer.
     */
    fun createEffect(layer: f, prev: RenderContext): EffectHandle?
    fun applyEffect(layer: f, effectState: RenderContext)
    fun setClipping(clipX: Boolean, clipY: Boolean)
    fun invalidate()
    fun redraw()
    fun setPaint(paint: LayerPaint)
}

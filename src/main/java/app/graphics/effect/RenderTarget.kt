package app.graphics.effect

import androidx.compose.e.i.c.f
import androidx.compose.e.h.g as Rect

internal interface RenderTarget {
    val bounds: Rect
    fun isVisible(): Boolean
    /**
     * May return null when no effect can be created for the layer.
     */
    fun createEffect(layer: f, prev: SurfaceHost?): SurfaceComposite?
    fun applyEffect(layer: f, effectState: SurfaceHost?)
    fun setClipping(clipX: Boolean, clipY: Boolean)
    fun invalidate()
    fun redraw()
    fun setPaint(paint: SurfaceEvent)
}

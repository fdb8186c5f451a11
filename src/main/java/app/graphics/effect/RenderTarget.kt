/*
 * Contract for an effect target with bounds and visibility that can create or apply its effect
 * within a drawScope and an optional SurfaceHost, and can be invalidated, redrawn or given a
 * SurfaceEvent paint.
 */
package app.graphics.effect

import androidx.compose.e.i.c.f
import androidx.compose.e.h.g as Rect

internal interface RenderTarget {
    val bounds: Rect
    fun isVisible(): Boolean
    fun createEffect(drawScope: f, surfaceHost: SurfaceHost?): SurfaceComposite?
    fun applyEffect(drawScope: f, surfaceHost: SurfaceHost?)
    fun updateVisibility(failed: Boolean, visible: Boolean)
    fun invalidate()
    fun redraw()
    fun setPaint(event: SurfaceEvent)
}

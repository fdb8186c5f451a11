/*
 * Contract for drawing a source rectangle into an optional destination through a Skia ImageFilter
 * with an alpha, where drawLayer reports success as a Boolean.
 */
package app.graphics.effect

import androidx.compose.e.i.l
import androidx.compose.e.h.g as Rect
import org.jetbrains.skia.ImageFilter

interface LayerPainter {
    fun canDraw(canvas: l): Boolean

    fun drawLayer(
        src: Rect,
        dst: Rect?,
        filter: ImageFilter,
        alpha: Float,
    ): Boolean

    fun canFilter(canvas: l): Boolean

    fun release()
}

// Stand-in for Compose UI's DrawScope (renamed androidx.compose.e.i.c.f): each draw call records, into the draw context's
// canvas, what it draws and the bounds it covers.
package androidx.compose.e.i.c

import androidx.compose.e.highFloat
import androidx.compose.e.highInt
import androidx.compose.e.i.E
import androidx.compose.e.i.U
import androidx.compose.e.i.V
import androidx.compose.e.i.i
import androidx.compose.e.i.p
import androidx.compose.e.lowFloat
import androidx.compose.e.lowInt
import androidx.compose.e.packFloats
import androidx.compose.e.z.s

/**
 * Draw calls here paint nothing: each one logs a label and the bounds it would cover into the draw
 * context's canvas, which maps those bounds through its transform. Unlike Compose's DrawScope,
 * alpha, style, stroke width, colour filter and blend mode have no effect. Colours are labelled by
 * the hex of their top 32 bits. Size and center come from the draw context's current size.
 */
interface f : androidx.compose.e.z.c {
    fun e(): d

    fun f(): Long = packFloats(g().highFloat / 2, g().lowFloat / 2)

    fun g(): Long = e().b()

    fun b(): s

    /** Records block into layer, at the given whole-number size. */
    fun a(layer: androidx.compose.e.i.d.c, size: Long, block: f.() -> Unit)

    private fun record(what: String, topLeft: Long, size: Long) =
        e().a().draw(what, androidx.compose.e.h.g(topLeft.highFloat, topLeft.lowFloat, topLeft.highFloat + size.highFloat, topLeft.lowFloat + size.lowFloat))

    private fun between(what: String, start: Long, end: Long) = record(what, start, packFloats(end.highFloat - start.highFloat, end.lowFloat - start.lowFloat))

    private fun circle(what: String, radius: Float, center: Long) =
        record(what, packFloats(center.highFloat - radius, center.lowFloat - radius), packFloats(2 * radius, 2 * radius))

    private fun colour(color: Long) = "#" + (color ushr 32).toString(16)

    fun a(brush: i, start: Long, end: Long, strokeWidth: Float, cap: Int, pathEffect: V?, alpha: Float, colorFilter: p?, blendMode: Int) =
        between("drawLine brush", start, end)

    fun a(color: Long, start: Long, end: Long, strokeWidth: Float, cap: Int, pathEffect: V?, alpha: Float, colorFilter: p?, blendMode: Int) =
        between("drawLine ${colour(color)}", start, end)

    fun a(brush: i, topLeft: Long, size: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int) = record("drawRect brush", topLeft, size)

    fun a(color: Long, topLeft: Long, size: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int) = record("drawRect ${colour(color)}", topLeft, size)

    /**
     * Logs a zero-size rect at topLeft, whereas Compose's drawImage covers the image's own size.
     */
    fun a(image: E, topLeft: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int) = record("drawImage", topLeft, 0L)

    fun a(image: E, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int, filterQuality: Int) =
        record("drawImage", packFloats(dstOffset.highInt.toFloat(), dstOffset.lowInt.toFloat()), packFloats(dstSize.highInt.toFloat(), dstSize.lowInt.toFloat()))

    fun a(brush: i, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int) =
        record("drawRoundRect brush", topLeft, size)

    fun a(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: g, alpha: Float, colorFilter: p?, blendMode: Int) =
        record("drawRoundRect ${colour(color)}", topLeft, size)

    fun a(brush: i, radius: Float, center: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int) = circle("drawCircle brush", radius, center)

    fun a(color: Long, radius: Float, center: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int) = circle("drawCircle ${colour(color)}", radius, center)

    fun b(color: Long, topLeft: Long, size: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int) =
        record("drawOval ${colour(color)}", topLeft, size)

    fun a(color: Long, startAngle: Float, sweepAngle: Float, useCenter: Boolean, topLeft: Long, size: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int) =
        record("drawArc ${colour(color)}", topLeft, size)

    /**
     * Paths log no bounds, whereas Compose fills or strokes the path's area.
     */
    fun a(path: U, color: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int) = e().a().draw("drawPath ${colour(color)}", null)

    fun a(path: U, brush: i, alpha: Float, style: g, colorFilter: p?, blendMode: Int) = e().a().draw("drawPath brush", null)

    fun a(points: List<androidx.compose.e.h.e>, pointMode: Int, color: Long, strokeWidth: Float, cap: Int, pathEffect: V?, alpha: Float, colorFilter: p?, blendMode: Int) =
        e().a().draw("drawPoints ${colour(color)}", if (points.isEmpty()) null else
            androidx.compose.e.h.g(points.minOf { it.packed.highFloat }, points.minOf { it.packed.lowFloat }, points.maxOf { it.packed.highFloat }, points.maxOf { it.packed.lowFloat }))

    companion object {
        /** drawRect with a brush and defaults: each bit of mask from 2 on takes that argument's default. */
        fun a(scope: f, brush: i, topLeft: Long, size: Long, alpha: Float, style: g?, colorFilter: p?, blendMode: Int, mask: Int, marker: Any?) =
            withDefaults(scope, topLeft, size, alpha, style, colorFilter, blendMode, mask) { t, s, a, st, cf, b -> scope.a(brush, t, s, a, st, cf, b) }

        /** drawRect with a colour and defaults, as above. */
        fun a(scope: f, color: Long, topLeft: Long, size: Long, alpha: Float, style: g?, colorFilter: p?, blendMode: Int, mask: Int, marker: Any?) =
            withDefaults(scope, topLeft, size, alpha, style, colorFilter, blendMode, mask) { t, s, a, st, cf, b -> scope.a(color, t, s, a, st, cf, b) }

        private inline fun withDefaults(
            scope: f, topLeft: Long, size: Long, alpha: Float, style: g?, colorFilter: p?, blendMode: Int, mask: Int,
            draw: (Long, Long, Float, g, p?, Int) -> Unit,
        ) {
            val origin = if (mask and 2 != 0) 0L else topLeft
            val whole = packFloats(scope.g().highFloat - origin.highFloat, scope.g().lowFloat - origin.lowFloat)
            draw(
                origin,
                if (mask and 4 != 0) whole else size,
                if (mask and 8 != 0) 1f else alpha,
                (if (mask and 16 != 0) null else style) ?: g(),
                if (mask and 32 != 0) null else colorFilter,
                if (mask and 64 != 0) 3 else blendMode,
            )
        }
    }
}

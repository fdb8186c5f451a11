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

interface f : androidx.compose.e.z.c {
    fun e(): d

    fun f(): Long = packFloats(g().highFloat / 2, g().lowFloat / 2)

    fun g(): Long = e().b()

    fun b(): s

    /** Records block into layer, at the given whole-number size. */
    fun a(layer: androidx.compose.e.i.d.c, offset: Long, block: f.() -> Unit)

    private fun record(what: String, topLeft: Long, size: Long) =
        e().a().draw(what, androidx.compose.e.h.g(topLeft.highFloat, topLeft.lowFloat, topLeft.highFloat + size.highFloat, topLeft.lowFloat + size.lowFloat))

    private fun between(what: String, start: Long, end: Long) = record(what, start, packFloats(end.highFloat - start.highFloat, end.lowFloat - start.lowFloat))

    private fun circle(what: String, radius: Float, center: Long) =
        record(what, packFloats(center.highFloat - radius, center.lowFloat - radius), packFloats(2 * radius, 2 * radius))

    private fun colour(color: Long) = "#" + (color ushr 32).toString(16)

    fun a(image: i, dstOffset: Long, dstSize: Long, alpha: Float, rotation: Int, scale: V?, alignment: Float, colorFilter: p?, filterQuality: Int) =
        between("drawLine brush", dstOffset, dstSize)

    fun a(color: Long, topLeft: Long, size: Long, alpha: Float, blend: Int, scale: V?, rotation: Float, colorFilter: p?, checkpointId: Int) =
        between("drawLine ${colour(color)}", topLeft, size)

    fun a(image: i, offset: Long, size: Long, width: Float, style: g, layer: p?, dstOffset: Int) = record("drawRect brush", offset, size)

    fun a(color: Long, start: Long, end: Long, width: Float, style: g, layer: p?, padding: Int) = record("drawRect ${colour(color)}", start, end)

    fun a(path: E, color: Long, alpha: Float, style: g, layer: p?, insetX: Int) = record("drawImage", color, 0L)

    fun a(image: E, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, alpha: Float, style: g, layer: p?, colorFilter: Int, filterQuality: Int) =
        record("drawImage", packFloats(dstOffset.highInt.toFloat(), dstOffset.lowInt.toFloat()), packFloats(dstSize.highInt.toFloat(), dstSize.lowInt.toFloat()))

    fun a(image: i, topLeft: Long, arcSize: Long, sweepAngle: Long, startAngle: Float, style: g, layer: p?, alpha: Int) =
        record("drawRoundRect brush", topLeft, arcSize)

    fun a(color: Long, topLeft: Long, arcSize: Long, sweepAngle: Long, style: g, startAngle: Float, layer: p?, padding: Int) =
        record("drawRoundRect ${colour(color)}", topLeft, arcSize)

    fun a(image: i, dstOffset: Float, dstSize: Long, alpha: Float, style: g, colorFilter: p?, filterQuality: Int) = circle("drawCircle brush", dstOffset, dstSize)

    fun a(color: Long, topLeft: Float, size: Long, alpha: Float, style: g, colorFilter: p?, padding: Int) = circle("drawCircle ${colour(color)}", topLeft, size)

    fun b(color: Long, shadowColor: Long, offset: Long, blurRadius: Float, style: g, colorFilter: p?, filterQuality: Int) =
        record("drawOval ${colour(color)}", shadowColor, offset)

    fun a(color: Long, startAngle: Float, sweepAngle: Float, useCenter: Boolean, topLeft: Long, size: Long, alpha: Float, style: g, colorFilter: p?, blendMode: Int) =
        record("drawArc ${colour(color)}", topLeft, size)

    fun a(line: U, brush: Long, alpha: Float, style: g, layer: p?, padding: Int) = e().a().draw("drawPath ${colour(brush)}", null)

    fun a(text: U, topLeft: i, alpha: Float, style: g, layer: p?, filterQuality: Int) = e().a().draw("drawPath brush", null)

    fun a(glyphs: List<androidx.compose.e.h.e>, backdrop: Int, offset: Long, width: Float, profile: Int, effect: V?, intensity: Float, colorFilter: p?, blendMode: Int) =
        e().a().draw("drawPoints ${colour(offset)}", glyphs.takeIf { it.isNotEmpty() }?.let { points ->
            androidx.compose.e.h.g(points.minOf { it.packed.highFloat }, points.minOf { it.packed.lowFloat }, points.maxOf { it.packed.highFloat }, points.maxOf { it.packed.lowFloat })
        })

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

/*
 * Presents a ContentSource as a SurfaceNode whose drawing calls go to a wrapped draw scope. The
 * node properties, invalidate and the element walk come from source, while every overridden member
 * from c() onward passes its arguments unchanged to drawScope. drawElements draws into the scope
 * it is given, not into drawScope. It reads source's packed draw offset, then for each element
 * applies that element's transform and draws its layer, with every opening call matched by a
 * closing call in a finally block. resolve, getGraphicsContext and asDensity cast source, so they
 * need it to implement the types they cast to.
 */
package app.graphics.effect

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.snapshots.Snapshot

internal class DrawScopeDelegate(
    private val drawScope: androidx.compose.e.i.c.f,
    private val source: ContentSource,
    private val theme: StyleSource,
) : SurfaceNode {
    /**
     * Each property in this group is a getter that reads source on every access rather than a
     * value copied at construction, so it follows source as it changes.
     */
    override val size: Long
        get() = source.size

    override val scopeOffset: Long
        get() = source.scopeOffset

    override val drawOffset: Long
        get() = source.drawOffset

    override val isVisible: Boolean
        get() = source.isVisible

    override val renderTag: RenderTag
        get() = source.renderTag

    override fun drawElements(scope: androidx.compose.e.i.c.f) {
        // drawOffset packs two floats as raw bits: the high 32 bits give offsetX and the low 32
        // bits give offsetY. For example, a high word holding the bits of 10f and a low word
        // holding those of 20f give offsetX 10 and offsetY 20.
        val offsetX = Float.fromBits((source.drawOffset shr 32).toInt())
        val offsetY = Float.fromBits((source.drawOffset and 0xFFFFFFFFL).toInt())
        scope.e().c().a(offsetX, offsetY)
        try {
            // Elements are drawn in the iteration order of source.elements, so a later element
            // draws after an earlier one.
            for (element in source.elements) {
                // Reads the element's transform without recording snapshot reads.
                val transform = Snapshot.withoutReadObservation { source.transformOf(element) }

                val drawContext = scope.e()
                // The b() value is captured before this element's calls and handed back through
                // a(saved) at the end, and a().a() is paired with a().b(). This keeps one
                // element's transform from carrying into the next, even when drawing the element
                // throws.
                val saved = drawContext.b()
                drawContext.a().a()
                try {
                    drawContext.c().a(transform)

                    // An element whose layer is null still has its transform applied and undone,
                    // but draws nothing.
                    element.layer?.let { layer -> androidx.compose.e.i.d.d.a(scope, layer) }
                } finally {
                    drawContext.a().b()
                    drawContext.a(saved)
                }
            }
        } finally {
            // Repeats the call made before the loop with negated offsets. Because it sits in
            // finally, the scope is returned with that offset undone even if transformOf or a
            // layer draw throws.
            scope.e().c().a(-offsetX, -offsetY)
        }
    }

    /**
     * The cast throws ClassCastException if source is not an androidx.compose.e.p.h, so the key
     * lookup works only for sources of that type.
     */
    override fun <T : Any> resolve(key: CompositionLocal<T>): T =
        androidx.compose.e.p.i.a(source as androidx.compose.e.p.h, key)

    /**
     * source must also implement androidx.compose.e.p.j; asDensity has the same requirement.
     */
    override fun getGraphicsContext(): androidx.compose.e.i.y = androidx.compose.e.p.k.f(source as androidx.compose.e.p.j)

    override fun asDensity(): androidx.compose.e.z.c = androidx.compose.e.p.k.e(source as androidx.compose.e.p.j)

    override fun invalidate() {
        source.invalidate()
    }

    /**
     * From here on, each member hands its arguments to drawScope in the same order and returns
     * drawScope's result untouched. These calls therefore reach the wrapped scope even while
     * drawElements is drawing into a different scope.
     */
    override fun c(): Float = drawScope.c()
    override fun d(): Float = drawScope.d()
    override fun e(): androidx.compose.e.i.c.d = drawScope.e()
    override fun f(): Long = drawScope.f()
    override fun g(): Long = drawScope.g()
    override fun b(): androidx.compose.e.z.s = drawScope.b()

    override fun a(dp: Float): Float = drawScope.a(dp)
    override fun b_(sp: Long): Float = drawScope.b_(sp)
    override fun b(dp: Float): Int = drawScope.b(dp)
    override fun b_(px: Int): Float = drawScope.b_(px)
    override fun c(px: Float): Float = drawScope.c(px)
    override fun c_(size: Long): Long = drawScope.c_(size)
    override fun d(dp: Float): Long = drawScope.d(dp)
    override fun d_(sp: Long): Float = drawScope.d_(sp)
    override fun e(px: Float): Long = drawScope.e(px)
    override fun a(brush: androidx.compose.e.i.i, start: Long, end: Long, strokeWidth: Float, cap: Int, pathEffect: androidx.compose.e.i.V?, alpha: Float, colorFilter: androidx.compose.e.i.p?, blendMode: Int) {
        drawScope.a(brush, start, end, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode)
    }

    override fun a(color: Long, start: Long, end: Long, strokeWidth: Float, cap: Int, pathEffect: androidx.compose.e.i.V?,
        alpha: Float,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(color, start, end, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode)
    }

    override fun a(brush: androidx.compose.e.i.i, topLeft: Long, size: Long, alpha: Float, style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(brush, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun a(color: Long, topLeft: Long, size: Long, alpha: Float, style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(color, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun a(image: androidx.compose.e.i.E, topLeft: Long, alpha: Float, style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(image, topLeft, alpha, style, colorFilter, blendMode)
    }

    override fun a(image: androidx.compose.e.i.E, srcOffset: Long, srcSize: Long,
        dstOffset: Long, dstSize: Long, alpha: Float, style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?, blendMode: Int,
        filterQuality: Int
    ) {
        drawScope.a(image, srcOffset, srcSize, dstOffset, dstSize, alpha, style, colorFilter, blendMode, filterQuality)
    }

    override fun a(brush: androidx.compose.e.i.i, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(brush, topLeft, size, cornerRadius, alpha, style, colorFilter, blendMode)
    }

    /**
     * Unlike the brush overload above, this color overload takes style before alpha and forwards
     * them in that same order.
     */
    override fun a(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: androidx.compose.e.i.c.g,
        alpha: Float,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(color, topLeft, size, cornerRadius, style, alpha, colorFilter, blendMode)
    }

    override fun a(brush: androidx.compose.e.i.i, radius: Float, center: Long, alpha: Float, style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(brush, radius, center, alpha, style, colorFilter, blendMode)
    }

    override fun a(color: Long, radius: Float, center: Long, alpha: Float, style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(color, radius, center, alpha, style, colorFilter, blendMode)
    }

    override fun b(color: Long, topLeft: Long, size: Long, alpha: Float, style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.b(color, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun a(color: Long, startAngle: Float, sweepAngle: Float, useCenter: Boolean,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(color, startAngle, sweepAngle, useCenter, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun a(path: androidx.compose.e.i.U, color: Long, alpha: Float, style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(path, color, alpha, style, colorFilter, blendMode)
    }

    override fun a(path: androidx.compose.e.i.U, brush: androidx.compose.e.i.i, alpha: Float, style: androidx.compose.e.i.c.g,
        colorFilter: androidx.compose.e.i.p?,
        blendMode: Int
    ) {
        drawScope.a(path, brush, alpha, style, colorFilter, blendMode)
    }

    override fun a(points: List<androidx.compose.e.h.e>, pointMode: Int, color: Long, strokeWidth: Float, cap: Int, pathEffect: androidx.compose.e.i.V?, alpha: Float, colorFilter: androidx.compose.e.i.p?, blendMode: Int) {
        drawScope.a(points, pointMode, color, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode)
    }

    /**
     * Forwards the layer, size and block as given; the receiver the block runs on is chosen by
     * drawScope, not by this delegate.
     */
    override fun a(layer: androidx.compose.e.i.d.c, size: Long, block: androidx.compose.e.i.c.f.() -> Unit) {
        drawScope.a(layer, size, block)
    }
}

/*
 * Provides draw-scope helpers that scale drawing and record it into a layer. drawBorderLayer
 * derives an integer pair from dimensions and density and returns null when either axis is not
 * positive. Otherwise it records an optional fill plus source.drawElements into a layer under
 * per-axis factors, then calls a final layer method sized by the ceiling of a base size. scaleSize
 * supplies those factors when fitToSize is set. drawScaledContent separately runs content under
 * one uniform factor: the larger per-axis ratio of the receiver's g() to targetSize.
 */
package app.graphics.effect

import androidx.compose.e.m.aF
import kotlin.math.ceil

internal fun androidx.compose.e.i.c.f.drawScaledContent(
    contentSize: Long,
    targetSize: Long,
    fitToSize: Boolean,
    content: (androidx.compose.e.i.c.f) -> Unit,
) {
    // The ratio is taken per axis from the packed high (X) and low (Y) floats. For example, g()
    // packing 200 and 100 with targetSize packing 100 and 100 gives 2 and 1, and maxOf picks 2, so
    // both axes scale by 2.
    val scaleX = Float.fromBits((g() shr 32).toInt()) / Float.fromBits((targetSize shr 32).toInt())
    val scaleY = Float.fromBits((g() and 0xFFFFFFFFL).toInt()) / Float.fromBits((targetSize and 0xFFFFFFFFL).toInt())
    val scale = maxOf(scaleX, scaleY)
    val drawContext = e()
    val savedSize = drawContext.b()
    drawContext.a().a()
    try {
        val transform = drawContext.c()
        if (fitToSize) {
            androidx.compose.e.i.c.h.a(transform, 0f, 0f, 0f, 0f, 0, 31, null)
        }
        // True when both packed coordinates of contentSize are finite.
        val isFinite = ((((contentSize and 0x7F8000007F800000L) xor 0x7F8000007F800000L) - 4294967297L) and
            0x8000000080000000UL.toLong()) == 0L
        // The extra offset calls around the scaled block run only when contentSize is finite and
        // not equal to e.a.a(). Otherwise the else branch runs the same scaled block without them,
        // and content is invoked exactly once either way.
        if (isFinite && !androidx.compose.e.h.e.c(contentSize, androidx.compose.e.h.e.a.a())) {
            val offsetX = Float.fromBits((contentSize shr 32).toInt())
            val offsetY = Float.fromBits((contentSize and 0xFFFFFFFFL).toInt())
            e().c().a(offsetX, offsetY)
            try {
                val pivot = androidx.compose.e.h.e.a.a()
                val innerContext = e()
                val innerSaved = innerContext.b()
                innerContext.a().a()
                try {
                    innerContext.c().a(scale, scale, pivot)
                    content(this)
                } finally {
                    innerContext.a().b()
                    innerContext.a(innerSaved)
                }
            } finally {
                e().c().a(-offsetX, -offsetY)
            }
        } else {
            val pivot = androidx.compose.e.h.e.a.a()
            val innerContext = e()
            val innerSaved = innerContext.b()
            innerContext.a().a()
            try {
                innerContext.c().a(scale, scale, pivot)
                content(this)
            } finally {
                innerContext.a().b()
                innerContext.a(innerSaved)
            }
        }
    } finally {
        // This closing pair matches the outer opening calls, so it runs after whichever branch was
        // taken and after any fitToSize call, even if content throws.
        drawContext.a().b()
        drawContext.a(savedSize)
    }
}

/**
 * Returns factors packed as float bits (high word X, low word Y) that relate size to the integer
 * pair z.r.d derives from size and scale.
 */
internal fun scaleSize(size: Long, scale: Float): Long {
    val scaled = androidx.compose.e.z.r.d(androidx.compose.e.h.k.a(size, scale))
    return if ((scaled shr 32).toInt() > 0 && (scaled and 0xFFFFFFFFL).toInt() > 0) {
        // The else branch uses scale on both axes. For example, if width 10.3 becomes 21, the factor
        // is 21 / 10.3 ≈ 2.039.
        val scaleX = (scaled shr 32).toInt() / Float.fromBits((size shr 32).toInt())
        val scaleY = (scaled and 0xFFFFFFFFL).toInt() / Float.fromBits((size and 0xFFFFFFFFL).toInt())
        aF.c((scaleX.toRawBits().toLong() shl 32) or (scaleY.toRawBits().toLong() and 0xFFFFFFFFL))
    } else {
        // Used when either integer axis is zero or negative; both packed words then hold scale
        // itself.
        aF.c((scale.toRawBits().toLong() shl 32) or (scale.toRawBits().toLong() and 0xFFFFFFFFL))
    }
}

internal fun androidx.compose.e.i.c.f.drawBorderLayer(
    source: SurfaceNode,
    backdrop: Long,
    density: Float,
    dimensions: Long,
    existingLayer: androidx.compose.e.i.d.c? = null,
    content: (() -> androidx.compose.e.i.ag?)? = null,
    fitToSize: Boolean = false,
): androidx.compose.e.i.d.c? {
    // size is an integer pair, high word first, low word second; a layer is touched only when both
    // are above zero.
    val size = androidx.compose.e.z.r.d(androidx.compose.e.h.k.a(dimensions, density))
    if ((size shr 32).toInt() > 0 && (size and 0xFFFFFFFFL).toInt() > 0) {
        // Reuse the given layer unless it has been released.
        val layer = existingLayer?.takeIf { !it.n() } ?: source.getGraphicsContext().b()
        a(layer, size) {
            // A non-null value from content is drawn first and takes precedence. backdrop is drawn
            // only when content is absent or returns null, and only if o.e(backdrop) is above
            // zero. If neither holds, no fill is drawn before the elements.
            val shader = content?.invoke()
            if (shader != null) {
                androidx.compose.e.i.c.f.a(
                    this,
                    androidx.compose.e.i.j.a(shader),
                    0L, 0L, 0.0f, null, null, 0, 126, null,
                )
            } else if (androidx.compose.e.i.o.e(backdrop) > 0f) {
                androidx.compose.e.i.c.f.a(this, backdrop, 0L, 0L, 0.0f, null, null, 0, 126, null)
            }
            // With fitToSize the X and Y factors come from scaleSize and may differ. Otherwise
            // density is packed into both words, so both axes use the same factor.
            val targetSize = if (fitToSize) {
                scaleSize(dimensions, density)
            } else {
                aF.c((density.toRawBits().toLong() shl 32) or (density.toRawBits().toLong() and 0xFFFFFFFFL))
            }
            val scaleX = Float.fromBits((targetSize shr 32).toInt())
            val scaleY = Float.fromBits((targetSize and 0xFFFFFFFFL).toInt())

            val pivot = androidx.compose.e.h.e.a.a()
            val drawContext = e()
            val saved = drawContext.b()
            drawContext.a().a()
            try {
                drawContext.c().a(scaleX, scaleY, pivot)
                source.drawElements(this)
            } finally {
                drawContext.a().b()
                drawContext.a(saved)
            }
        }

        // With fitToSize the base is the integer size converted to floats. Otherwise it is
        // k.a(dimensions, density) before any rounding, and ceil then rounds each axis up, so 10.2
        // by 5.0 becomes 11 by 5.
        val baseSize = if (fitToSize) {
            val width = (size shr 32).toInt().toFloat()
            val height = (size and 0xFFFFFFFFL).toInt().toFloat()
            androidx.compose.e.h.k.f((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL))
        } else {
            androidx.compose.e.h.k.a(dimensions, density)
        }
        val imageWidth = ceil(Float.fromBits((baseSize shr 32).toInt()))
        val imageHeight = ceil(Float.fromBits((baseSize and 0xFFFFFFFFL).toInt()))

        androidx.compose.e.i.d.c.a(
            layer,
            0L,
            androidx.compose.e.h.k.f((imageWidth.toRawBits().toLong() shl 32) or (imageHeight.toRawBits().toLong() and 0xFFFFFFFFL)),
            1,
            null,
        )

        // The returned layer can be passed back as existingLayer on a later call, so the same
        // layer is reused while it stays unreleased.
        return layer
    }

    // Reached when either axis is not positive; in that case no layer is created, recorded or
    // changed.
    return null
}

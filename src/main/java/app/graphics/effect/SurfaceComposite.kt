package app.graphics.effect

import androidx.compose.e.h.g

/**
 * What a surface covers when composed: a() its bounds, b() its clip or null, c() whether its group must be captured
 * natively.
 */
internal class SurfaceComposite(
    val bounds: g,
    val clip: g?,
    private val native: Boolean = false,
) {
    fun a(): g = bounds

    fun b(): g? = clip

    /**
     * False unless the creator passes true. ContentSourceNode passes true only for a
     * FallbackBackdrop.
     */
    fun c(): Boolean = native
}

/*
 * Bundles an image filter with an opacity and a scale transform, and rejects any alpha that is
 * NaN, infinite or outside 0..1 at construction.
 */
package app.graphics.effect

import org.jetbrains.skia.ImageFilter

internal class FilterLayer(
    val filter: ImageFilter,
    val alpha: Float,
    val transform: ScaleTransform,
) {
    init {
        require(alpha.isFinite() && alpha in 0f..1f) {
            "alpha must be finite and in the range 0f..1f"
        }
    }
}

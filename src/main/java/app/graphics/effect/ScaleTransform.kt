/*
 * Immutable scale about a pivot point, checked at construction: both scales must be finite and
 * positive and both pivot coordinates finite, otherwise require throws IllegalArgumentException.
 * Equality compares all three fields, and IDENTITY is a scale of 1 on both axes about Offset.Zero.
 */
package app.graphics.effect

import androidx.compose.ui.geometry.Offset

internal class ScaleTransform(
    val scaleX: Float,
    val scaleY: Float,
    val pivot: Offset,
) {
    init {
        require(scaleX.isFinite() && scaleX > 0f) {
            "scaleX must be finite and greater than zero"
        }
        require(scaleY.isFinite() && scaleY > 0f) {
            "scaleY must be finite and greater than zero"
        }
        // Offset.Unspecified has NaN coordinates, so it is rejected here and a concrete pivot must
        // be given.
        require(
            pivot.x.isFinite() &&
                pivot.y.isFinite(),
        ) {
            "pivot must be finite"
        }
    }

    override fun equals(other: Any?): Boolean =
        other is ScaleTransform &&
            scaleX == other.scaleX &&
            scaleY == other.scaleY &&
            pivot == other.pivot

    /**
     * Mixes the three field hashes with the multiplier 31 in the same field order that equals
     * compares.
     */
    override fun hashCode(): Int {
        var hash = scaleX.hashCode()
        hash = 31 * hash + scaleY.hashCode()
        hash = 31 * hash + pivot.hashCode()
        return hash
    }

    companion object {
        val IDENTITY = ScaleTransform(
            scaleX = 1f,
            scaleY = 1f,
            pivot = Offset.Zero,
        )
    }
}

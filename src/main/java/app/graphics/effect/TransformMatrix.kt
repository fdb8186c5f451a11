package app.graphics.effect

import androidx.compose.e.m.A

internal object TransformMatrix {
    /**
     * The 4x4 column-major matrix from the layout's coordinates to the root's: a translation by its position.
     */
    fun of(coordinates: A): FloatArray =
        FloatArray(16) { if (it % 5 == 0) 1f else 0f }.apply {
            // In column-major order, indices 12 and 13 are the x and y translation. For example,
            // position (20, 30) sets them to 20 and 30.
            this[12] = Float.fromBits((coordinates.positionInRoot shr 32).toInt())
            this[13] = Float.fromBits(coordinates.positionInRoot.toInt())
        }
}

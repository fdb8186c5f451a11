package app.graphics.effect

import androidx.compose.e.highFloat
import androidx.compose.e.i.l
import androidx.compose.e.lowFloat
import androidx.compose.e.m.A

internal object TransformMatrix {
    /**
     * The 4x4 column-major matrix from the layout's coordinates to the root's.
     */
    fun of(coordinates: A): FloatArray =
        l.identity().apply {
            this[12] = coordinates.positionInRoot.highFloat
            this[13] = coordinates.positionInRoot.lowFloat
        }
}

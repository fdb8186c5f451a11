package app.graphics.effect

import androidx.compose.e.h.g

/**
 * One source of a SourceState as a selection's filters see it: the area it covers and its transform.
 */
class SourceFilter(
    private val area: g,
    private val transform: FloatArray,
) {
    /**
     * CachedPairs compares this with the area its pair was built with.
     */
    fun area(): g = area

    fun transform(): FloatArray = transform
}

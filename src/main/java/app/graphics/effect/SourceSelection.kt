package app.graphics.effect

/**
 * Which sources of a SourceState a backdrop takes.
 */
sealed interface SourceSelection {
    data object Empty : SourceSelection

    /**
     * Takes every source. CombinedSource can narrow it further with a filter.
     */
    data object All : SourceSelection
}

/**
 * Narrows source to the sources that filter accepts.
 */
data class CombinedSource(
    val source: SourceSelection,
    val filter: (SourceFilter) -> Boolean,
) : SourceSelection

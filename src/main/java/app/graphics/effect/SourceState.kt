package app.graphics.effect

/**
 * The sources a SourceConfig backdrop draws from, in the order they were added.
 */
class SourceState {
    /**
     * This list is mutable and read at draw time, so clearing it changes the next frame.
     */
    val sources = mutableListOf<SourceFilter>()
}

package app.graphics.effect

/**
 * Whether an effect already drawn is drawn again while its backdrop has no sources.
 */
enum class SourceRetention {
    /**
     * The effect keeps drawing after the sources are cleared.
     */
    Retained,
    /**
     * The renderer stops, and the effect draws nothing without sources.
     */
    Released,
}

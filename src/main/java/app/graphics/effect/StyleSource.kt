package app.graphics.effect

/**
 * Where the style an effect is applied with comes from.
 */
internal enum class StyleSource {
    /**
     * The only value; drawTo passes it when drawing the elements.
     */
    Default,
}

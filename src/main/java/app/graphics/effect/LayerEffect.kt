package app.graphics.effect

/**
 * A renderer that only draws styles it accepts, and is told when each draw of its effect begins and ends.
 */
internal interface LayerEffect<Style> {
    fun accepts(style: Style): Boolean

    /**
     * Paired with end around each draw of the effect, with the same style.
     */
    fun begin(node: SurfaceNode, style: Style)

    fun end(node: SurfaceNode, style: Style)
}

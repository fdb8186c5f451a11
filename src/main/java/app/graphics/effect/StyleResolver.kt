/*
 * Single-method functional interface mapping a node and an optional style to a FilterLayer.
 */
package app.graphics.effect

internal fun interface StyleResolver<Style> {
    fun resolve(
        node: SurfaceNode,
        style: Style?
    ): FilterLayer
}

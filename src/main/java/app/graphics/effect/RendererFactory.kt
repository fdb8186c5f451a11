/*
 * Declares one operation, createRenderer, which yields a SurfaceStyler parameterized by Style.
 */
package app.graphics.effect

internal interface RendererFactory<Style> {
    fun createRenderer(): SurfaceStyler<Style>
}

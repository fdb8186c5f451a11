package app.graphics.effect

/**
 * Supplies a SurfaceStyler typed to the same Style parameter.
 */
interface RendererFactory<Style> {
    fun createRenderer(): SurfaceStyler<Style>
}

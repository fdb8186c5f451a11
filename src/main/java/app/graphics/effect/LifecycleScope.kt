package app.graphics.effect

/**
 * What an effect's hooks receive from the surface that runs them.
 */
internal interface LifecycleScope

/**
 * The scope given to hooks run for this surface.
 */
internal class SurfaceListenerImpl(val surface: RenderTarget) : LifecycleScope

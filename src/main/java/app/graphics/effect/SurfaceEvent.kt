package app.graphics.effect

/**
 * An event a surface passes on to its renderer.
 */
internal interface SurfaceEvent

package app.graphics.effect

/**
 * Marker type with no members; SurfaceNode.renderTag exposes one from source.renderTag.
 */
interface RenderTag

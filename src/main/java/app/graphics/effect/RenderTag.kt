package app.graphics.effect

/**
 * Marker type with no members; SurfaceNode.layer exposes one from source.renderTag.
 */
interface RenderTag

/*
 * Always returns null, so callers must cope with having no default LayerPainter.
 */
package app.graphics.effect

fun getDefaultPainter(): LayerPainter? = null

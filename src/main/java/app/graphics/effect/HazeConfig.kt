/*
 * Global mutable preview flag, false by default; @JvmField exposes it as a plain static field.
 */
package app.graphics.effect

object HazeConfig {
    @JvmField
    var HazePreviewMode = false
}

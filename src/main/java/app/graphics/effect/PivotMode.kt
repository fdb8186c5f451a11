package app.graphics.effect

/**
 * Which position a PivotOrigin gives.
 */
enum class PivotMode {
    Local,
    Auto,
    Screen,
}

/*
 * Renderer choice states: Undecided is the start and reset value, Native the chosen path, and the
 * two fallback states keep unavailable apart from failed.
 */
package app.graphics.effect

enum class RendererState {
    Undecided,
    Native,
    FallbackUnavailable,
    FallbackFailed
}

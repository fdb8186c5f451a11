/*
 * Tracks whether effects render through the native path or a fallback, kept as a single
 * RendererState that callers move by reporting availability, support and failure. Native is
 * reached only through setNativeSupported(true) from a non-fallback state, and setNativeSupported
 * and markFallbackFailed leave both fallback states alone.
 */
package app.graphics.effect

internal class BackendSelector {
    var rendererState: RendererState = RendererState.Undecided
        private set

    fun setNativeAvailable(available: Boolean) {
        // This branch runs unconditionally, so passing true moves any state, fallback included,
        // back to Undecided.
        if (available) {
            rendererState = RendererState.Undecided
        } else {
            rendererState = RendererState.FallbackUnavailable
        }
    }

    fun isFallback(): Boolean =
        rendererState == RendererState.FallbackUnavailable || rendererState == RendererState.FallbackFailed

    // Once a fallback state is reached it is kept until reset() is called.
    fun setNativeSupported(supported: Boolean) {
        if (!isFallback()) {
            rendererState = if (supported) RendererState.Native else RendererState.FallbackUnavailable
        }
    }

    fun markFallbackFailed() {
        // Because FallbackUnavailable already counts as fallback, it is never turned into
        // FallbackFailed.
        if (!isFallback()) {
            rendererState = RendererState.FallbackFailed
        }
    }

    fun reset() {
        rendererState = RendererState.Undecided
    }
}

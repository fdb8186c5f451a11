/*
 * Sealed set of backdrop sources: the ContentSource singleton, a SourceConfig with state,
 * selection (default All) and retention (default Retained), and FallbackBackdrop wrapping a
 * nullable SourceConfig, each with a short toString label.
 */
package app.graphics.effect

sealed interface BackdropSource {
    data object ContentSource : BackdropSource {
        override fun toString(): String = "Content"
    }

    data class SourceConfig(
        val state: SourceState,
        val selection: SourceSelection = SourceSelection.All,
        val retention: SourceRetention = SourceRetention.Retained,
    ) : BackdropSource {
        override fun toString(): String =
            "Sources(state=$state, selection=$selection, retention=$retention)"
    }

    data class FallbackBackdrop(
        val fallback: SourceConfig?
    ) : BackdropSource {
        override fun toString(): String = "Backdrop(fallback=$fallback)"
    }
}

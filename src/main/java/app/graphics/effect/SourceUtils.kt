/*
 * Extension helpers over SourceSelection and SourceRetention; the selection helpers recurse
 * through nested CombinedSource layers until they reach Empty or All.
 */
package app.graphics.effect

/**
 * Strips every CombinedSource layer and returns the innermost Empty or All.
 */
internal val SourceSelection.unwrap: SourceSelection
    get() = when (this) {
        SourceSelection.Empty,
        SourceSelection.All,
            -> this

        is CombinedSource -> source.unwrap
    }

/**
 * Empty and All pass any filter; a CombinedSource passes only if every nested layer's own filter
 * returns true, with the innermost checked first because source.matchesFilter runs before &&
 * short-circuits.
 */
internal fun SourceSelection.matchesFilter(filter: SourceFilter): Boolean {
    return when (this) {
        SourceSelection.Empty,
        SourceSelection.All,
            -> true

        is CombinedSource -> source.matchesFilter(filter) && this.filter(filter)
    }
}

internal val SourceSelection.isCombinedSource: Boolean
    get() = this is CombinedSource

internal val SourceRetention.isRetained: Boolean
    get() = when (this) {
        SourceRetention.Retained -> true
        SourceRetention.Released -> false
    }

/*
 * Draws the bindings attached to one host into a layer. When no binding is a backdrop source,
 * supporting bindings draw directly. Otherwise bindings with a composite are grouped by transitive
 * link tests, and each group draws inside a native capture over its combined bounds, directly
 * after a visibility refresh, or directly after clearing. All bindings are then flushed and the
 * layer is passed to d.a.
 */
package app.graphics.effect

import androidx.compose.e.h.g
import kotlin.math.max
import kotlin.math.min

internal fun composeSurfaces(
    scope: androidx.compose.e.i.c.c,
    host: SurfaceHost,
    surfacesProvider: () -> List<SurfaceBinding>,
    layer: androidx.compose.e.i.d.c,
) {
    // The same layer goes to androidx.compose.e.i.d.d.a on both exit paths below.
    scope.a(layer, androidx.compose.e.z.r.c(scope.e().b())) {
        scope.a()
    }

    // Identity match: only bindings whose surface is exactly this host take part.
    val surfaces = surfacesProvider()
        .filter { it.surface === host }

    // Fast path: unsupported bindings are skipped for drawing but still flushed.
    if (surfaces.none { it.isBackdropSource() }) {
        val supported = surfaces.filter { it.supports(scope) }

        supported.forEach { it.drawTo(scope) }
        surfaces.forEach { it.flush() }

        androidx.compose.e.i.d.d.a(scope, layer)
        return
    }

    // Composites are computed once and indexed by position; bindings with a null composite never
    // draw on this path, but they are flushed at the end.
    val composites = surfaces.map { it.getComposite(scope) }
    val paintable = surfaces.indices.filter { composites[it] != null }
    val pending = paintable.toMutableList()
    val groups = mutableListOf<List<Int>>()

    // Group surfaces whose areas overlap, directly or through each other
    while (pending.isNotEmpty()) {
        // The group grows breadth-first: ptr walks members as they are added, and each one is
        // tested against every still-pending index, so if A links B and B links C, then A, B and C
        // form one group even when A and C don't link.
        val idx = pending.removeAt(0)
        val group = mutableListOf(idx)
        var ptr = 0

        while (ptr < group.size) {
            val cIdx = group[ptr]
            ptr++

            val memberComposite = checkNotNull(composites[cIdx])

            val iterator = pending.iterator()
            while (iterator.hasNext()) {
                val sIdx = iterator.next()
                val candidateComposite = checkNotNull(composites[sIdx])

                // Linked if the member's a() tests true against the candidate's a(), or either's b() tests true
                // against the other's a(); a null b() never links.
                val linked =
                    memberComposite.a().b(candidateComposite.a()) || (memberComposite.b()?.b(
                        candidateComposite.a()
                    ) == true) || (candidateComposite.b()?.b(memberComposite.a()) == true)

                if (linked) {
                    group.add(sIdx)
                    iterator.remove()
                }
            }
        }

        // Sorted so that members draw in their original list order.
        groups += group.sorted()
    }

    // A group is native if any member's c() is true, or if it has two or more members and any b()
    // is non-null; a lone member with only b() set is not native.
    groups.forEach { group ->
        val nativeGroup = group.any { composites[it]?.c() == true } ||
                (group.size > 1 && group.any { composites[it]?.b() != null })
        // Element-wise min of a() and b() and max of c() and d(): (0,0,10,10) and (5,-2,20,8) give
        // (0,-2,20,10).
        val groupBounds = group
            .map { checkNotNull(composites[it]).a() }
            .reduce { previous, current ->
                g(
                    min(previous.a(), current.a()),
                    min(previous.b(), current.b()),
                    max(previous.c(), current.c()),
                    max(previous.d(), current.d())
                )
            }

        // Native group that the host doesn't cover: refresh visibility and draw without capture or
        // clearTree.
        if (nativeGroup && !host.covers(groupBounds)) {
            group.forEach { surface ->
                surfaces[surface].updateVisibility(
                    paused = false,
                    recreate = true
                )
            }

            group.forEach { surfaces[it].drawTo(scope) }
            return@forEach
        }

        // On native capture failure the error is logged and the group's visibility is updated with
        // paused true, but members still draw, uncaptured.
        if (nativeGroup) {
            group.forEach { surfaces[it].clearTree() }

            val capture = scope.e().a()

            var attached = false

            try {
                capture.a(
                    groupBounds,
                    androidx.compose.e.i.ar.a()
                )

                attached = true
            } catch (error: Exception) {
                Logger.error(
                    "HazeEffectSurface",
                    error
                ) { "Native surface composition failed" }

                group.forEach { surfaces[it].updateVisibility(true, true) }
            }

            // capture.b() runs only when capture.a() succeeded, even if drawTo throws.
            try {
                group.forEach { surfaces[it].drawTo(scope) }
            } finally {
                if (attached) {
                    capture.b()
                }
            }
            return@forEach
        }

        // Non-native groups clear and then draw with no capture.
        group.forEach { surfaces[it].clearTree() }
        group.forEach { surfaces[it].drawTo(scope) }
    }

    // Flushes every host binding, including those with a null composite.
    surfaces.forEach { it.flush() }
    androidx.compose.e.i.d.d.a(scope, layer)
}

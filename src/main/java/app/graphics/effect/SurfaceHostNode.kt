package app.graphics.effect

import androidx.compose.e.h.g
import androidx.compose.e.m.A

/**
 * The node that composes the surfaces bound to it, over its own layout coordinates.
 */
internal class SurfaceHostNode(override val coordinates: A) : androidx.compose.e.s.c(), SurfaceHost {
    private val bindings = mutableListOf<SurfaceBinding>()
    /**
     * Created on first use, not when the node is built.
     */
    private val layer by lazy { androidx.compose.e.p.k.f(this).b() }

    override fun onAttach(binding: SurfaceBinding) {
        // A binding attached twice is held only once, so it is composed once per frame.
        if (binding !in bindings) bindings += binding
    }

    override fun onDetach(binding: SurfaceBinding) {
        bindings -= binding
    }

    /**
     * True when the group lies within this node's own bounds, (0, 0) to its size.
     */
    override fun covers(group: g): Boolean =
        group.left >= 0f && group.top >= 0f &&
            group.right <= Float.fromBits((coordinates.size shr 32).toInt()) && group.bottom <= Float.fromBits(coordinates.size.toInt())

    /**
     * Passes a copy of the bindings, so an attach or detach while composing does not change the
     * list being walked.
     */
    fun draw(scope: androidx.compose.e.i.c.c) = composeSurfaces(scope, this, { bindings.toList() }, layer)
}

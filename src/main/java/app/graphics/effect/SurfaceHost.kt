/*
 * Host that bindings attach to; onReattach defaults to onAttach, and covers is asked about a
 * group's combined bounds in composeSurfaces.
 */
package app.graphics.effect

import androidx.compose.e.h.g
import androidx.compose.e.m.A

internal interface SurfaceHost {
    val coordinates: A

    fun onAttach(binding: SurfaceBinding)

    fun onReattach(binding: SurfaceBinding) {
        onAttach(binding)
    }

    fun onDetach(binding: SurfaceBinding)

    fun covers(group: g): Boolean
}

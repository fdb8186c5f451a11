/*
 * Node view used to resolve styles; asDensity casts the node itself to c, so any implementation
 * that is not also a c throws ClassCastException there.
 */
package app.graphics.effect

import androidx.compose.e.i.c.f
import androidx.compose.e.i.y
import androidx.compose.e.z.c

internal interface SurfaceNode : ResourceLookup {
    val size: Long

    val scopeOffset: Long

    fun invalidate()

    fun drawElements(scope: f)

    val renderTag: RenderTag?

    val drawOffset: Long

    fun getGraphicsContext(): y

    fun asDensity(): c {
        return this as c
    }

    val isVisible: Boolean
}

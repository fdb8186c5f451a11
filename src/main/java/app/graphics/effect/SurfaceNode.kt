package app.graphics.effect

import androidx.compose.e.i.c.f
import androidx.compose.e.i.y
import androidx.compose.e.z.c

internal interface SurfaceNode : ResourceLookup {
    val size: Long

    val scopeOffset: Long

    fun invalidate()

    fun setClip(drawScope: f)

    val layer: RenderTag?

    val drawOffset: Long

    fun getConfig(): y

    fun asOverlay(): c {
        return this as c
    }

    val isVisible: Boolean
}

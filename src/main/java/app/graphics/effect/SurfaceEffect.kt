/*
 * Effect lifecycle hooks whose default bodies do nothing, so implementers override only what they
 * need.
 */
package app.graphics.effect

internal interface SurfaceEffect<Style> {

    fun applyEffect(scope: LifecycleScope,
                    style: Style?,
                    source: StyleSource
    ) {
    }

    fun onDetach(scope: LifecycleScope) {
    }

    fun release() {
    }
}

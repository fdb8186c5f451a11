/*
 * Extends f with resolve, which returns a non-null value for a given CompositionLocal key.
 */
package app.graphics.effect

import androidx.compose.runtime.CompositionLocal
import androidx.compose.e.i.c.f

internal interface ResourceLookup : f {
    fun <T : Any> resolve(key: CompositionLocal<T>): T
}

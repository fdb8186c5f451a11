package app.graphics.effect

import androidx.compose.d.v
import androidx.compose.e.i.c.f

internal interface ResourceLookup : f {
    /**
     * Returns a non-null value of the key's type for every key.
     */
    fun <T : Any> resolve(key: v<T>): T
}

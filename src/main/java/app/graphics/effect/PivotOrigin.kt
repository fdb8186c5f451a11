/*
 * Holds two pivot points, one local and one in screen coordinates, each in Compose snapshot state
 * so that reads are tracked and writes notify whatever observed them. Both start as
 * Offset.Unspecified unless the constructor gets values, and getPosition picks one of them by
 * PivotMode.
 */
package app.graphics.effect

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset

class PivotOrigin(
    localPivot: Offset = Offset.Unspecified,
    screenPivot: Offset = Offset.Unspecified
) {
    private val localPosition = mutableStateOf(localPivot)
    private val screenPosition = mutableStateOf(screenPivot)
    fun getLocalPosition(): Offset {
        return localPosition.value
    }
    fun setLocalPosition(position: Offset) {
        localPosition.value = position
    }
    fun getScreenPosition(): Offset {
        return screenPosition.value
    }
    fun setScreenPosition(position: Offset) {
        screenPosition.value = position
    }
    fun getPosition(pivotMode: PivotMode): Offset {
        return when (pivotMode) {
            // Auto has no pivot of its own and resolves to the local position, exactly like Local.
            PivotMode.Local, PivotMode.Auto -> getLocalPosition()
            PivotMode.Screen -> getScreenPosition()
        }
    }
}

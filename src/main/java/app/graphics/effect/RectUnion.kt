/*
 * Returns the smallest rectangle covering both inputs, taking the smaller left and top and the
 * larger right and bottom, so (0,0,10,10) and (5,5,20,8) give (0,0,20,10).
 */
package app.graphics.effect

import androidx.compose.e.h.g as Rect
import kotlin.math.max
import kotlin.math.min

fun unionRects(
    first: Rect,
    second: Rect,
): Rect =
    Rect(
        left = min(first.left, second.left),
        top = min(first.top, second.top),
        right = max(first.right, second.right),
        bottom = max(first.bottom, second.bottom),
    )

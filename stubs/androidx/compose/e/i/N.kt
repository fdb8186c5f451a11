// Stand-in for Compose UI's Matrix helpers (renamed androidx.compose.e.i.N) on a 4x4 column-major FloatArray.
package androidx.compose.e.i

import androidx.compose.e.h.g
import kotlin.math.abs

object N {
    /** Maps the rect's corners through the matrix and returns their bounds. */
    fun a(m: FloatArray, rect: g): g {
        val xs = FloatArray(4)
        val ys = FloatArray(4)
        listOf(rect.left to rect.top, rect.right to rect.top, rect.left to rect.bottom, rect.right to rect.bottom)
            .forEachIndexed { index, (x, y) ->
                val w = m[3] * x + m[7] * y + m[15]
                xs[index] = (m[0] * x + m[4] * y + m[12]) / w
                ys[index] = (m[1] * x + m[5] * y + m[13]) / w
            }
        return g(xs.min(), ys.min(), xs.max(), ys.max())
    }

    /** Inverts the matrix in place; a singular matrix is left as it is. */
    fun b(m: FloatArray) {
        val rows = Array(4) { r -> DoubleArray(8) { c -> if (c < 4) m[c * 4 + r].toDouble() else if (c - 4 == r) 1.0 else 0.0 } }
        for (col in 0 until 4) {
            val pivot = (col until 4).maxBy { abs(rows[it][col]) }
            if (rows[pivot][col] == 0.0) return
            rows[col] = rows[pivot].also { rows[pivot] = rows[col] }
            val p = rows[col][col]
            for (c in 0 until 8) rows[col][c] /= p
            for (r in 0 until 4) if (r != col) {
                val f = rows[r][col]
                for (c in 0 until 8) rows[r][c] -= f * rows[col][c]
            }
        }
        for (r in 0 until 4) for (c in 0 until 4) m[c * 4 + r] = rows[r][c + 4].toFloat()
    }
}

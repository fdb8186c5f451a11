/*
 * isStarted defaults to isRunning, and stopQuietly defaults to a plain stop().
 */
package app.graphics.effect

internal interface Pausable {
    fun isStarted(): Boolean = isRunning()

    fun isRunning(): Boolean

    fun stop()

    fun stopQuietly() {
        stop()
    }
}

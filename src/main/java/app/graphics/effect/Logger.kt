/*
 * Writes failures through java.util.logging under a caller's tag: error logs at SEVERE with the
 * text its lambda builds, and that lambda runs on every call; log logs at WARNING with the fixed
 * message of a Failure subclass.
 */
package app.graphics.effect

import java.util.logging.Level

internal object Logger {
    fun error(tag: String, throwable: Throwable, message: () -> String) {
        java.util.logging.Logger.getLogger(tag).log(Level.SEVERE, message(), throwable)
    }

    fun log(tag: String, throwable: Throwable, failure: Failure) {
        java.util.logging.Logger.getLogger(tag).log(Level.WARNING, failure.message, throwable)
    }
}

internal sealed class Failure(val message: String)

internal class InvokeFailure : Failure("Getting the painter failed")

internal class ComputeFailure : Failure("Resolving the effect failed")

internal class DrawFailure : Failure("Drawing the layer failed")

internal class RefreshFailure : Failure("Refreshing the effect failed")

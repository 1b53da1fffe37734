/*
 * Attaches a suppressed exception to a cause through a `Throwable` method found once by
 * reflection, and supplies the default `Random`; both are open so a subclass can override them.
 */
package app.compat

import java.lang.reflect.Method
import kotlin.random.Random

open class PlatformCompat {
    open fun addSuppressedCompat(cause: Throwable, exception: Throwable) {
        // If the lookup found no such method, the call is skipped and the exception is not
        // attached.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random = Random.Default

    // Looked up reflectively, since the runtime may not provide these methods
    object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }

        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull {
                it.name == "getSuppressed"
            }
    }
}

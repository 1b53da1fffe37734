/*
 * Routes suppressed-exception recording to Throwable.addSuppressed when the Android SDK level read
 * by reflection is at least 19, and otherwise to the inherited implementation.
 */
package app.compat2

import app.compat.SuppressedExceptions

open class SuppressionHelper : SuppressedExceptions() {
  override fun addSuppressed(cause: Throwable, exception: Throwable) {
    if (isAtLeast(19)) {
      cause.addSuppressed(exception)
      return
    }
    super.addSuppressed(cause, exception)
  }

  fun isAtLeast(version: Int): Boolean {
    val sdk = SdkVersion.SDK_INT
    // Null means no positive SDK_INT could be read, and it counts as satisfying every version.
    return sdk == null || sdk >= version
  }

  object SdkVersion {
    @JvmField
    val SDK_INT: Int? =
      runCatching {
        val versionClass = Class.forName("android.os.Build\$VERSION")
        val field = versionClass.getField("SDK_INT")
        field.get(null) as? Int
      }.getOrNull()?.takeIf { it > 0 }
  }
}

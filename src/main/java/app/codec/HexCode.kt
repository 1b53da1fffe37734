/*
 * The sixteen lowercase hex digits; DIGITS[v] is the digit for v in 0..15.
 */
package app.codec

/** The hex alphabet that request signatures are written in. */
object HexCode {
    @JvmField
    val DIGITS = "0123456789abcdef".toCharArray()
}

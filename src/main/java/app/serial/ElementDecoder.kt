/*
 * Lists the element-level reads of a kotlinx CompositeDecoder as an internal interface. An
 * implementer supplies typed reads keyed by descriptor and element index, plus collection size and
 * structure end. decodeElementIndex and decodeNotNullMark are the only members with defaults, so
 * an implementer must supply every other read.
 */
package app.serial

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.modules.SerializersModule

internal interface ElementDecoder {
    /**
     * An implementation that does not override this reports the structure as finished at once.
     */
    fun decodeElementIndex(descriptor: SerialDescriptor): Int = CompositeDecoder.DECODE_DONE

    /**
     * Returns false unless an implementer overrides it.
     */
    fun decodeNotNullMark(): Boolean = false

    val serializersModule: SerializersModule

    /**
     * previousValue defaults to null, so a caller can omit it here, unlike in the nullable variant
     * below.
     */
    fun <T : Any?> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T? = null
    ): T

    fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T?

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * Has no default, so every implementer must report the collection size itself.
     */
    fun decodeCollectionSize(descriptor: SerialDescriptor): Int

    /**
     * Has no default body; each implementer decides what ending a structure does.
     */
    fun endStructure(descriptor: SerialDescriptor)
}

/*
 * Provides a base encoder whose element methods each consult shouldEncodeElement before delegating
 * to the matching single-value encode method. A subclass therefore writes values in one set of
 * methods and decides in one predicate which elements to drop. The element methods are final, so
 * every element goes through the filter. A skipped element writes nothing at all, not a
 * placeholder.
 */
package app.serial

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

/**
 * Subclasses must implement shouldEncodeElement and the plain value methods such as encodeInt and
 * encodeString, which the element methods call.
 */
@OptIn(ExperimentalSerializationApi::class)
internal abstract class FilteringEncoder: Encoder, StructureEncoder {

    // Decides whether the element at [index] is written; the element methods skip it otherwise.
    abstract fun shouldEncodeElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Boolean

    /**
     * Inline values are written by this same encoder with no element index, so they are not
     * filtered at this step.
     */
    override fun encodeInline(inlineDescriptor: SerialDescriptor): Encoder {
        return this
    }

    /**
     * Example: a predicate that is false for index 2 turns the call for element 2 into a no-op,
     * while elements 0, 1 and 3 are written.
     */
    final override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeBoolean(value)
        }
    }

    final override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeByte(value)
        }
    }

    final override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeShort(value)
        }
    }

    final override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeInt(value)
        }
    }

    final override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeLong(value)
        }
    }

    final override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeFloat(value)
        }
    }

    final override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeDouble(value)
        }
    }

    final override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeChar(value)
        }
    }

    final override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeString(value)
        }
    }

    /**
     * A kept element is passed to encodeSerializableValue on this encoder. The Encoder default
     * hands the value to the serializer with this encoder, so nested elements go through the same
     * predicate with the nested descriptor.
     */
    final override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeSerializableValue(serializer, value)
        }
    }

    /**
     * The filter runs before the null check, so a skipped nullable element writes nothing whether
     * its value is null or not.
     */
    final override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeNullableSerializableValue(serializer, value)
        }
    }
}

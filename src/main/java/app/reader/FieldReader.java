/*
 * Declares field-level reads over structured input. Each primitive, string, message or group read
 * names a descriptor and the index of the field within it, while readSize and skipField act on a
 * whole descriptor. Message and group reads also take a Deserializer and the field's previous
 * value, and readSubMessage hands nested content to a MessageReader.
 */
package app.reader;

import app.core2.DiagnosticsUtils;

import elements.ElementDescriptor;

import serial.Deserializer;

import shapes.Descriptor;

public interface FieldReader {
    boolean readBoolean(ElementDescriptor descriptor, int index);

    byte readByte(ElementDescriptor descriptor, int index);

    char readChar(ElementDescriptor descriptor, int index);

    double readDouble(ElementDescriptor descriptor, int index);

    float readFloat(ElementDescriptor descriptor, int index);

    Object readGroupField(Descriptor descriptor, int index, Deserializer deserializer, Object previousValue);

    short readShort(ElementDescriptor descriptor, int index);

    int readSize(Descriptor descriptor);

    void skipField(Descriptor descriptor);

    String readString(Descriptor descriptor, int index);

    int readInt32(Descriptor descriptor, int index);

    long readInt64(Descriptor descriptor, int index);

    Object readMessageField(Descriptor descriptor, int index, Deserializer deserializer, Object previousValue);

    DiagnosticsUtils getUnitValue();

    MessageReader readSubMessage(ElementDescriptor descriptor, int index);
}

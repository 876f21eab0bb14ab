/*
 * Declares sequential value reads. hasMore reports whether input remains, each typed read returns
 * the next value, and getSubReader or getNestedReader step into a descriptor's content.
 */
package app.reader;

import serial.Deserializer;

import shapes.Descriptor;

public interface MessageReader {
    boolean hasMore();

    FieldReader getSubReader(Descriptor descriptor);

    boolean readBoolean();

    byte readByteValue();

    char readCharValue();

    double readDoubleValue();

    float readFloatValue();

    MessageReader getNestedReader(Descriptor descriptor);

    int readInt();

    long readLong();

    short readShortValue();

    String readString();

    Object readValue(Deserializer deserializer);
}

/*
 * Field key made of a name and a properties map, compared by value.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

  public final String name;
  public final Map properties;

  /**
   * Because the map is empty, of("id") equals new FieldDescriptor("id", new HashMap()) and has the
   * same hash.
   */
  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.EMPTY_MAP);
  }

  public FieldDescriptor(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }

  @Override public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FieldDescriptor)) return false;
    FieldDescriptor fieldDescriptor = (FieldDescriptor) o;
    return name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties);
  }

  @Override public final int hashCode() {
    int h = 31 * name.hashCode();
    return h + properties.hashCode();
  }

  /**
   * Prints only the property values, so two descriptors with different keys but equal values print
   * alike.
   */
  @Override public final String toString() {
    return "FieldDescriptor{" +
        "name=" + name +
        ", properties=" + properties.values() +
        "}";
  }
}

package reflect.cache

import reflection.DescriptorUtils
import model.CombinedData

/** Key wrapping a class; equality and hash follow the wrapped class, text is its JVM class name. */
class ClassKey(val klass: CombinedData) {
    override fun equals(other: Any?) = other is ClassKey && klass == other.klass
    /**
     * Must stay consistent with equals, or hashed lookups miss equal keys.
     */
    override fun hashCode() = klass.hashCode()
    override fun toString() = DescriptorUtils.javaClassOf(klass).name
}

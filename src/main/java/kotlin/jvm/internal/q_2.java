/*
 * Wraps a required Java Class: equality and hashing depend only on that class, the module name
 * argument is not kept, and toString appends a note that Kotlin reflection is not available.
 */
package kotlin.jvm.internal;

public final class q_2 implements e_2 {
    public final Class a;

    public q_2(Class jClass, String moduleName) {
        m_2.f((Object)jClass, "jClass");
        this.a = jClass;
    }

    @Override
    public final Class a() {
        return this.a;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof q_2 && m_2.b(this.a, ((q_2)object).a);
    }

    @Override
    public final int hashCode()
    {
        return this.a.hashCode();
    }

    @Override
    public final String toString()
    {
        java.lang.Object jClass = this.a;
        return jClass + " (Kotlin reflection is not available)";
    }
}

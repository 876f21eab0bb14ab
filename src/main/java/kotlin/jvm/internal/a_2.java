/*
 * Serializable function reference holding its arity, shifted flags, receiver, owner class, name
 * and signature. equals and hashCode cover all seven fields, and toString is produced by z_2.a.i.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public class a_2 implements i_2, Serializable {
    public final int f;
    public final int y;
    public final Object a;
    public final Class b;
    public final String c;
    public final String d;
    public final boolean e;

    public a_2(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        this.a = receiver;
        this.b = owner;
        this.c = name;
        this.d = signature;
        // e starts false for every instance built by this constructor.
        this.e = false;
        this.f = arity;
        // The shift drops the lowest flag bit, so flags 5 store y = 2.
        this.y = flags >> 1;
    }


    @Override
    public final boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }

        if (!(other instanceof a_2)) {
            return false;
        }

        final a_2 that = (a_2)other;
        return this.e == that.e &&
                this.f == that.f &&
                this.y == that.y &&
                m_2.b(this.a, that.a) &&
                this.b.equals(that.b) &&
                this.c.equals(that.c) &&
                this.d.equals(that.d);
    }

    @Override
    public final int getArity() {
        return f;
    }

    @Override
    public final int hashCode()
    {
        int hash = (this.a != null ? this.a.hashCode() : 0) * 31;
        // Each step multiplies by 31 and adds the next field, with the boolean e counting as 1231
        // when true and 1237 when false.
        return ((a1.n_2.d(a1.n_2.d((this.b.hashCode() + hash) * 31, 31, this.c), 31, this.d)
                + (this.e ? 1231 : 1237)) * 31
                + this.f) * 31
                + this.y;
    }

    @Override
    public final String toString()
    {
        return z_2.a.i(this);
    }
}

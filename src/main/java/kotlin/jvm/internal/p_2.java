package kotlin.jvm.internal;

/**
 * Base class for implementation classes for properties.
 */
public abstract class p_2 extends t_2 implements nr.m_2
{
    /**
     * Adds no behaviour and passes every argument straight to t_2.
     */
    public p_2(Object receiver, Class owner, String name, String signature, int flags)
    {
        super(receiver, owner, name, signature, flags);
    }
}

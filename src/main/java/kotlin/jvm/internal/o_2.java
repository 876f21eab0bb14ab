package kotlin.jvm.internal;

/**
 * Implementation class for {@link nr.l}.
 */
public class o_2 extends p_2 implements nr.l
{
    /**
     * Unbound form. d_2.NO_RECEIVER stands in for the receiver.
     */
    public o_2(Class owner, String name, String signature, int flags)
    {
        super(d_2.NO_RECEIVER, owner, name, signature, flags);
    }

    public o_2(Object receiver, Class owner, String name, String signature, int flags)
    {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public final nr.k d()
    {
        return ((nr.l)getReflected()).d();
    }

    @Override
    public final nr.t_2 c()
    {
        return ((nr.l)getReflected()).c();
    }

    @Override
    public final nr.c_2 computeReflected()
    {
        return z_2.a.e(this);
    }

    /**
     * Calls the property accessor represented by this callable.
     *
     * @param receiver the receiver of the property.
     */
    @Override
    public Object get(Object receiver)
    {
        // Calls the accessor with a one-element argument array holding the receiver.
        return ((qr.t_2) c()).call(new Object[]{receiver});
    }

    @Override
    public final Object invoke(Object receiver)
    {
        // Overriding get() also changes what invoke returns.
        return get(receiver);
    }
}

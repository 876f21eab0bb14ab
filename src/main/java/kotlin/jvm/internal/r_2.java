package kotlin.jvm.internal;

/**
 * Implementation class for {@link nr.u_2}.
 */
public class r_2 extends t_2 implements nr.u_2
{
    /**
     * Only an unbound form exists, so the receiver always comes through get().
     */
    public r_2(Class owner, String name, String signature, int flags)
    {
        super(d_2.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public final nr.c_2 computeReflected()
    {
        return z_2.a.g(this);
    }

    /**
     * Calls the property accessor represented by this callable.
     *
     * @param receiver the receiver of the property.
     */
    @Override
    public Object get(Object receiver)
    {
        return ((qr.t_2) c()).call(new Object[]{receiver});
    }

    @Override
    public final Object invoke(Object receiver) {
        // Overriding get() also changes what invoke returns.
        return get(receiver);
    }

    @Override
    public final nr.t_2 c()
    {
        // getReflected() must be an nr.u_2, or this cast throws.
        return ((nr.u_2)getReflected()).c();
    }
}

package kotlin.jvm.internal;

/**
 * Callables whose arity can be queried. a_2 returns its stored arity here.
 */
public interface i_2 extends tq.e_2
{
    /**
     * Returns the arity of this function.
     *
     * @return the arity of this function.
     */
    int getArity();
}

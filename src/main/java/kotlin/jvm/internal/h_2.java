/*
 * Single-method interface whose b supplies a tq.e_2 value.
 */
package kotlin.jvm.internal;

public interface h_2
{
    tq.e_2 b();
}

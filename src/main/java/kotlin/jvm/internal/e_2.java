/*
 * Adds method a, which returns a Java Class, to nr.f_2.
 */
package kotlin.jvm.internal;

public interface e_2 extends nr.f_2 {
    Class a();
}

/*
 * Factory methods that turn Java classes, lambdas and property references into their nr types. b
 * and c wrap a Class, while the single-argument lambda and property methods return their argument
 * unchanged under the nr type. i builds a text form of a lambda from its first generic interface,
 * and j passes its argument to i.
 */
package kotlin.jvm.internal;

import j1.k0_2;

public class a0_2 {
    public nr.d_2 b(Class jClass) {
        return new f_2(jClass);
    }

    public nr.f_2 c(Class jClass, String moduleName) {
        return new q_2(jClass, moduleName);
    }

    public nr.g_2 a(j_2 lambda) {
        return lambda;
    }

    public nr.j_2 d(k0_2 property) {
        return property;
    }

    public nr.l e(o_2 property) {
        return property;
    }

    public nr.s_2 f(h0.j_2 property) {
        return property;
    }

    public nr.u_2 g(r_2 property) {
        return property;
    }

    public nr.w_2 h(s_2 property) {
        return property;
    }

    public String i(i_2 lambda)
    {
        String classString = lambda.getClass().getGenericInterfaces()[0].toString();
        // The prefix is removed only when present, so a type string that starts with
        // "kotlin.jvm.functions." keeps only the text after it.
        if (classString.startsWith("kotlin.jvm.functions.")) {
            classString = classString.substring("kotlin.jvm.functions.".length());
        }
        return classString;
    }

    public String j(n_2 type)
    {
        return i(type);
    }
}

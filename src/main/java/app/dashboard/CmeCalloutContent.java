/*
 * Holds the arguments for one ProfileComposablesKt.showCmeCallout call and makes that call each
 * time invoke runs, with the first invoke argument cast to q_2 and passed as the composer.
 */
package app.dashboard;

import com.lansano.rap.em.app.api.entities.CmeCallout;

import hr.n_2;

import l1.q_2;

import tq.b0_2;

import x1.t_2;

public final class CmeCalloutContent implements n_2 {
    public final t_2 modifier;

    public final CmeCallout cmeCallout;

    public final double credits;

    public final long color;

    public final hr.k callback;

    public CmeCalloutContent(t_2 modifier2, CmeCallout cmeCallout, double d, long j, hr.k valueCallback, int i) {
        modifier = modifier2;
        this.cmeCallout = cmeCallout;
        credits = d;
        color = j;
        callback = valueCallback;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second invoke argument is never read, and the constructor's trailing int is not
        // stored.
        q_2 composer = (q_2) obj;
        int u = l1.b_2.u(1);

        ProfileComposablesKt.showCmeCallout(modifier, cmeCallout, credits, color, callback, composer, u);
        return b0_2.a;
    }
}

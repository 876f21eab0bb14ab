/*
 * Undoes a registration when dispose runs, with kind choosing how the owner and token objects are
 * released. Several kinds remove the token from a collection or listener list held by the owner.
 * Kind 1 counts down a shared counter and tears down view state only when it reaches zero. Kind 3
 * finishes a pending interaction. Every kind above 9 takes the default branch.
 */
package app.ui3;

import android.content.Context;
import android.view.View;

import f0.t1_2;

import app.util3.k0_2;

import java.util.WeakHashMap;

import l1.f0_2;
import l1.h2_2;
import l1.y0_2;

import app.layout.z1_2;

import v.a1_2;
import v.b1_2;
import v.d1;
import v.e0_2;
import v.f1;
import v.g0_2;

import x2.l0_2;
import x2.m0_2;

import y4.b0_2;
import y4.j0_2;

public final class DisposableEffect implements f0_2 {
    public final int kind;
    public final Object owner;
    public final Object token;

    public DisposableEffect(int kind, Object owner, Object token) {
        this.kind = kind;
        this.owner = owner;
        this.token = token;
    }

    @Override // l1.f0_2
    public final void dispose() {
        // The fields are copied to locals before the switch, and each branch casts them to the
        // types its kind was built with.
        int id = this.kind;
        final Object token = this.token;
        final Object owner = this.owner;
        switch (id) {
            case 0:
            {
                ((tp.b_2) owner).dispose();
                ((tp.b_2) token).dispose();
                return;
            }
            case 1:
            {
                t1_2 observer = (t1_2) owner;

                View view = (View) token;
                // The counter is shared by several registrations. Only the disposal that brings it
                // to 0 clears the view's entries and removes observer.u, so earlier disposals
                // leave the listener attached.
                if (--observer.t == 0) {
                    WeakHashMap viewMap = j0_2.a;
                    b0_2.k(view, null);
                    j0_2.o(view, null);
                    view.removeOnAttachStateChangeListener(observer.u);
                }
                return;
            }
            case 2:
            {
                ((k0_2) owner).c.j(token);
                return;
            }
            case 3:
            {
                y0_2 state = (y0_2) owner;

                d0.m_2 press = (d0.m_2) state.getValue();
                // With no stored value nothing is sent. Otherwise a d0.l wrapping that value goes
                // to the interaction source, if there is one. The state is then reset to null so a
                // later dispose cannot send it twice.
                if (press != null) {

                    d0.l release = new d0.l(press);
                    d0.k interactionSource = (d0.k) token;
                    if (interactionSource != null) {
                        interactionSource.b(release);
                    }
                    state.setValue(null);
                }
                return;
            }
            case 4:
            {
                z1_2 holder = (z1_2) owner;

                holder.c.remove((hr.k) token);
                return;
            }
            case 5:
            {
                g0_2 g = (g0_2) owner;

                e0_2 entry = (e0_2) token;
                g.a.k(entry);
                return;
            }
            case 6:
            {
                f1 f = (f1) owner;

                f1 child = (f1) token;
                f.j.remove(child);
                return;
            }
            case 7:
            {
                f1 f = (f1) owner;

                // The d1 to remove comes from the current value of the token's b field; if that
                // value is null, nothing is removed.
                a1_2 current = (a1_2) ((h2_2) ((b1_2) token).b).getValue();
                if (current != null) {

                    d1 data = current.a;
                    f.i.remove(data);
                }
                return;
            }
            case 8:
            {
                f1 f = (f1) owner;

                d1 data = (d1) token;
                f.i.remove(data);
                return;
            }
            case 9:
            {
                ((Context) owner).getApplicationContext().unregisterComponentCallbacks((l0_2) token);
                return;
            }
            default:
            {
                ((Context) owner).getApplicationContext().unregisterComponentCallbacks((m0_2) token);
                return;
            }

        }
    }
}

/*
 * Holds the arguments for one of four composable calls, chosen by kind, and repeats that call each
 * time invoke runs with a composer as its first argument. The first constructor lets the caller
 * pick kinds 0 to 2. The second constructor always builds kind 3, which calls h on the stored
 * t1.b_2 instead of a fixed function. The fields are untyped, so each switch branch casts them
 * back to what its target expects; a kind that does not match the stored objects fails with
 * ClassCastException.
 */
package app.ui3;

import app.feed3.AdminPlaylistsViewState;

import app.library2.ViewState;

import app.ui4.MediaUiHelpers;

import tq.b0_2;

import views.InClauseBuilder;

public final class ActionLambda implements hr.n_2 {
    /**
     * Selects the branch in invoke: 0, 1 and 2 each name a fixed target, and any other value takes
     * the default branch, which calls callback.h.
     */
    public final int kind;
    public final Object first;
    public final tq.e_2 callback;
    public final int flags;
    public final Object second;
    public final Object third;

    public ActionLambda(Object first, Object second, Object third, tq.e_2 callback, int newFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.flags = newFlags;
    }

    /**
     * The second argument is never read. Kinds 0 to 2 set bit 0 of flags before calling l1.b_2.u,
     * while the default branch sets bit 0 on the result of l1.b_2.u instead.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    x1.t_2 modifier = (x1.t_2) this.first;
                    String title = (String) this.second;
                    String message = (String) this.third;
                    t1.b_2 content = (t1.b_2) this.callback;
                    l1.q_2 composer = (l1.q_2) o;
                    MediaUiHelpers.ErrorStateContent(modifier, title, message, content, composer, l1.b_2.u(this.flags | 1));
                    break;
                }
            case 1:
                {
                    x1.t_2 modifier = (x1.t_2) this.first;
                    AdminPlaylistsViewState state = (AdminPlaylistsViewState) this.second;
                    hr.a_2 action = (hr.a_2) this.third;
                    hr.n_2 content = (hr.n_2) this.callback;
                    l1.q_2 composer = (l1.q_2) o;
                    com.bumptech.glide.c_2.c(modifier, state, action, content, composer, l1.b_2.u(this.flags | 1));
                    break;
                }
            case 2:
                {
                    ViewState state = (ViewState) this.first;
                    hr.a_2 action = (hr.a_2) this.second;
                    hr.k onFirst = (hr.k) this.third;
                    hr.k onSecond = (hr.k) this.callback;
                    l1.q_2 composer = (l1.q_2) o;
                    InClauseBuilder.Content(state, action, onFirst, onSecond, composer, l1.b_2.u(this.flags | 1));
                    break;
                }
            default:
                {
                    t1.b_2 content = (t1.b_2) this.callback;
                    u0.b_2 scope = (u0.b_2) this.first;
                    l1.q_2 composer = (l1.q_2) o;
                    int changed = l1.b_2.u(this.flags) | 1;
                    content.h(scope, this.second, this.third, composer, changed);
                    break;
                }
        }
        return b0_2.a;
    }

    public ActionLambda(t1.b_2 content, u0.b_2 listener, Object initial, Object onSuccess, int newFlags) {
        this.kind = 3;
        this.callback = content;
        this.first = listener;
        this.second = initial;
        this.third = onSuccess;
        this.flags = newFlags;
    }
}

/*
 * Releases one resource when dispose() is called, with the integer kind fixed at construction
 * choosing how the untyped target is cast and torn down. Each case casts target to the one type it
 * expects, so a kind paired with the wrong target fails with ClassCastException only when dispose
 * runs, not at construction. Kinds 13 and above, and negative kinds, all fall to the popup-removal
 * branch.
 */
package app.ui3;

import android.graphics.drawable.AnimationDrawable;
import android.view.ActionMode;

import app.ui.j1_2;

import gu.s1_2;

import app.util3.d0_2;

import app.sheet.n2_2;
import app.sheet.s7;

import l1.f0_2;
import l1.h2_2;

import x2.k1_2;

import app.core3.m0_2;

/** Disposal callback; {@code kind} selects which target is released and how. */
public final class DisposeAction implements f0_2 {
  public final int kind;
  public final Object target;

  public DisposeAction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void dispose() {
    switch (kind) {
      case 0:
        ((AnimationDrawable) target).stop();
        return;
      case 1:
        ((f.b_2) target).e();
        return;
      case 2:
        ((i0.r_2) target).d = null;
        return;
      case 3:
        d0_2 rs = (d0_2) target;
        // Clears the flag on the held object before dropping the reference; when c is already null
        // only the field write happens.
        dk.f0_2 th = rs.c;
        if (th != null) th.b = false;
        rs.c = null;
        return;
      case 4:
        ((i0.z_2) target).f = true;
        return;
      case 5:
        n2_2 sheetDialog = (n2_2) target;
        sheetDialog.dismiss();
        sheetDialog.y.d();
        return;
      case 6:
        gu.m_2 item = ((s7) target).c;
        if (item != null) item.k(null);
        return;
      case 7:
        y0.x_2 state = (y0.x_2) target;
        t0.f_2 scrollState = state.f.a;
        // Cancels and forgets the pending s1_2 only when one exists, so a repeated dispose finds M
        // null and goes straight to clearing j.
        if (scrollState != null) {
          s1_2 current = scrollState.M;
          if (current != null) {
            current.cancel(null);
            scrollState.M = null;
          }
        }
        state.j = null;
        return;
      case 8:
        ((j1_2) target).p();
        return;
      case 9:
        s0.f_2 host = (s0.f_2) target;
        v1.q_2 actionModeState = host.e;
        ul.g_2 dispatchTask = actionModeState.h;
        // The task and state are wound down before the ActionMode is finished, and host.h is
        // cleared even when it was already null.
        if (dispatchTask != null) dispatchTask.c();
        actionModeState.a();
        ActionMode mode = host.h;
        if (mode != null) mode.finish();
        host.h = null;
        return;
      case 10:
        u0.b_2 handle = (u0.b_2) ((h2_2) ((u0.c_2) target).c).getValue();
        if (handle != null) handle.close();
        return;
      case 11:
        ((k1_2) target).b.invoke();
        return;
      case 12:
        y3.r_2 sheetHost = (y3.r_2) target;
        sheetHost.dismiss();
        sheetHost.y.d();
        return;
      default:
        y3.t_2 popupHost = (y3.t_2) target;
        popupHost.d();
        m0_2.k(popupHost, null);
        popupHost.F.removeViewImmediate(popupHost);
        return;
    }
  }
}

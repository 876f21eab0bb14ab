/*
 * Implements about thirty unrelated one-argument callbacks in one Function1 class, with the branch
 * fixed by the kind passed at construction. Each branch casts the argument and the two captured
 * values to the types it expects, so a kind paired with captures of other types fails with a
 * ClassCastException. The branches place children in layout scopes, draw, fill semantics, finish
 * futures and channels, tear down text input sessions, search for focus targets, and attach
 * lifecycle or popup state. Most branches return Unit, and a few return a built object or a
 * Boolean.
 */
package app.tree

import ui.constraints.v_2
import ui.constraints.w_2
import android.content.Context
import android.graphics.Rect
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import app.dispatch.l
import ui.animation.p_2
import ui.animation.u_2
import app.util.q_2
import e2.j0_2
import e2.m0_2
import f0.d1
import f0.s1_2
import gu.a2_2
import gu.e0_2
import gu.i0_2
import app.sheet.b3_2
import app.sheet.l3_2
import app.sheet.m3_2
import app.sheet.q7_2
import app.sheet.s4
import app.sheet.w2_2
import app.sheet.z6_2
import iu.r_2
import j1.h0_2
import ja.t_2
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import l1.h2_2
import l1.o2_2
import l1.y0_2
import m3.y_2
import app.dispatch8.z_2
import u2.b1_2
import u2.c1_2
import u2.g1_2
import u2.n0_2
import u2.t1_2
import u2.u1_2
import app.playback2.e2_2
import app.playback2.k0_2
import app.dispatch12.w0_2
import x2.a3_2
import x2.b2_2
import x2.l0_2
import x2.o0_2
import x2.r0_2
import x2.r1_2
import x2.s0_2

/**
 * Single-argument lambda whose behaviour is selected by [kind].
 */
class SwitchLambda(val kind: Int, val capture0: Any?, val capture1: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {

  /**
   * Uses the kind value given at construction to choose a branch, and any kind outside 0 to 28
   * falls through to the final popup branch.
   */
  override fun invoke(param: Any?): Any? {
    when (kind) {
      0 -> {
        val target = param as TypedDispatcher
        // Returns the captured w0_2 only when the captured predicate accepts the dispatcher, and
        // returns null otherwise.
        return if ((capture0 as o9.a_2).invoke(target) as Boolean) capture1 as w0_2 else null
      }
      1 -> {
        val scope = param as b1_2
        val measurer = capture0 as w_2
        val measurables = capture1 as List<*>
        val placeables = measurer.b
        val frameCache = measurer.d
        // Fills the frame cache only while it is empty, so the first call builds it from the
        // widgets and later calls reuse those frames unchanged.
        if (frameCache.isEmpty()) {
          for (widget in measurer.a.r0 as ArrayList<g4.d_2>) {
            val key = widget.g0
            // Skips widgets whose g0 is not an n0_2, because the cache is keyed by n0_2
            // measurables.
            if (key !is n0_2) {
              continue
            }
            val frame = widget.j
            val parent = frame.a
            if (parent != null) {
              // When a parent exists, copies its s() and t() values into frame fields b and c
              // before the frame is stored.
              frame.b = parent.s()
              frame.c = parent.t()
              parent.s()
              parent.t()
              frame.a(parent.j)
            }
            frameCache.put(key, e4.e_2(frame))
          }
        }
        // An empty measurables list gives last = -1, so nothing is placed.
        val last = measurables.size - 1
        if (last >= 0) {
          var index = 0
          while (true) {
            val next = index + 1
            val measurable = measurables[index] as n0_2
            // Ends the whole loop at the first measurable with no cached frame, so the measurables
            // after it are not placed either.
            val frame = frameCache.get(measurable) as e4.e_2? ?: break
            var rotation = Float.NaN
            if (Float.NaN.isNaN() && Float.NaN.isNaN() && Float.NaN.isNaN()
              && Float.NaN.isNaN() && Float.NaN.isNaN() && Float.NaN.isNaN()
              && Float.NaN.isNaN() && Float.NaN.isNaN() && Float.NaN.isNaN()) {
              // Places the child at the cached frame's b and c values, packed into one offset by
              // q_2.a.
              val layoutOffsetX = (frameCache.get(measurable) as e4.e_2?)!!.b
              val layoutOffsetY = (frameCache.get(measurable) as e4.e_2?)!!.c
              // A measurable with a frame but no placeable is skipped, and the loop continues with
              // the next one.
              val placeable = placeables.get(measurable) as c1_2?
              if (placeable != null) {
                b1_2.g(scope, placeable, q_2.a(layoutOffsetX, layoutOffsetY))
              }
            } else {
              val offset1 = v_2(frame)
              val layoutOffsetX2 = (frameCache.get(measurable) as e4.e_2?)!!.b
              val layoutOffsetY2 = (frameCache.get(measurable) as e4.e_2?)!!.c
              if (Float.NaN.isNaN()) {
                rotation = 0f
              }
              val placeable = placeables.get(measurable) as c1_2?
              if (placeable != null) {
                scope.m(placeable, layoutOffsetX2, layoutOffsetY2, rotation, offset1)
              }
            }
            // With three measurables, last is 2 and the loop visits indices 0, 1 and 2, then
            // stops.
            if (next > last) {
              break
            }
            index = next
          }
        }
        return Unit
      }
      2 -> {
        val scope = param as b1_2
        val placeable = capture0 as c1_2
        val source = capture1 as u_2
        // Places the child at the origin and passes a value derived from the captured u_2 as the
        // last layout argument.
        b1_2.n(scope, placeable, 0, 0, p_2(source, 0), 4)
        return Unit
      }
      3 -> {
        b1_2.n(param as b1_2, capture0 as c1_2, 0, 0, (capture1 as e2.n_2).G, 4)
        return Unit
      }
      4 -> {
        b1_2.n(param as b1_2, capture0 as c1_2, 0, 0, (capture1 as e2.n0_2).T, 4)
        return Unit
      }
      5 -> {
        val scope2 = param as j0_2
        val offset = (capture0 as s4).b.i()
        val height = d2.d_2.b(scope2.J)
        // Runs only when both values are numbers and the height is not zero, which keeps the
        // division below defined. For example, an offset of 50 and a height of 100 give (50 + 100)
        // / 100 = 1.5.
        if (!offset.isNaN() && !height.isNaN() && height != 0f) {
          // Uses the same fraction from the captured source for both the k and l properties.
          val scaleFraction1 = ((capture1 as v.c_2).e() as Number).toFloat()
          scope2.k(b3_2.d(scope2, scaleFraction1))
          scope2.l(b3_2.e(scope2, scaleFraction1))
          scope2.r(e2.p_2.h(0.5f, (offset + height) / height))
        }
        return Unit
      }
      6 -> {
        val semantics = param as e3.k
        val stateProperty = e3.u_2.s
        stateProperty.a(semantics, 1.0f)
        e3.w_2.c(semantics, capture0 as String)
        val action = capture1 as Function0<*>
        // Wraps the captured Function0 in w2_2 before storing it as the semantics action under
        // e3.j_2.b.
        val wrappedAction = w2_2(1, action)
        semantics.o(e3.j_2.b, e3.a_2(null, wrappedAction))
        return Unit
      }
      7 -> {
        val drawScope = param as k0_2
        val labelSize = ((capture0 as j1.k0_2).get() as d2.d_2).a
        val labelWidth = d2.d_2.d(labelSize)
        // A zero-width label skips the rectangle work, and the content is drawn directly.
        if (labelWidth > 0f) {
          val padding = drawScope.k0(m3_2.a)
          val canvasScope = drawScope.a
          val startOffset = drawScope.k0((capture1 as d1).b(drawScope.layoutDirection)) - padding
          val two = 2f
          // Right edge is 2 * padding + labelWidth + startOffset. With padding 4, width 40 and
          // start 10, right = 58.
          var right = padding * two + (labelWidth + startOffset)
          val directionMap = l3_2.`$SwitchMap$u3$m_2`
          // For direction entry 1, the rectangle is mirrored from the canvas width. With a width
          // of 200, left = 200 - 58 = 142 and right = 200 - 10 = 190. For other entries, left =
          // max(startOffset, 0) = 10.
          val left = when (directionMap[drawScope.layoutDirection.ordinal]) {
            1 -> d2.d_2.d(canvasScope.i()) - right
            else -> if (startOffset < 0f) 0f else startOffset
          }
          when (directionMap[drawScope.layoutDirection.ordinal]) {
            1 -> right = d2.d_2.d(canvasScope.i()) - (if (!(startOffset < 0f)) startOffset else 0f)
            else -> {
            }
          }
          val labelHeight = d2.d_2.b(labelSize)
          // Centres the rectangle vertically on y = 0, spanning half the label height above and
          // below.
          val top = -labelHeight / two
          val bottom = labelHeight / two
          val drawContext = canvasScope.b
          val previousSize = drawContext.r()
          drawContext.l().f()
          try {
            ((drawContext.b as wk.c_2).b as ra.m_2).l().k(left, top, right, bottom, 0)
            drawScope.b()
          } finally {
            // Restores the saved draw size even when drawing throws.
            s.b0_2.x(drawContext, previousSize)
          }
        } else {
          drawScope.b()
        }
        return Unit
      }
      8 -> {
        val insets = param as s1_2
        val holder = capture0 as h0_2
        val previous = capture1 as s1_2
        // Stores the combination of the captured earlier insets and the incoming ones, not the
        // incoming insets alone.
        val combined = f0.x_2(previous, insets)
        (holder.a as h2_2).value = combined
        return Unit
      }
      9 -> {
        val cacheScope = param as b2.d_2
        // Calls the captured function with the cache scope and the current value read from the
        // q7_2 source, and returns its b2.f_2 result.
        return (capture0 as Function2<Any?, Any?, Any?>).invoke(cacheScope, (capture1 as q7_2).a.invoke()) as b2.f_2
      }
      10 -> {
        e2.p_2.m(param as g2.d_2, capture0 as e2.p_2, (capture1 as z6_2).a())
        return Unit
      }
      11 -> {
        val item = param as b2.d_2
        // Builds the outline from the item's size and layout direction, then draws it through a
        // kind 10 lambda wrapped in TraversalLambda kind 3.
        val outline = (capture0 as m0_2).a(item.a.i(), item.a.layoutDirection, item)
        val colorSource = capture1 as z6_2
        val drawOutline = SwitchLambda(10, outline, colorSource)
        return item.b(TraversalLambda(drawOutline, 3))
      }
      12 -> {
        val error = param as Throwable?
        val completer = capture0 as z3.h_2
        // A null error completes the future with the job's x() value. A CancellationException
        // calls b(), and any other error is passed to c().
        if (error != null) {
          if (error is CancellationException) {
            completer.b()
          } else {
            completer.c(error)
          }
        } else {
          completer.a((capture1 as i0_2).x())
        }
        return Unit
      }
      13 -> {
        val error = param as Throwable?
        if (error is t_2) {
          val state = capture0 as ia.u_2
          // Stores the error's a value only while the state is still -256, so the first t_2 error
          // wins. The future is cancelled whatever the error is.
          state.c.compareAndSet(-256, error.a)
        }
        (capture1 as qi.x_2).cancel(false)
        return Unit
      }
      14 -> {
        // Reacts only when the reported name equals the captured file's name. A null name never
        // matches.
        if ((param as String?) == (capture0 as File).name) {
          val channel = capture1 as r_2
          // Launches the follow-up coroutine only when sending Unit returns an iu.k result.
          if (channel.d.f(Unit) is iu.k) {
            e0_2.D(xq.i_2.a, l(channel, null, 22))
          }
        }
        return Unit
      }
      15 -> {
        val cause = param as Throwable?
        (capture0 as TraversalLambda).invoke(cause)
        val channel = (capture1 as uk.s_2).c as iu.i_2
        channel.d(cause)
        // Fail every update still waiting in the channel
        do {
          val pending = iu.l.a(channel.c())
          val handled = if (pending != null) {
            (pending as k5.j0_2).b
              .Y(cause ?: CancellationException("DataStore scope was cancelled before updateData could complete"))
            Unit
          } else {
            null
          }
        } while (handled != null)
        return Unit
      }
      16 -> {
        val state = param as na.c_2
        (capture0 as a2_2).cancel(null)
        (capture1 as r_2).f(state)
        return Unit
      }
      17 -> {
        val event = param as MotionEvent
        val filter = capture1 as z_2
        // Action 0 is ACTION_DOWN. Only then is the filter's verdict recorded as the dispatch
        // mode, and for later events the filter runs with its result ignored.
        if (event.actionMasked == 0) {
          val dispatcher = capture0 as ra.i_2
          dispatcher.c = if (filter.a.invoke(event) as Boolean) q2.x_2.Dispatching else q2.x_2.NotDispatching
        } else {
          filter.a.invoke(event)
        }
        return Unit
      }
      18 -> {
        val alignmentLines = param as w2.n0_2
        val node = capture0 as g1_2
        // Does nothing unless the node's y count is above zero.
        if (node.G.y.f() > 0) {
          alignmentLines.a = true
          val coordinator = alignmentLines.d
          val coordinates = coordinator.s0()
          // Recomputes position and size only while b still equals the constant tested here.
          if (u3.j_2.a(alignmentLines.b, 9223372034707292159L)) {
            alignmentLines.b = q_2.R(coordinates.o(0L))
            alignmentLines.c = coordinates.l()
          }
          coordinator.u0().X.b()
          val packedSize = coordinates.l()
          val rulerValues = (capture1 as u2.r_2).f
          // Width sits in the high 32 bits and height in the low 32 bits. For example, (100 shl
          // 32) or 50 gives width 100 and height 50.
          val width = (packedSize shr 32).toInt()
          val height = (0xffffffffL and packedSize).toInt()
          for (ruler in androidx.compose.ui.layout.b_2.b) {
            val value = rulerValues.g(ruler)!! as u1_2
            val rulerPair = ruler as t1_2
            androidx.compose.ui.layout.b_2.a(alignmentLines, rulerPair.c, value.h, width, height)
            // The inner pair of ruler values is written only while the value's b state holds true.
            // The outer pair is always written.
            if ((value.b as h2_2).value as Boolean) {
              androidx.compose.ui.layout.b_2.a(alignmentLines, value.f, value.j, width, height)
              androidx.compose.ui.layout.b_2.a(alignmentLines, value.g, value.k, width, height)
            }
            androidx.compose.ui.layout.b_2.a(alignmentLines, rulerPair.d, value.i, width, height)
          }
          if (node.G.z.h()) {
            val rectStates = node.G.z
            val items = rectStates.a
            val count = rectStates.b
            for (index in 0 until count) {
              // Each stored Rect gives its left, top, right and bottom edges to the matching lines
              // from node.G.A at the same index.
              val rectState: o2_2 = items[index] as y0_2
              val line = node.G.A.get(index) as u2.q_2
              val rect = rectState.value as Rect
              alignmentLines.b(line.b(), rect.left)
              alignmentLines.b(line.d(), rect.top)
              alignmentLines.b(line.c(), rect.right)
              alignmentLines.b(line.a(), rect.bottom)
            }
          }
        }
        return Unit
      }
      19 -> {
        val scope = param as b1_2
        val child = capture0 as c1_2
        val zIndex = (capture1 as x1.w_2).G
        val position = 0L
        b1_2.b(scope, child)
        // Position 0 packs to 0. It is combined with the child's e before the child is placed with
        // the captured zIndex.
        child.X(u3.j_2.c((0xffffffffL and position) or (position shl 32), child.e), zIndex, null)
        return Unit
      }
      20 -> {
        val context = capture0 as Context
        val applicationContext = context.applicationContext
        val callbacks = capture1 as l0_2
        // Registers on the application context, not on the given context, and returns a kind 9
        // cm.z_2 holding the same context and callbacks.
        applicationContext.registerComponentCallbacks(callbacks)
        return cm.z_2(9, context, callbacks)
      }
      21 -> {
        val context = capture0 as Context
        val applicationContext = context.applicationContext
        val callbacks = capture1 as x2.m0_2
        // Same as kind 20, for x2.m0_2 callbacks, returning a kind 10 cm.z_2.
        applicationContext.registerComponentCallbacks(callbacks)
        return cm.z_2(10, context, callbacks)
      }
      22 -> {
        val textInputService = capture0 as b2_2
        val session = capture1 as o0_2
        // Builds the r1_2 session from the service and a kind 5 v2.d_2 factory over the captured
        // session.
        val connectionFactory = v2.d_2(session, 5)
        return r1_2(textInputService, connectionFactory)
      }
      23 -> {
        val inputSession = capture0 as r1_2
        // Under the session's lock, marks the session with e = true. It then hands each live
        // connection's delegate to a() and clears the delegate, and finally calls h() on the
        // connection list.
        synchronized(inputSession.c) {
          inputSession.e = true
          val connections = inputSession.d
          val items = connections.a
          val count = connections.c
          for (index in 0 until count) {
            // References whose get() returns null are skipped.
            val connection = (items[index] as e2_2).get() as m3.n_2?
            if (connection != null) {
              val delegate = connection.b
              if (delegate != null) {
                connection.a(delegate)
                connection.b = null
              }
            }
          }
          inputSession.d.h()
        }
        val textInput: y_2 = (capture1 as o0_2).b
        // Clears the text input's b reference and calls e() after the lock is released.
        textInput.b.set(null)
        textInput.a.e()
        return Unit
      }
      24 -> {
        val recomposer = capture0 as r0_2
        val callback = capture1 as s0_2
        synchronized(recomposer.e) {
          // Removes the callback while holding the recomposer's e lock.
          recomposer.y.remove(callback)
        }
        return Unit
      }
      25 -> {
        ((capture0 as l1.c1_2).b as Choreographer).removeFrameCallback(capture1 as s0_2)
        return Unit
      }
      26 -> {
        var view = param as View
        val root = capture0 as View
        val nextFocusForwardId = view.nextFocusForwardId
        // Builds a matcher for the view's next-focus-forward id.
        val matcher = a4.l(nextFocusForwardId, 4)
        var skippedChild: View? = null
        var found: View? = null
        // Search upwards through the parents until the forward focus target is found
        while (true) {
          val candidate = x2.j0_2.l(view, matcher, skippedChild)
          // If nothing is found, the search moves up one parent and skips the child it came from.
          // It stops at the root or at a parent that is not a View.
          if (candidate == null && view !== root) {
            val parent = view.parent
            if (parent != null && parent is View) {
              skippedChild = view
              view = parent
              continue
            }
          } else {
            found = candidate
          }
          // Returns true when the found view is the captured view, which is also the case when
          // both are null.
          return found === (capture1 as View?)
        }
      }
      27 -> {
        val owner = param as x2.m_2
        val content = capture1 as Function2<Any?, Any?, Any?>
        val wrapped = capture0 as x2.b3_2
        // Does nothing once c is set.
        if (!wrapped.c) {
          val lifecycle = owner.a.j()
          wrapped.e = content
          // On the first call, stores the owner's lifecycle and registers the wrapper with it.
          // Later calls set content only when the lifecycle is at least CREATED.
          if (wrapped.d == null) {
            wrapped.d = lifecycle
            lifecycle.B0(wrapped)
          } else if (lifecycle.E0().compareTo(x5.p_2.CREATED) >= 0) {
            val composition = wrapped.b
            val body = a3_2(wrapped, content, 1)
            composition.B(t1.b_2(body, 1330788943, true))
          }
        }
        return Unit
      }
      28 -> {
        val focusTarget = param as x1.t_2
        (capture0 as w2.i0_2).h0(focusTarget.l0(capture1 as x1.t_2))
        return Unit
      }
      else -> {
        val popup = capture0 as y3.t_2
        // Sets the position provider before calling o(), then returns a new y3.g_2.
        popup.setPositionProvider(capture1 as y3.w_2)
        popup.o()
        return y3.g_2()
      }
    }
  }

}

/*
 * Runs one of many unrelated actions, chosen by the integer kind and applied to the single
 * payload, which each branch casts to the type it expects. A branch either returns a value built
 * from the payload or does a side effect and returns Unit. Kinds 0 to 28 each have a branch, and
 * any other kind falls through to the LicenseFragment branch. A payload of the wrong type for its
 * kind fails with ClassCastException at the cast.
 */
package app.callbacks2

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.work.impl.WorkDatabase_Impl
import app.dispatch.n1_2
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.account.ContentSettingsFragment
import com.lansano.rap.em.app.account.LicenseFragment
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.library.playlists.AddToPlaylistBottomSheetDialog
import com.lansano.rap.em.app.login.LoginFragment
import di.ScreenDependencies
import di.ViewModelFactory
import analytics3.LoginEvent
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import l1.h2_2
import l1.l1_2
import l1.o1_2
import loginscreen.ForgotPasswordTask
import loginscreen.LoginUiState
import app.login.LoginViewModel
import app.layout.c1_2
import app.layout.v1_2
import tracking.DefaultAnalyticsTracker
import app.core3.m0_2

/**
 * Runs one of several captured actions on [payload], selected by [kind].
 */
class DispatchingCallable(val payload: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        28 -> {
            (payload as ContentSettingsFragment).U().onBackPressed()
            Unit
        }
        27 -> payload as ScreenDependencies
        26 -> {
            val registry = payload as u1.j_2
            val bundle = hg.f_2.k()
            registry.b.h(bundle)
            // An empty bundle becomes null, so the caller sees null when h wrote nothing into it.
            if (!bundle.isEmpty) bundle else null
        }
        25 -> {
            val entry = payload as u1.b_2
            val saver = entry.a
            val value = entry.d
                ?: throw IllegalArgumentException("Value should be initialized")
            saver.e(entry, value)
        }
        24 -> {
            val activity = payload as MainActivity
            // The application must be EmrapApplication, or this cast throws before any factory is
            // built.
            val application = activity.application as EmrapApplication
            val component = application.appComponent()
            ViewModelFactory(component)
        }
        23 -> {
            val node = payload as t0.f_2
            if (node.F) com.bumptech.glide.f_2.y(node) else q0.c_2.b
        }
        22 -> {
            val actionIntent = (payload as RemoteAction).actionIntent
            // On API 34 and newer the intent is sent with an options bundle made from
            // ActivityOptions.makeBasic(), and a cancelled PendingIntent is caught here. On older
            // versions send() has no catch, so CanceledException reaches the caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    actionIntent.send(ld.v_2.d(ActivityOptions.makeBasic()).toBundle())
                } catch (e: PendingIntent.CanceledException) {
                    Objects.toString(actionIntent)
                    e.toString()
                }
            } else {
                actionIntent.send()
            }
            Unit
        }
        21 -> {
            (payload as u0.b_2).close()
            Unit
        }
        20 -> (payload as u0.d_2).X()
        19 -> {
            val holder = payload as r3.d_2
            val position = holder.c
            // 0x7FC000007FC00000: both packed coordinates are NaN
            if (((position as h2_2).value as d2.d_2).a != 9205357640488583168L
                && !d2.d_2.e((position.value as d2.d_2).a)
            ) {
                // G receives the packed value only when it is not the all-NaN sentinel and
                // d2.d_2.e rejects it; otherwise the branch returns null.
                holder.a.G((position.value as d2.d_2).a)
            } else {
                null
            }
        }
        18 -> {
            val pair = payload as q9.p_2
            pair.a.c(pair.b)
        }
        // ":memory:" is the name SQLite uses for an in-memory database.
        17 -> (payload as x0.x_2).c(":memory:")
        16 -> (payload as nt.v_2).b()
        15 -> (payload as Callable<*>).call()
        14 -> {
            (payload as Runnable).run()
            Unit
        }
        13 -> {
            val viewModel = payload as LoginViewModel
            val theme = (viewModel.state as LoginUiState).loginTheme
            // A null theme or link becomes the empty string, which is then tested against the same
            // pattern.
            val forgotPasswordLinkUrl = theme?.forgotPasswordLinkUrl.orEmpty()
            // A matching link is tracked as FORGOT_PASSWORD and launched with mode 0. Otherwise
            // the string at index 22 is launched with mode 1 and nothing is tracked.
            if (x4.c_2.a.matcher(forgotPasswordLinkUrl).matches()) {
                (viewModel.analytics as DefaultAnalyticsTracker).track(LoginEvent.FORGOT_PASSWORD)
                m0_2.i(viewModel).launch(block = ForgotPasswordTask(viewModel, forgotPasswordLinkUrl, 0))
            } else {
                val message = viewModel.strings.getString(22)
                m0_2.i(viewModel).launch(block = ForgotPasswordTask(viewModel, message, 1))
            }
            Unit
        }
        12 -> {
            val fragment = payload as LoginFragment
            val bundle = hg.f_2.k()
            // Navigates with a freshly built, empty bundle and no third argument.
            o9.u_2.A(fragment).d(R.id.action_fragmentSignIn_to_fragmentDevMenu, bundle, null)
            Unit
        }
        11 -> {
            val packed = (payload as u3.k).c()
            u3.j_2(packed)
        }
        10 -> (payload as c1_2).d()
        9 -> v1_2(payload as n1_2, 0.0f)
        8 -> payload as h3.g_2
        7 -> fa.c_2(payload as le.a_2, 1)
        6 -> {
            val recomposer = payload as o1_2
            // The continuation is read under the lock on recomposer.b. Any state that compares at
            // or below ShuttingDown throws with recomposer.d as its cause. Resuming happens only
            // after the lock is released, so the resumed code never runs inside the synchronized
            // block.
            val awaiter = synchronized(recomposer.b) {
                val continuation = recomposer.w()
                if ((recomposer.t.value as l1_2).compareTo(l1_2.ShuttingDown) <= 0) {
                    val cause = recomposer.d
                    val exception = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                    exception.initCause(cause)
                    throw exception
                }
                continuation
            }
            awaiter?.resume(Unit)
            Unit
        }
        5 -> {
            val toggle = payload as l0.c_2
            // Passes the negation of d0 to e0, so a true d0 sends false.
            toggle.e0.invoke(!toggle.d0)
            Unit
        }
        4 -> {
            (payload as AddToPlaylistBottomSheetDialog).a0()
            Unit
        }
        3 -> payload as d2.b_2
        2 -> {
            val workManager = payload as ja.q_2
            val database = workManager.c
            val context = workManager.a
            // On API 34 and newer, ma.a_2's cancelAll runs first, before the scheduler's own jobs
            // are cancelled one by one by id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ma.a_2.a(context).cancelAll()
            }
            // "jobscheduler" is the JobScheduler service name; the nullable cast lets a missing
            // service reach ma.c_2.d as null.
            val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
            val jobs = ma.c_2.d(context, jobScheduler)
            if (jobs != null && !jobs.isEmpty()) {
                for (info in jobs as ArrayList<JobInfo>) {
                    ma.c_2.c(jobScheduler, info.id)
                }
            }
            val dao = database.C()
            val roomDatabase: o9.t_2 = dao.a as WorkDatabase_Impl
            roomDatabase.b()
            val statementHolder: nt.v_2 = dao.E as ra.h_2
            val statement = statementHolder.a()
            // The order is b(), c(), g(), v(). h() sits in a finally, so it runs even if g() or
            // v() throws, and the outer finally passes the statement to e() on every path.
            try {
                roomDatabase.c()
                try {
                    statement.g()
                    roomDatabase.v()
                } finally {
                    roomDatabase.h()
                }
            } finally {
                statementHolder.e(statement)
            }
            ja.i_2.b(workManager.b, database, workManager.e)
            Unit
        }
        1 -> {
            val continuation = payload as ja.n_2
            val workManager = continuation.a
            val ids = HashSet<Any?>()
            ids.addAll(continuation.e)
            val prerequisites = ja.n_2.h0(continuation)
            // a cycle exists when one of the ids is among its own prerequisites
            var hasCycles = true
            val iterator = ids.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    ids.removeAll(continuation.e)
                    hasCycles = false
                    break
                }
                if (prerequisites.contains(iterator.next() as String)) {
                    break
                }
            }
            if (hasCycles) {
                throw IllegalStateException("WorkContinuation has cycles ($continuation)")
            }
            val database = workManager.c
            val configuration = workManager.b
            database.c()
            // Both calls run between database.c() and database.h(). v() is reached only if both
            // return normally, and h() runs even when they throw.
            val needsScheduling = try {
                sa.i_2.b(database, configuration, continuation)
                val added = sa.b_2.a(continuation)
                database.v()
                added
            } finally {
                database.h()
            }
            // The scheduler call runs only when sa.b_2.a reported true.
            if (needsScheduling) {
                ja.i_2.b(configuration, workManager.c, workManager.e)
            }
            Unit
        }
        // Returns the third element; a list shorter than three throws IndexOutOfBoundsException.
        0 -> (payload as List<*>)[2] as Int
        else -> {
            o9.u_2.A(payload as LicenseFragment).e()
            Unit
        }
    }
}

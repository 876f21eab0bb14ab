/*
 * Runs one of eight tasks, chosen by kind, when call is invoked; each task casts the shared target
 * to the type it needs. The tasks are: list download records from a cursor; delete or check a
 * stored installation file; rebuild a call channel; run a Runnable; post a report and parse its
 * JSON reply; hand out the next alarm id stored in a WorkDatabase; delegate to the target's a
 * method; and load a JSON file under a lock. Kind 4 and the default kind turn their expected
 * failures into null.
 */
package app.dispatch3;

import ae.d2_2;

import android.content.Context;
import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

import at.f0_2;

import gp.q0_2;
import gp.r0_2;
import gp.s0_2;
import gp.t0_2;
import gp.x_2;

import app.util3.n0_2;

import app.installation.w_2;

import app.tasks2.x1_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import nr.j0_2;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskCallable implements Callable {
    public final int kind;
    /**
     * Its runtime type must match what the branch for kind casts it to; a mismatch throws
     * ClassCastException inside call.
     */
    public final Object target;

    public TaskCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Refreshes the SSL context, then picks the highest-ranked channel provider from a registry
     * built lazily. It builds a channel with a timeout of at least 30 seconds, stores a fresh call
     * configuration in the holder, and returns the channel.
     */
    private final Object resetChannel() {
        t0_2 value;
        List list;
        d2_2 channelHolder = (d2_2) this.target;
        Context context = (Context) channelHolder.e;
        try {
            sg.a_2.a(context);
        } catch (vf.e_2 | vf.f_2 | IllegalStateException e) {
            // A failed SSL update is only logged, so the reset continues with the existing
            // context.
            j0_2.z(2, "GrpcCallProvider", "Failed to update ssl context: %s", e);
        }
        Logger logger = t0_2.c;
        // The registry is created once under the class lock; later calls skip the loading and
        // reuse t0_2.d.
        synchronized (t0_2.class) {
            if (t0_2.d == null) {
                List<r0_2> f = x_2.f(r0_2.class, t0_2.a(), r0_2.class.getClassLoader(), new gp.i_2(7));
                t0_2 providerRegistry = new t0_2();
                t0_2.d = providerRegistry;
                for (r0_2 channelProviderService : f) {
                    t0_2.c.fine("Service loader found " + channelProviderService);
                    synchronized (providerRegistry) {
                        channelProviderService.getClass();
                        providerRegistry.a.add(channelProviderService);
                    }
                }
                t0_2 providerRegistry2 = t0_2.d;
                synchronized (providerRegistry2) {
                    ArrayList arrayList = new ArrayList(providerRegistry2.a);
                    // Sorting with the reversed s0_2 comparator puts the highest-ranked provider
                    // first, which is the one chosen below.
                    Collections.sort(arrayList, Collections.reverseOrder(new s0_2()));
                    providerRegistry2.b = Collections.unmodifiableList(arrayList);
                }
            }
            value = t0_2.d;
        }
        synchronized (value) {
            list = value.b;
        }
        // An empty list gives null and the exception below; otherwise only the first provider is
        // used.
        r0_2 channelProviderService2 = list.isEmpty() ? null : (r0_2) list.get(0);
        if (channelProviderService2 == null) {
            throw new f0_2("No functional channel service provider found. Try adding a dependency on the grpc-okhttp, grpc-netty, or grpc-netty-shaded artifact", 5);
        }
        jp.g_2 timeoutOptions = new jp.g_2();
        timeoutOptions.k = TimeUnit.SECONDS.toNanos(30L);
        // The 30 second value is a floor. With x1_2.k at 10,000,000,000 ns the result stays
        // 30,000,000,000 ns; at 60,000,000,000 ns it becomes 60,000,000,000 ns.
        timeoutOptions.k = Math.max(30000000000L, x1_2.k);
        if (timeoutOptions.k >= jp.g_2.q) {
            timeoutOptions.k = Long.MAX_VALUE;
        }
        hp.c_2 channelOptionsBuilder = new hp.c_2(timeoutOptions);
        channelOptionsBuilder.e = context;
        q0_2 f2 = channelOptionsBuilder.f();
        hp.b_2 channelHandleImpl = (hp.b_2) f2;
        ((kk.f_2) channelHolder.b).b(new jk.m_2(channelHolder, channelHandleImpl, 0));
        gp.d_2 channelConfig = gp.d_2.i;
        // The configuration is copied three times: the ASYNC option is added, c is set from the
        // holder's f, and then the executor is set. Only the last copy is stored in
        // channelHolder.c.
        gp.d_2 c = channelConfig.c(op.b_2.a, op.a_2.ASYNC);
        gp.c_2 b = gp.d_2.b(c);
        b.c = (jk.h_2) channelHolder.f;
        gp.d_2 channelConfig2 = new gp.d_2(b);
        kk.d_2 executorHandle = ((kk.f_2) channelHolder.b).a;
        gp.c_2 b2 = gp.d_2.b(channelConfig2);
        b2.b = executorHandle;
        channelHolder.c = new gp.d_2(b2);
        j0_2.z(1, "GrpcCallProvider", "Channel successfully reset.");
        return f2;
    }

    @Override
    public final Object call() throws IOException {
        int i = this.kind;
        Object obj = this.target;
        int i2 = 0;
        // Each kind runs a different captured task.
        switch (i) {
            case 0:
                // Queries with an empty id array and reads every row. The cursor starts before the
                // first row, so moving to position plus one visits row 0 first and stops after the
                // last row.
                EpisodeDownloadManager episodeDownloadManager = (EpisodeDownloadManager) obj;
                d7.b_2 downloadQuery = episodeDownloadManager.downloadManager.b;
                int[] iArr = new int[0];
                downloadQuery.b();
                Cursor c = downloadQuery.c(d7.b_2.g(iArr), null);
                ArrayList arrayList = new ArrayList();
                try {
                    while (c.moveToPosition(c.getPosition() + 1)) {
                        arrayList.add(d7.b_2.e(c));
                    }
                } finally {
                    // Closing in finally releases the cursor even if converting a row throws; an
                    // empty result gives an empty list.
                    c.close();
                }
                return arrayList;
            case 1:
                ij.m_2 installationStore = ((ij.q_2) obj).g;
                installationStore.getClass();
                jj.d_2.a();
                ra.e_2 frameScheduler = installationStore.c;
                oj.c_2 ringBuffer = (oj.c_2) frameScheduler.c;
                String str = (String) frameScheduler.b;
                ringBuffer.getClass();
                // If no file named str exists under ringBuffer.d, the result is true only when
                // installationStore.d returns a non-null string for which installationStore.j.c
                // returns true.
                if (!new File((File) ringBuffer.d, str).exists()) {
                    String d = installationStore.d();
                    return Boolean.valueOf(d != null && installationStore.j.c(d));
                }
                oj.c_2 ringBuffer2 = (oj.c_2) frameScheduler.c;
                ringBuffer2.getClass();
                // When the file exists, it is deleted and TRUE is returned without checking
                // whether the delete succeeded.
                new File((File) ringBuffer2.d, str).delete();
                return Boolean.TRUE;
            case 2:
                return resetChannel();
            case 3:
                ((Runnable) obj).run();
                return null;
            case 4:
                dk.y_2 propertyContext = (dk.y_2) ((x0.x_2) obj).c;
                w_2 reportSender = (w_2) propertyContext.f;
                qj.c_2 reportPayload = (qj.c_2) propertyContext.b;
                reportSender.getClass();
                jj.d_2.b();
                // Any IOException while building or sending the request gives null instead of
                // propagating.
                try {
                    HashMap c2 = w_2.c(reportPayload);
                    n0_2 keyValueNode = new n0_2(reportSender.b, c2);
                    keyValueNode.B("User-Agent", "Crashlytics Android SDK/20.0.2");
                    keyValueNode.B("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN");
                    w_2.b(keyValueNode, reportPayload);
                    c2.toString();
                    b7.w_2 m = keyValueNode.m();
                    int i3 = m.b;
                    // Only statuses 200 to 203 count as success; anything else, such as 204 or
                    // 404, returns null.
                    if (i3 != 200 && i3 != 201 && i3 != 202 && i3 != 203) {
                        return null;
                    }
                    String body = (String) m.c;
                    try {
                        // A body that is not valid JSON returns null rather than throwing.
                        return new JSONObject(body);
                    } catch (Exception unused) {
                        return null;
                    }
                } catch (IOException unused2) {
                    return null;
                }
            case 5:
                WorkDatabase workDatabase = (WorkDatabase) ((q2.t_2) obj).b;
                // Reads the stored next id; a missing key counts as 0.
                Long y = workDatabase.y().y("next_alarm_manager_id");
                if (y != null) {
                    i2 = (int) y.longValue();
                }
                // Saves the following id and wraps to 0 after Integer.MAX_VALUE. For example, a
                // stored 41 returns 41 and saves 42, and a stored Integer.MAX_VALUE returns that
                // value and saves 0.
                workDatabase.y().C(new ra.d_2("next_alarm_manager_id", (long) (i2 != Integer.MAX_VALUE ? 1 + i2 : 0)));
                return Integer.valueOf(i2);
            case 6:
                return ((xk.k) obj).a();
            default:
                yk.l fileStore = (yk.l) obj;
                // Serializes this read with any other code synchronized on the same fileStore.
                synchronized (fileStore) {
                    FileInputStream fileInputStream = null;
                    yk.e_2 a;
                    try {
                        fileInputStream = fileStore.a.openFileInput(fileStore.b);
                        byte[] bArr = new byte[fileInputStream.available()];
                        // The buffer is sized by available and filled in a single read call; the
                        // bytes are then decoded as UTF-8 and parsed as JSON.
                        fileInputStream.read(bArr, 0, bArr.length);
                        a = yk.e_2.a(new JSONObject(new String(bArr, "UTF-8")));
                    } catch (JSONException | FileNotFoundException unused3) {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        return null;
                    } catch (Throwable th) {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        throw th;
                    }
                    fileInputStream.close();
                    return a;
                }
        }
    }
}

/*
 * Implements many callback interfaces in one class and picks its behaviour from the integer id
 * fixed at construction. Each interface method switches on that id, so the same id means different
 * things in different methods. A caller must pair an instance with the interface whose cases
 * include its id, because an unmatched id falls to that method's default branch. Some methods
 * ignore the id altogether: release, transform, invoke and create behave the same for every
 * instance.
 */
package app.playback;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

import app.anim.ValueCurve;
import app.callbacks.ItemConsumer;
import app.collect.EmptyMediaItems;
import app.collect.FixedList;
import app.collect.FixedListCursor;
import app.collect.IterableViews;
import app.collections.ListenerEvent;
import app.collections.SimpleHook;
import app.collections.StateChecks;
import app.collections.TimestampOffset;
import app.container.DependencyLookup;
import app.dispatch11.LibraryVersions;
import app.dispatch11.TypedDispatcher;
import app.dispatch11.VersionEntry;
import app.dispatch4.TaskRunnable2;
import app.extract.ParserFactory;
import app.extract.StreamParser;
import app.filters.FileFilter;
import app.formats.ContainerParser;
import app.hooks.SetupHook;
import app.listeners.PlaybackListener;
import app.mapping.SelectorFunction;
import app.messaging2.DispatchTask;
import app.parsers.FlaggedStreamParser;
import app.parsers.FrameHeaderParser;
import app.parsers.PackStreamParser;
import app.parsers.SyncFrameParser;
import app.parsers.TransportStreamParser;
import app.parsing.ParserDefaults;
import app.player.TrackHolder;
import app.priority.PriorityMapping;
import app.readers.ReaderFactory;
import app.results.ActivateResult;
import app.results.FetchResult;
import app.session.ControllerCallback;
import app.session.Notifier;
import app.session.RemoteTask;
import app.session.ResultCallback;
import app.session.SessionConnection;
import app.session.ViewHolder;
import app.setup.InitOptions;
import app.startup.MultiTaskHandler;
import app.store.StoreFunction;
import app.tasks.ComponentCreator;
import app.tasks.ComponentKey;
import app.transport.BackendContexts;

public final class MultiCallback implements ValueCurve, ParserFactory, SetupHook, StoreFunction, ComponentCreator, ItemConsumer, SuccessContinuation, ListenerEvent, Notifier, RemoteTask, SimpleHook {

    /**
     * Branch selector. The values handled here range from 2 to 28, and the InitOptions constructor
     * always sets 12.
     */
    public final int id;

    public MultiCallback(int i) {
        this.id = i;
    }

    @Override
    public void release() {
    }

    @Override
    public void accept(Object obj) {
        // Ids 27 and 28 play and pause the callback. Every other id calls prepare, including ids
        // that are meant for other methods.
        int i = this.id;
        ResultCallback resultCallback = (ResultCallback) obj;
        switch (i) {
            case 27:
                resultCallback.play();
                return;
            case 28:
                resultCallback.pause();
                return;
            default:
                resultCallback.prepare();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.id) {
            case 10:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                // The join with events returns only transport contexts that have at least one
                // event, and DISTINCT lists each such context once.
                Cursor cursorRawQuery = sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (cursorRawQuery.moveToNext()) {
                        DispatchTask dispatchTaskA = BackendContexts.builder();
                        dispatchTaskA.setBackendName(cursorRawQuery.getString(1));
                        // Column 2 holds a numeric priority code, which PriorityMapping turns into
                        // its priority value.
                        dispatchTaskA.slotC = PriorityMapping.fromCode(cursorRawQuery.getInt(2));
                        String string = cursorRawQuery.getString(3);
                        // Extras are stored as Base64 text. A SQL NULL leaves the extras null
                        // rather than turning them into an empty array.
                        dispatchTaskA.slotB = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(dispatchTaskA.build());
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the cursor even when reading or decoding a row
                    // throws, because the list is built inside the try.
                    cursorRawQuery.close();
                }
            default:
                TrackHolder trackHolder = (TrackHolder) obj;
                trackHolder.verifyThread();
                return FixedList.copyOf(IterableViews.transform(trackHolder.state.items, new SelectorFunction(4)));
        }
    }

    @Override
    public void run(SessionConnection sessionConnection, int i) throws RemoteException {
        switch (this.id) {
            case 24:
                // Ids 24 and 25 only dereference the connection and throw NullPointerException if
                // it is null. Every other id forwards the int to notifyResult.
                sessionConnection.getClass();
                break;
            case 25:
                sessionConnection.getClass();
                break;
            default:
                sessionConnection.notifyResult(i);
                break;
        }
    }

    @Override
    public float transform(float f) {
        // Identity curve: every input comes back unchanged, so 0.3 gives 0.3.
        return f;
    }

    @Override
    public StreamParser[] createParsers() {
        // Each call builds a new one-element parser array chosen by id; any id outside 2 to 6 gets
        // a ContainerParser.
        switch (this.id) {
            case 2:
                return new StreamParser[]{new SyncFrameParser()};
            case 3:
                return new StreamParser[]{new FrameHeaderParser()};
            case 4:
                return new StreamParser[]{new FlaggedStreamParser(0)};
            case 5:
                return new StreamParser[]{new PackStreamParser()};
            case 6: {
                TimestampOffset timestampOffset = new TimestampOffset(0L);
                FixedListCursor emptyCursor = FixedList.EMPTY_CURSOR;
                EmptyMediaItems emptyItems = EmptyMediaItems.EMPTY;
                ReaderFactory readerFactory = new ReaderFactory(0, emptyItems);
                FileFilter filter = ParserDefaults.DEFAULT_FILTER;
                // The transport parser receives a zero timestamp offset, a reader factory seeded
                // with 0 and the empty item set, and the default file filter.
                return new StreamParser[]{new TransportStreamParser(1, 1, filter, timestampOffset, readerFactory)};
            }
            default:
                return new StreamParser[]{new ContainerParser()};
        }
    }

    @Override
    public void dispatch(ControllerCallback controllerCallback) {
        int i = this.id;
        switch (i) {
            case 20:
                // Id 20 acts only while connected. It then checks that the calling thread's looper
                // is the controller handler's looper, so this branch must run on that handler's
                // thread.
                if (controllerCallback.isConnected()) {
                    ViewHolder viewHolder2 = controllerCallback.controller;
                    viewHolder2.getClass();
                    StateChecks.checkState(Looper.myLooper() == viewHolder2.handler.getLooper());
                    viewHolder2.delegate.getClass();
                }
                return;
            case 21:
                controllerCallback.listeners.sendEvent(26, new MultiTaskHandler(17));
                return;
            case 22:
                ViewHolder viewHolder3 = controllerCallback.controller;
                Objects.requireNonNull(viewHolder3);
                viewHolder3.postTask(new TaskRunnable2(viewHolder3, 26));
                return;
            default:
                // Any id other than 20, 21 or 22 makes dispatch throw ClassCastException.
                throw new ClassCastException();
        }
    }

    /**
     * Ignores the id: every instance reports mode 1 to the listener.
     */
    @Override
    public void invoke(Object obj) {
        ((PlaybackListener) obj).onModeChanged(1);
    }

    @Override
    public Object create(DependencyLookup lookup) {
        // Collects every registered VersionEntry before the dispatcher is obtained.
        Set setK = lookup.lookupAll(ComponentKey.of(VersionEntry.class));
        // Lazily creates the shared dispatcher.
        TypedDispatcher dispatcher = TypedDispatcher.instance;
        // Double-checked creation. The unlocked read skips the lock once the instance exists, and
        // the second read under the class lock keeps two threads from each creating one.
        if (dispatcher == null) {
            synchronized (TypedDispatcher.class) {
                dispatcher = TypedDispatcher.instance;
                if (dispatcher == null) {
                    dispatcher = new TypedDispatcher(0);
                    TypedDispatcher.instance = dispatcher;
                }
            }
        }
        return new LibraryVersions(setK, dispatcher);
    }

    @Override
    public Task then(Object obj) {
        // Both branches ignore the cast value and return an already completed task with a null
        // result. The casts still throw ClassCastException when given an argument of the wrong
        // type.
        switch (this.id) {
            case 14: {
                FetchResult fetchResult = (FetchResult) obj;
                return Tasks.forResult(null);
            }
            default: {
                ActivateResult activateResult = (ActivateResult) obj;
                return Tasks.forResult(null);
            }
        }
    }

    public MultiCallback(InitOptions options) {
        // The options argument is ignored and the id is always 12.
        this.id = 12;
    }
}

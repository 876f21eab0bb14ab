package app.util

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appColors
import androidx.compose.runtime.Composer
import compose.lowered.callComposable
import androidx.compose.ui.window.DialogProperties
import androidx.room.InvalidationTracker
import compose.lowered.colorOf
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.content.ContentSetting
import com.lansano.rap.em.app.api.entities.DisplayedName
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Rx streams over Room queries, in place of room-rxjava3's RxRoom (not served). */
object CompatUtils {
    /** Runs [query] at once and again after each change of [tables], on the database's query executor. */
    fun <T : Any> createObservable(
        database: RoomDatabase,
        tables: Array<String>,
        query: (SQLiteConnection) -> T
    ): Observable<T> {
        val scheduler = Schedulers.from(database.queryExecutor)
        return Observable.create<Unit> { emitter ->
            val observer = object : InvalidationTracker.Observer(tables) {
                override fun onInvalidated(tables: Set<String>) = emitter.onNext(Unit)
            }
            database.invalidationTracker.addObserver(observer)
            emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
            emitter.onNext(Unit)
        }.subscribeOn(scheduler).observeOn(scheduler)
            .map { performBlocking(database, true, true, query) }
    }

    /** Runs [write] in a write transaction when subscribed. */
    fun createCompletable(database: RoomDatabase, write: (SQLiteConnection) -> Unit): Completable =
        Completable.fromAction { performBlocking(database, false, true, write) }

    /**
     * [G] One app-config edition or extra as a settings row: its display name and short name, enabled
     * when it is the user's edition or among the user's extras.
     */
    fun toDisplayItem(item: DisplayedName, user: User): ContentSetting =
        ContentSetting(item.displayName, item.shortname, item.shortname == user.edition || item.shortname in user.extras)

    /**
     * The playlists header (CustomPlaylistUi's PlaylistHeader, no file holds its body): [title] and a [createLabel]
     * button that asks for a new playlist's name in a dialog over [state]. [confirmLabel] runs [onConfirm], which
     * reads the name from the state, and empties the field; [dismissLabel] or a tap outside closes it and runs
     * [onDismiss].
     */
    @Composable
    operator fun invoke(
        modifier: Modifier,
        state: TextFieldState,
        containerColor: Color,
        title: String,
        createLabel: String,
        confirmLabel: String,
        dismissLabel: String,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        var asking by remember { mutableStateOf(false) }
        Row(
            modifier = modifier.fillMaxWidth().background(containerColor).padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, Modifier.weight(1f), color = appColors().primaryText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            TextButton(onClick = { asking = true }) { Text(createLabel, color = appColors().accent) }
        }
        if (asking) {
            AlertDialog(
                onDismissRequest = { asking = false; onDismiss() },
                confirmButton = {
                    TextButton(onClick = { asking = false; onConfirm(); state.clearText() }) { Text(confirmLabel) }
                },
                dismissButton = { TextButton(onClick = { asking = false; onDismiss() }) { Text(dismissLabel) } },
                title = { Text(createLabel) },
                text = {
                    BasicTextField(
                        state,
                        Modifier.fillMaxWidth().border(1.dp, appColors().outline).padding(8.dp),
                        textStyle = TextStyle(color = appColors().primaryText, fontSize = 16.sp),
                    )
                },
            )
        }
    }

    /**
     * A dialog of [title] and [message] on [color] with three actions: [confirmText] runs [onConfirm], [dismissText]
     * [onDismiss], [neutralText] [onNeutral]. With [cancelable], a tap outside or back runs [onDismiss]; otherwise
     * only the buttons close it (a reading of the flag, which is false at its one caller). Written from its calls,
     * in the compiled form they call it by (a composer and one changed word).
     */
    @JvmStatic
    fun ShowThreeButtonDialog(
        modifier: Modifier?, color: Long, cancelable: Boolean, title: String, message: String, confirmText: String,
        dismissText: String, neutralText: String, onConfirm: Function0<*>, onDismiss: Function0<*>, onNeutral: Function0<*>,
        composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        AlertDialog(
            onDismissRequest = { if (cancelable) onDismiss() },
            confirmButton = { TextButton(onClick = { onConfirm() }) { Text(confirmText) } },
            modifier = modifier ?: Modifier,
            dismissButton = {
                TextButton(onClick = { onDismiss() }) { Text(dismissText) }
                TextButton(onClick = { onNeutral() }) { Text(neutralText) }
            },
            title = { Text(title) },
            text = { Text(message) },
            containerColor = colorOf(color),
            properties = DialogProperties(dismissOnBackPress = cancelable, dismissOnClickOutside = cancelable),
        )
    }

    /**
     * A dialog of [title] and [message] on [color] whose [confirmText] button runs [onConfirm]; with a [dismissText],
     * a second button runs [onCancel], which a tap outside or back runs too. Written from its calls, in the compiled
     * form they call it by: `default` bit 0 takes the plain modifier, bit 2 no title, bit 7 no [onCancel].
     */
    @JvmStatic
    fun ShowConfirmationDialog(
        modifier: Modifier?, color: Long, title: String?, message: String, confirmText: String, dismissText: String?,
        onConfirm: Function0<*>, onCancel: Function0<*>?, composer: Composer, changed: Int, default: Int,
    ) {
        fun has(bit: Int) = default and (1 shl bit) == 0
        val cancel = if (has(7)) onCancel else null
        callComposable(composer, 0) {
            AlertDialog(
                onDismissRequest = { cancel?.invoke() },
                confirmButton = { TextButton(onClick = { onConfirm() }) { Text(confirmText) } },
                modifier = if (has(0)) modifier ?: Modifier else Modifier,
                dismissButton = dismissText?.let { text -> { TextButton(onClick = { cancel?.invoke() }) { Text(text) } } },
                title = if (has(2) && title != null) ({ Text(title) }) else null,
                text = { Text(message) },
                containerColor = colorOf(color),
            )
        }
    }
}

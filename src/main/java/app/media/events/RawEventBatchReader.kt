/*
 * Bundles several unrelated jobs in one class and picks the job by the kind field and by which
 * method is called. The constructors fill receiver, argument and value differently for each job.
 * The seven-argument apply builds a ViewState or an AudioViewState from combined feed inputs. The
 * one-argument apply zips an episode load with a history value. addMovement, computeVelocity and
 * reset drive two per-axis velocity trackers. readBatch pages through raw_events rows for one app
 * id, and each call moves value forward to the last rowid it read.
 */
package app.media.events

import android.database.Cursor
import android.database.sqlite.SQLiteException
import app.audio.AudioFeedPresenter
import app.audio.AudioViewState
import app.core2.AnalyticsManager
import app.core2.ApplicationLogger
import app.core.DatabaseHelper
import app.core.Messages
import app.core.RawEvent
import app.coroutine.SingleFactory
import app.dispatch5.Functions
import app.dispatch5.Functions7
import app.downloads.PlayerState
import app.geometry.Velocities
import app.input.AxisVelocityTracker
import app.input.VelocityStrategy
import app.logging.Logs
import app.motion.MotionEvents
import app.feed2.FeedItemDto
import app.playback.PlayerFunctions
import app.playback.PlaylistRepository
import app.ui.base.StatefulViewModel
import com.google.android.gms.common.internal.a0_2
import com.google.android.gms.internal.measurement.zzhr
import com.google.android.gms.internal.measurement.zzhs
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.entites.CarouselListType
import java.io.IOException
import java.io.Serializable
import java.util.Optional
import kotlin.jvm.internal.Ref

/**
 * The constructors set kind to 2 for the velocity trackers, 3 for raw-event reading and 4 for the
 * episode zip; the generic constructor takes kind from its caller.
 */
class RawEventBatchReader : Functions7, Functions {
    // Selects which of the combined behaviours this instance performs.
    @JvmField
    val kind: Int

    /**
     * Depending on kind, holds a feed or audio presenter, a PlaylistRepository, the x-axis tracker
     * or the app id string.
     */
    @JvmField
    val receiver: Any

    /**
     * Depending on kind, holds a chapter reference, a program type, an episode id, the y-axis
     * tracker or the DatabaseHelper.
     */
    @JvmField
    val argument: Any

    /**
     * For the state builders, -1 selects the default title; for readBatch it is the highest rowid
     * read so far and is the exclusive lower bound of the next query.
     */
    @JvmField
    var value: Long = 0L

    constructor(value: Long, argument: String, receiver: PlaylistRepository) {
        kind = 4
        this.receiver = receiver
        this.argument = argument
        this.value = value
    }

    /**
     * The two branches expect the same kinds of input in different argument positions, so callers
     * must match the order for the kind they built.
     */
    override fun apply(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?, arg6: Any?, arg7: Any?): Any {
        when (kind) {
            0 -> {
                val config = arg1 as AppConfig
                val playbacksByMediaId = arg2 as Map<*, *>
                val playerState = arg3 as PlayerState
                val downloads = arg4 as Map<*, *>
                @Suppress("UNCHECKED_CAST")
                val playlists = arg5 as List<Playlist>
                val destruct = arg6 as Triple<*, *, *>
                val theme = arg7 as SystemTheme
                val presenter = receiver as FeedPresenter
                val strings = presenter.strings
                val user = destruct.first as User
                val episodePlaylist = destruct.second as EpisodePlaylist?
                @Suppress("UNCHECKED_CAST")
                val sections = destruct.third as List<FeedItemDto>
                val size: Int
                val title: String
                // With value -1 the title comes from a string resource and size counts sections;
                // otherwise sections.first() throws if the list is empty.
                if (value == -1L) {
                    title = strings.getString(14)
                    size = sections.size
                } else {
                    title = sections.first().screenTitle ?: ""
                    // For example, two sections with itemCount 3 and 5 give size 8, while the -1
                    // case would give 2.
                    size = sections.sumOf { it.itemCount }
                }
                val data = config.videoConfigMap["hd"]
                val playlist = playlists.firstOrNull { it.title == strings.getString(11) }
                // The chapter is the CHAPTER section whose id equals the element of this
                // reference, and its first media id becomes the focused media.
                val chapterRef = argument as Ref.ObjectRef<*>
                val chapter = sections.firstOrNull {
                    it.type == CarouselListType.CHAPTER && it.id == chapterRef.element
                }
                val mediaId = chapter?.media?.firstOrNull()?.id
                // retainedFlag is copied from the current state so that rebuilding the state does
                // not reset it.
                val retainedFlag = (presenter.uiState as ViewState).retainedFlag
                val uiThemeFromConfig = config.getUiThemeFromConfig(presenter.preferenceStore.uiMode.value, "hd")
                val systemColors = theme.systemColors
                return ViewState(
                    user, episodePlaylist, playbacksByMediaId, playerState, downloads, playlists, data, playlist,
                    mediaId, sections, title, size, retainedFlag, uiThemeFromConfig, systemColors, 2
                )
            }
            else -> {
                val programType = argument as String
                val playbacksByMediaId = arg1 as Map<*, *>
                val playerState = arg2 as PlayerState
                val downloads = arg3 as Map<*, *>
                @Suppress("UNCHECKED_CAST")
                val playlists = arg4 as List<Playlist>
                val config = arg5 as AppConfig
                val theme = arg6 as SystemTheme
                val destruct = arg7 as Triple<*, *, *>
                val presenter = receiver as AudioFeedPresenter
                val strings = presenter.strings
                val user = destruct.first as User
                val episodePlaylist = destruct.second as EpisodePlaylist?
                @Suppress("UNCHECKED_CAST")
                val sections = destruct.third as List<FeedItemDto>
                val title: String = if (value == -1L) {
                    strings.getString(13)
                } else {
                    sections.first().screenTitle ?: ""
                }
                val audioConfigMap = config.audioConfigMap
                val defaultProgramType = config.defaultProgramType("em")
                val playlist = playlists.firstOrNull { it.title == strings.getString(11) }
                val retainedFlag = (presenter.uiState as AudioViewState).retainedFlag
                // Unlike the feed branch, the theme here uses the theme repository's current key
                // and this instance's program type instead of the UI mode and "hd".
                val uiThemeFromConfig = config.getUiThemeFromConfig(presenter.themeRepository.current().key, programType)
                val systemColors = theme.systemColors
                return AudioViewState(
                    user, episodePlaylist, sections, playbacksByMediaId, playerState, downloads, audioConfigMap,
                    defaultProgramType, playlist, playlists, title, programType, retainedFlag, uiThemeFromConfig,
                    systemColors, config, 2
                )
            }
        }
    }

    /**
     * Loads the episode for the stored id and combines it with the incoming Optional and value
     * through zipEpisodeWithHistory.
     */
    override fun apply(obj: Any?): Any {
        val optional = obj as Optional<*>
        return SingleFactory.zip(
            (receiver as PlaylistRepository).loadEpisode(argument as String),
            SingleFactory.just(optional),
            SingleFactory.just(value),
            PlayerFunctions.zipEpisodeWithHistory
        )
    }

    /**
     * Both trackers get the same timestamp, so the x and y samples stay paired.
     */
    fun addMovement(time: Long, position: Long) {
        // The high 32 bits carry the x component, the low 32 bits the y component.
        (receiver as AxisVelocityTracker).addSample(Float.fromBits((position shr 32).toInt()), time)
        (argument as AxisVelocityTracker).addSample(Float.fromBits((position and 0xffffffffL).toInt()), time)
    }

    /**
     * Each component of the packed limit must be positive; an invalid limit is only reported, and
     * the velocities are still computed.
     */
    fun computeVelocity(maximumVelocity: Long): Long {
        if (!(MotionEvents.x(maximumVelocity) > 0.0f) || !(MotionEvents.y(maximumVelocity) > 0.0f)) {
            Logs.reportInvalid(
                "maximumVelocity should be a positive value. You specified=" + MotionEvents.format(maximumVelocity)
            )
        }
        return Velocities.pack(
            (receiver as AxisVelocityTracker).computeVelocity(MotionEvents.x(maximumVelocity)),
            (argument as AxisVelocityTracker).computeVelocity(MotionEvents.y(maximumVelocity))
        )
    }

    /**
     * Clearing the sample arrays and resetting index to 0 makes the next addMovement start a fresh
     * history for both axes.
     */
    fun reset() {
        val velocityTracker = receiver as AxisVelocityTracker
        velocityTracker.samples.fill(null)
        velocityTracker.index = 0
        val velocityTracker2 = argument as AxisVelocityTracker
        velocityTracker2.samples.fill(null)
        velocityTracker2.index = 0
        value = 0L
    }

    /**
     * Reads at most 1000 rows for this app id with rowid above value, in rowid order. It returns
     * them as RawEvent objects, and repeated calls page through the table.
     */
    fun readBatch(): List<RawEvent> {
        val databaseHelper = argument as DatabaseHelper
        val arrayList = ArrayList<RawEvent>()
        var listEmptyList: List<RawEvent> = arrayList
        val appId = receiver as String
        // value is bound as text in the second placeholder, so rows at or below the last rowid
        // read are excluded.
        val selectionArgs = arrayOf(appId, value.toString())
        var cursor: Cursor? = null
        try {
            cursor = databaseHelper.readableDatabase()
                .query(
                    "raw_events",
                    arrayOf("rowid", "name", "timestamp", "metadata_fingerprint", "data", "realtime"),
                    "app_id = ? and rowid > ?", selectionArgs, null, null, "rowid", "1000"
                )
            // When the query matches nothing, an empty list is returned instead of the working
            // list.
            if (cursor.moveToFirst()) {
                do {
                    val rowId = cursor.getLong(0)
                    val fingerprint = cursor.getLong(3)
                    val realtime = cursor.getLong(5) == 1L
                    val blob = cursor.getBlob(4)
                    // value moves forward before the blob is parsed, so a row that fails to parse
                    // is still skipped by the next batch.
                    if (rowId > value) {
                        value = rowId
                    }
                    val builder: zzhr
                    try {
                        // On a parse failure the row is logged and dropped; continue inside
                        // do-while jumps to moveToNext, so the loop goes on with the next row.
                        builder = Messages.mergeFrom(zzhs.zzk(), blob) as zzhr
                    } catch (e: IOException) {
                        val logger = (databaseHelper.analyticsManager as AnalyticsManager).logger
                        AnalyticsManager.ensureInitialized(logger)
                        logger.errorLog.log(
                            "Data loss. Failed to merge raw event. appId", ApplicationLogger.appIdArg(appId), e
                        )
                        continue
                    }
                    // A null name is stored as an empty string.
                    var string = cursor.getString(1)
                    if (string == null) {
                        string = ""
                    }
                    builder.zzl(string)
                    builder.zzo(cursor.getLong(2))
                    arrayList.add(RawEvent(rowId, fingerprint, realtime, builder.zzbc() as zzhs))
                } while (cursor.moveToNext())
            } else {
                listEmptyList = emptyList()
            }
        } catch (e: SQLiteException) {
            val logger = (databaseHelper.analyticsManager as AnalyticsManager).logger
            AnalyticsManager.ensureInitialized(logger)
            logger.errorLog.log("Data loss. Error querying raw events batch. appId", ApplicationLogger.appIdArg(appId), e)
        } finally {
            // The cursor is closed in every case, including after a parse skip or a query error.
            cursor?.close()
        }
        return listEmptyList
    }

    constructor(value: Long, receiver: StatefulViewModel<*>, argument: Serializable, kind: Int) {
        this.kind = kind
        this.value = value
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Starting at -1 means the first batch reads every row whose rowid exceeds -1.
     */
    constructor(database: DatabaseHelper, appId: String) {
        kind = 3
        argument = database
        a0_2.f(appId)
        receiver = appId
        value = -1L
    }

    /**
     * The first batch starts after the highest rowid among this app's rows with a timestamp
     * earlier than the given one; -1 is passed to longQuery along with the query.
     */
    constructor(database: DatabaseHelper, appId: String, timestamp: Long) {
        kind = 3
        argument = database
        a0_2.f(appId)
        receiver = appId
        value = database.longQuery(
            "select rowid from raw_events where app_id = ? and timestamp < ? order by rowid desc limit 1",
            arrayOf(appId, timestamp.toString()),
            -1L
        )
    }

    /**
     * Creates one tracker per axis, with receiver taking x samples and argument taking y samples.
     */
    constructor() {
        kind = 2
        val strategy = VelocityStrategy.Lsq2
        receiver = AxisVelocityTracker()
        argument = AxisVelocityTracker()
    }
}

/*
 * Gives MappingOperation's functions a second set of names, so each field here is the same object
 * as its MappingOperation member.
 */
package app.content2

/** The repository's mapping functions under the names its query blocks use. */
object ContentFunctions {
    /**
     * Each field is read once, when this object initializes. If a MappingOperation member is
     * reassigned later, the change does not reach this field.
     */
    @JvmField val authFilter = MappingOperation.authResultAccount
    @JvmField val contentDocumentMapper = MappingOperation.episodePlaylist
    @JvmField val detailDocumentMapper = MappingOperation.adminPlaylistOptional
    @JvmField val publishedDocumentMapper = MappingOperation.episodeDocument
    @JvmField val playbackListMapper = MappingOperation.filterPlayBacks
    @JvmField val playlistListMapper = MappingOperation.filterPlaylists
    @JvmField val modalCombiner = MappingOperation.marketingModalPair
    @JvmField val primaryUserMapper = MappingOperation.accountCalloutViews
    @JvmField val secondaryUserMapper = MappingOperation.snapshotHasValue
    @JvmField val secondaryUserFallback = MappingOperation.errorToFalse
}

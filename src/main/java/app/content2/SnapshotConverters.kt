package app.content2

/** The repository's snapshot parsers under the names its query blocks use. */
object SnapshotConverters {
    @JvmField val CME_CALLOUTS = MappingOperation.cmeCallout
    @JvmField val MARKETING_HERO_BANNERS = MappingOperation.marketingHero
    @JvmField val MARKETING_CALLOUTS = MappingOperation.marketingCallout
    @JvmField val ACCOUNT_CALLOUTS = MappingOperation.accountCallouts
    @JvmField val MARKETING_MINI_BANNERS = MappingOperation.marketingMiniBanner
    @JvmField val LOADER_VALUES = MappingOperation.filterEpisodePlaylists
}

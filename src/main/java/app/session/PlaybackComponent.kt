package app.session

/**
 * What `app.playback.EmPlaybackPreparer` is (no file declares it, and nothing calls a member of it): a part of
 * playback that runs once built, for the process (the component's `playbackAnalytics`).
 */
interface PlaybackComponent

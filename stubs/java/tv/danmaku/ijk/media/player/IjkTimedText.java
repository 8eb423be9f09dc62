// Stands in for ijkplayer-java's IjkTimedText, which no Maven repository serves. The app's players
// show text through their subtitle views, so listeners only receive this type and read nothing
// from it.
package tv.danmaku.ijk.media.player;

/**
 * Carries no text or bounds, unlike ijkplayer's.
 */
public final class IjkTimedText {
}

// Stand-in for ijkplayer's ITrackInfo: the stand-in player has no tracks, so it is a type only.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
}

// Stand-in for the ijkplayer example's TracksFragment: only its ITrackHolder interface is used here.
package tv.danmaku.ijk.media.example.fragments;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class TracksFragment {

    public interface ITrackHolder {
        ITrackInfo[] getTrackInfo();

        void selectTrack(int stream);

        void deselectTrack(int stream);

        int getSelectedTrack(int trackType);
    }
}

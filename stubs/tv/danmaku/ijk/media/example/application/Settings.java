// Stand-in for the ijkplayer example's Settings: the chosen player type, kept in the app's default
// preferences under "pref.player" (0 auto, 1 system player, 2 ijk player).
package tv.danmaku.ijk.media.example.application;

import android.content.Context;
import android.preference.PreferenceManager;

public class Settings {

    private final Context mContext;

    public Settings(Context context) {
        mContext = context;
    }

    public int getPlayer() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt("pref.player", 0);
    }
}

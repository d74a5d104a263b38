/*
 * Round-trips a UnitedPlayerPushData through UnitedPlayerTool into a MultiscreenHelper from
 * MultiscreenFactory, then reads the player message back as UnitedPlayerPullData. A second test
 * feeds the pull parser a bad value and a null message.
 */
package wd.android.app.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.chinamobile.client.lib.MultiscreenFactory;
import com.chinamobile.client.lib.MultiscreenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wd.android.app.bean.UnitedPlayerPullData;
import wd.android.app.bean.UnitedPlayerPushData;

@RunWith(RobolectricTestRunner.class)
public class UnitedPlayerToolTest {

    @Test
    public void pushPlaysOnUnitedPlayerAndPullReadsItBack() {
        UnitedPlayerPushData push = new UnitedPlayerPushData();
        push.setContentid("c1");
        push.setName("Film");
        push.setTvPlayUrl("http://127.0.0.1/film.m3u8");
        push.setObiType("video");
        push.setPlaytime(12);
        push.setDuration(600);
        MultiscreenHelper player = MultiscreenFactory.createMultiscreenApi();
        // The push is turned into a message for the player; play then pause leaves the status read
        // back as "pause".
        player.setPlayMessage(UnitedPlayerTool.get_united_player_push(push));
        player.play();
        player.pause();

        UnitedPlayerPullData pull = UnitedPlayerTool.get_united_player_pull(player.getPlayMessage());
        assertEquals("c1", pull.getContentid());
        assertEquals("Film", pull.getName());
        // The push's tvPlayUrl is read back as the pull's url.
        assertEquals("http://127.0.0.1/film.m3u8", pull.getUrl());
        assertEquals("video", pull.getObiType());
        assertEquals("pause", pull.getStatus());
        assertEquals(12, pull.getPlaytime());
        assertEquals(600, pull.getDuration());
    }

    @Test
    public void pullStopsAtTheFirstBadValue() {
        // Keys are read in string order: duration 5 and url "u" are kept, while "x" is not a
        // number for playtime, so name, which comes after it, stays null.
        UnitedPlayerPullData pull = UnitedPlayerTool.get_united_player_pull("{\"duration\":5,\"url\":\"u\",\"playtime\":\"x\",\"name\":\"n\"}");
        assertEquals(5, pull.getDuration());
        assertEquals("u", pull.getUrl());
        assertNull(pull.getName());
        // A null message still gives a pull object, with its fields left null.
        assertNull(UnitedPlayerTool.get_united_player_pull(null).getUrl());
    }
}

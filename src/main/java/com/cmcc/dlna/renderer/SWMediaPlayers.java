/*
 * Creates the renderer's players and holds them in a concurrent map keyed by instance ID, with IDs
 * 0 to numberOfPlayers minus 1. Each player is an anonymous subclass whose transport-state hook
 * calls onPlay or onStop. The hook then fires the renderer's AVTransport and RenderingControl
 * LastChange events so that subscribers see the change. onPlay and onStop only log and can be
 * overridden.
 */
package com.cmcc.dlna.renderer;

import android.content.Context;

import com.cmcc.dlna.util.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.model.TransportState;

public class SWMediaPlayers extends ConcurrentHashMap<UnsignedIntegerFourBytes, SWMediaPlayerDMR> {
    private static final long serialVersionUID = 1L;
    private final DLNAMediaRenderer mRenderer;

    public SWMediaPlayers(Context context, int numberOfPlayers, DLNAMediaRenderer renderer) {
        // numberOfPlayers is used as the map's initial capacity as well as the player count.
        super(numberOfPlayers);
        this.mRenderer = renderer;
        for (int i = 0; i < numberOfPlayers; i++) {
            SWMediaPlayerDMR player = new SWMediaPlayerDMR(new UnsignedIntegerFourBytes(i),
                            mRenderer.getAvTransportLastChange(), mRenderer.getRenderingControlLastChange(),
                            context) {
                @Override
                protected void transportStateChanged(TransportState newState) {
                    super.transportStateChanged(newState);
                    LogUtil.getInstance().debug("newState: " + newState);
                    // Other states, such as a pause, call neither hook but still fire both event
                    // sets below.
                    if (newState.equals(TransportState.PLAYING)) {
                        SWMediaPlayers.this.onPlay(this);
                    } else if (newState.equals(TransportState.STOPPED)) {
                        SWMediaPlayers.this.onStop(this);
                    }

                    // Fire events manually
                    SWMediaPlayers.this.mRenderer.getAvTransportLastChange().fire(
                                    SWMediaPlayers.this.mRenderer.getAvTransport().getPropertyChangeSupport());
                    SWMediaPlayers.this.mRenderer.getRenderingControlLastChange().fire(
                                    SWMediaPlayers.this.mRenderer.getRenderingControl().getPropertyChangeSupport());

                }
            };
            // Each player is stored under the ID it was built with, which is the key the transport
            // and rendering services look up.
            put(player.getInstanceId(), player);
        }
    }

    protected void onPlay(SWMediaPlayerDMR player) {
        LogUtil.getInstance().debug("Player is playing: " + player.getInstanceId());
    }

    protected void onStop(SWMediaPlayerDMR player) {
        LogUtil.getInstance().debug("Player is stopping: " + player.getInstanceId());
    }

}

package wd.android.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvilio.client.wsc.utils.WscUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The other end of the app in tests: a phone (or a TV) on the stand-in server's websocket, and its
 * signed HTTP calls.
 */
public class Peer extends WebSocketClient {
    public final String mscid;
    public final List<JSONObject> frames = new CopyOnWriteArrayList<>();

    /** target is the TV's mscid for a phone, null for a TV. */
    public Peer(String wsUrl, String mscid, String target) throws Exception {
        super(new URI(wsUrl + "/command?mscid=" + mscid + "&appid=a&key=k&timestamp="
                + WscUtils.getTimeMD5(null, mscid, "k") + (target == null ? "" : "&target_mscid=" + target)));
        this.mscid = mscid;
        connectBlocking(10, TimeUnit.SECONDS);
        // the server's config frame follows its registering this peer
        long end = System.currentTimeMillis() + 10000;
        while (frames.stream().noneMatch(f -> f.containsKey("config")) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        frames.add(JSON.parseObject(message));
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }

    /** Takes the first frame received with that command, or null. */
    public JSONObject take(String command) {
        for (JSONObject f : frames) {
            if (command.equals(f.getString("command")) && frames.remove(f)) {
                return f;
            }
        }
        return null;
    }

    /** POSTs the body, signed as this peer, to the server's path. */
    public static JSONObject post(String url, String mscid, JSONObject body) throws Exception {
        body.put("mscid", mscid);
        body.put("appid", "a");
        body.put("key", "k");
        body.put("timestamp", WscUtils.getTimeMD5(null, mscid, "k"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }
}

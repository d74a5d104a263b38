/*
 * Devices, bind pairs, chosen main users, pushed contents and history live in memory maps. The
 * HTTP handlers and the websocket callbacks run on different threads and each takes the server's
 * monitor before touching them. Phones' push frames fill the catalogue, and the content exchange,
 * detail and player endpoints read only from it, so they answer empty until a push has passed
 * through the relay. start must run before getHttpUrl, getWsUrl or stop, which read the servers it
 * creates.
 */
package com.elvilio.client.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.chinamobile.common.tools.Md5Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the multi-screen platform that the SDK (MsSdk, MsSDKModel, WebSocketClient) talks to:
 * the HTTP API (/getBarcode, /bindbox, /getBinds, /unbind, /setDefaultUser, /setDefaultBind,
 * /setAlias and the content exchange) on the JDK's HTTP server, and the websocket (/command?...)
 * that relays frames between a TV (main screen) and the phones connected to it as sub-screens, on
 * Java-WebSocket. It keeps devices, binds and main users in memory and works only from the
 * client's own request and frame formats. It also answers the player's content platform (detail and
 * player data of the pushed contents) and play history, which the app reaches through the
 * "yddsmgii" settings contentUrlPre and historyUrlPre.
 *
 * Run alone: java ... com.elvilio.client.server.MultiScreenServer [port] (HTTP on port, websocket
 * on port+1), then point the app at it with the "ydWscPreference" settings ottHttpRootApiUrl and
 * ottWsRootApiUrl.
 */
public class MultiScreenServer {
    private static final String OK = "0000";
    private static final String PARAM_ERROR = "0001";
    private static final String VALID_CHECK_FAIL = "0003";
    private static final String NOT_AT_SERVICE_ZONE = "0010";
    private static final String CONTENT = "/clt50/publish/clt/resource/video_TV3/";

    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Set<String>> binds = new HashMap<>();
    private final Map<String, String> mainUsers = new HashMap<>();
    private final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    private final List<Map<String, String>> history = new ArrayList<>();
    private HttpServer http;
    private Relay relay;
    private int pingTime = 10000;
    private boolean wsAutoConnect;
    private Set<String> zone;
    private String zoneHttp, zoneWs;

    /** One TV, phone or box known to the server. */
    private static class Device {
        String mscid, name = "", brand = "", userid = "", platform = "", lastOnline = "";
        int type;
        WebSocket socket;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        MultiScreenServer server = new MultiScreenServer();
        server.start(port, port + 1);
        System.out.println("multi-screen server: " + server.getHttpUrl() + " " + server.getWsUrl());
    }

    /** Starts both servers; 0 picks free ports. */
    public void start(int httpPort, int wsPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        for (String path : Arrays.asList("/getBarcode", "/bindbox", "/getBinds", "/unbind", "/setDefaultUser",
                "/setDefaultBind", "/setAlias", "/iptv-mam-admin/app-cloud/iptv/ProgramContent_getContent-json.htm")) {
            http.createContext(path, new Api());
        }
        for (String path : Arrays.asList(CONTENT + "detail/detailData.jsp", CONTENT + "player/playerData.jsp",
                "/clt50/uic-history/playHistory/add")) {
            http.createContext(path, new Contents());
        }
        http.start();
        relay = new Relay(wsPort);
        relay.setReuseAddr(true);
        relay.start();
        // Blocks until onStart or onError counts the latch down, for at most ten seconds.
        relay.started.await(10, TimeUnit.SECONDS);
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        relay.stop(1000);
    }

    public String getHttpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String getWsUrl() {
        return "ws://127.0.0.1:" + relay.getPort();
    }

    /** The ping interval (ms) that the server hands to each client in its config frame. */
    public void setPingTime(int pingTime) {
        this.pingTime = pingTime;
    }

    /** Whether a TV is to open its websocket even with no device bound. */
    public void setWsAutoConnect(boolean wsAutoConnect) {
        this.wsAutoConnect = wsAutoConnect;
    }

    /**
     * Serves only the given province codes (comma separated); a client from another province is
     * sent to the server at httpUrl/wsUrl.
     */
    public void setZone(String provinces, String httpUrl, String wsUrl) {
        zone = new LinkedHashSet<>(Arrays.asList(provinces.split(",")));
        zoneHttp = httpUrl;
        zoneWs = wsUrl;
    }

    /** Drops a device's websocket without a closing handshake, as a lost link does. */
    public synchronized void drop(String mscid) {
        Device d = devices.get(mscid);
        if (d != null && d.socket != null) {
            d.socket.closeConnection(1006, "dropped");
        }
    }

    public synchronized boolean isOnline(String mscid) {
        Device d = devices.get(mscid);
        return d != null && d.socket != null && d.socket.isOpen();
    }

    private boolean outOfZone(String province) {
        return zone != null && !zone.contains(province == null ? "" : province);
    }

    private Device device(String mscid) {
        Device d = devices.get(mscid);
        if (d == null) {
            d = new Device();
            d.mscid = mscid;
            devices.put(mscid, d);
        }
        return d;
    }

    private Set<String> bound(String mscid) {
        Set<String> set = binds.get(mscid);
        if (set == null) {
            set = new LinkedHashSet<>();
            binds.put(mscid, set);
        }
        return set;
    }

    private String mainUser(String mscid) {
        String main = mainUsers.get(mscid);
        // Without an explicit choice, falls back to the earliest bind still present, since the set
        // keeps insertion order; gives null only when nothing is bound.
        return main != null ? main : bound(mscid).isEmpty() ? null : bound(mscid).iterator().next();
    }

    private JSONObject reply(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    private JSONObject bindsReply(String mscid) {
        JSONObject o = reply(OK, "ok");
        o.put("wsAutoConnectFlag", wsAutoConnect);
        JSONArray list = new JSONArray();
        for (String id : bound(mscid)) {
            Device d = device(id);
            JSONObject item = new JSONObject(true);
            item.put("mscid", d.mscid);
            item.put("mscid_name", d.name);
            item.put("type", d.type);
            item.put("last_online_time", d.lastOnline);
            item.put("online", isOnline(id) ? "1" : "0");
            item.put("brand", d.brand);
            item.put("userid", d.userid);
            item.put("platform", d.platform);
            item.put("mainUser", id.equals(mainUser(mscid)));
            list.add(item);
        }
        o.put("binds", list);
        return o;
    }

    /** The HTTP API: every call is a JSON POST signed by appid, key and timestamp. */
    private class Api implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) {
            JSONObject out;
            try {
                String text = read(ex.getRequestBody());
                JSONObject in = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
                synchronized (MultiScreenServer.this) {
                    out = answer(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), in);
                }
            } catch (Exception e) {
                out = reply(PARAM_ERROR, String.valueOf(e));
            }
            try {
                byte[] body = out.toJSONString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                OutputStream os = ex.getResponseBody();
                os.write(body);
                os.close();
            } catch (Exception e) {
                ex.close();
            }
        }
    }

    private JSONObject answer(String path, Map<String, String> query, JSONObject in) {
        String mscid = in.getString("mscid");
        if (isEmpty(in.getString("appid")) || isEmpty(in.getString("key")) || isEmpty(in.getString("timestamp"))) {
            return reply(PARAM_ERROR, "appid, key and timestamp are required");
        }
        // A request without mscid skips the signature check, so the content exchange needs only
        // appid, key and timestamp to be non-empty.
        if (mscid != null && !signed(in.getString("timestamp"), mscid, in.getString("key"))) {
            return reply(VALID_CHECK_FAIL, "bad timestamp");
        }
        if (path.endsWith("ProgramContent_getContent-json.htm")) {
            return exchange(in);
        }
        if (isEmpty(mscid)) {
            return reply(PARAM_ERROR, "mscid is required");
        }
        switch (path) {
            case "/getBarcode": {
                if (outOfZone(in.getString("epgprovince"))) {
                    JSONObject o = reply(NOT_AT_SERVICE_ZONE, "not at service zone");
                    o.put("httpRootApiUrl", zoneHttp);
                    o.put("wsRootApiUrl", zoneWs);
                    return o;
                }
                Device tv = device(mscid);
                tv.type = 1;
                tv.name = in.getString("m_mscid_name");
                tv.brand = in.getString("brand");
                tv.userid = in.getString("userid");
                tv.platform = in.getString("platform");
                JSONObject o = reply(OK, "ok");
                o.put("barcode", getHttpUrl() + "/qr?msip=" + mscid + "," + in.getString("copyrighteId") + ","
                        + in.getString("brand") + "," + in.getString("action"));
                return o;
            }
            case "/bindbox": {
                String tv = query.get("m_mscid");
                if (isEmpty(tv) || !devices.containsKey(tv) || tv.equals(mscid)) {
                    return reply(PARAM_ERROR, "unknown barcode");
                }
                Device d = device(mscid);
                d.name = in.getString("s_mscid_name");
                d.userid = in.getString("userid");
                d.platform = in.getString("platform");
                d.brand = query.containsKey("brand") ? query.get("brand") : "";
                bound(mscid).add(tv);
                bound(tv).add(mscid);
                return bindsReply(mscid);
            }
            case "/getBinds":
                return bindsReply(mscid);
            case "/unbind": {
                String other = in.getString("un_mscid");
                if (!bound(mscid).remove(other)) {
                    return reply(PARAM_ERROR, "not bound");
                }
                bound(other).remove(mscid);
                // The two-argument remove clears a main-user entry on either side only if it
                // pointed at the device being unbound, so other choices stay.
                mainUsers.remove(mscid, other);
                mainUsers.remove(other, mscid);
                return reply(OK, "ok");
            }
            case "/setDefaultUser":
                for (String id : bound(mscid)) {
                    Device d = device(id);
                    if (String.valueOf(d.userid).equals(in.getString("target_userid"))
                            && String.valueOf(d.platform).equals(in.getString("target_platform"))) {
                        mainUsers.put(mscid, id);
                        return reply(OK, "ok");
                    }
                }
                return reply(PARAM_ERROR, "no such user");
            case "/setDefaultBind":
                if (!bound(mscid).contains(in.getString("default_mscid"))) {
                    return reply(PARAM_ERROR, "not bound");
                }
                mainUsers.put(mscid, in.getString("default_mscid"));
                return bindsReply(mscid);
            default: // "/setAlias"
                String target = in.getString("tagart_mscid");
                if (!target.equals(mscid) && !bound(mscid).contains(target)) {
                    return reply(PARAM_ERROR, "not bound");
                }
                device(target).name = in.getString("mscid_name");
                return reply(OK, "ok");
        }
    }

    /** Content exchange: each id is looked up among the contents that phones have pushed. */
    private JSONObject exchange(JSONObject in) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("message", "ok");
        String[][] funcs = {{"func1", "prdContId"}, {"func2", "contentId"}, {"func3", "pId"}};
        for (String[] f : funcs) {
            JSONArray ret = new JSONArray();
            JSONArray asked = in.getJSONArray(f[0]);
            for (int i = 0; asked != null && i < asked.size(); i++) {
                JSONObject item = asked.getJSONObject(i);
                JSONObject r = new JSONObject(true);
                r.put("id", item.getString("id"));
                JSONObject c = catalogue.get(item.getString(f[1]));
                if (c != null) {
                    JSONObject poms = new JSONObject(true);
                    poms.put("assetId", c.getString("nodeId"));
                    poms.put("accessPlatFormType", in.getString("platform"));
                    poms.put("formType", c.getString("formType"));
                    poms.put("name", c.getString("name"));
                    poms.put("type", c.getString("objType"));
                    poms.put("contentId", c.getString("contentId"));
                    poms.put("prdContId", c.getString("contentId"));
                    r.put("pomsData", poms);
                    r.put("c2Data", new JSONObject());
                }
                ret.add(r);
            }
            o.put(f[0] + "Ret", ret);
        }
        return o;
    }

    /** The play history entries saved so far, each the query of one playHistory/add call. */
    public synchronized List<Map<String, String>> getHistory() {
        return new ArrayList<>(history);
    }

    /**
     * The content platform (detail, player data) and the play history, answered as GETs from the
     * contents that phones have pushed: the episodes of a series and the programmes of a live channel
     * are the pushed contents with that nodeId in their pContentId, in the order they came.
     */
    private class Contents implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JSONObject out;
            synchronized (MultiScreenServer.this) {
                out = path.endsWith("detailData.jsp") ? detail(q) : path.endsWith("playerData.jsp") ? player(q) : saveHistory(q);
            }
            try {
                byte[] body = out.toJSONString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                OutputStream os = ex.getResponseBody();
                os.write(body);
                os.close();
            } catch (Exception e) {
                ex.close();
            }
        }
    }

    /** The distinct pushed contents whose pContentId names that node. */
    private List<JSONObject> node(String nodeId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : catalogue.values()) {
            // The trailing semicolon keeps nodeId=1; from matching nodeId=12;. The contains check
            // is needed because each push stores the same object under both its contentId and its
            // pContentId.
            if (!list.contains(c) && String.valueOf(c.getString("pContentId")).contains("nodeId=" + nodeId + ";")) {
                list.add(c);
            }
        }
        return list;
    }

    private JSONObject detail(Map<String, String> q) {
        JSONObject o = new JSONObject(true);
        JSONArray contList = new JSONArray();
        for (JSONObject c : node(q.get("nodeId"))) {
            JSONObject item = new JSONObject(true);
            item.put("name", c.getString("name"));
            item.put("param", c.getString("pContentId"));
            item.put("episode", String.valueOf(contList.size() + 1));
            contList.add(item);
            if (contList.size() == 1) {
                o.put("name", c.getString("name"));
            }
        }
        o.put("contList", contList);
        return o;
    }

    /**
     * The play URL of the content; for a live programme (beginTime and endTime as "yyyy-MM-dd
     * HH:mm:ss") also its day and times and the channel's programme list.
     */
    private JSONObject player(Map<String, String> q) {
        JSONObject o = new JSONObject(true);
        JSONObject c = catalogue.get(q.get("contentId"));
        if (c == null) {
            return o;
        }
        o.put("playUrl", isEmpty(c.getString("tvPlayUrl")) ? c.getString("url") : c.getString("tvPlayUrl"));
        o.put("contentId", c.getString("contentId"));
        o.put("param", c.getString("pContentId"));
        String begin = c.getString("beginTime");
        String end = c.getString("endTime");
        // The length checks guard the substrings: characters 0 to 10 are the yyyy-MM-dd part and
        // 11 to 16 the HH:mm part.
        if ("videolive".equals(q.get("objType")) && begin != null && begin.length() >= 16 && end != null && end.length() >= 16) {
            o.put("curDay", begin.substring(0, 10));
            o.put("sTime", begin.substring(11, 16));
            o.put("eTime", end.substring(11, 16));
            JSONArray liveList = new JSONArray();
            for (JSONObject p : node(q.get("nodeId"))) {
                JSONObject item = new JSONObject(true);
                item.put("playbillId", p.getString("contentId"));
                item.put("name", p.getString("name"));
                liveList.add(item);
            }
            o.put("liveList", liveList);
        }
        return o;
    }

    private JSONObject saveHistory(Map<String, String> q) {
        JSONObject o = new JSONObject(true);
        boolean ok = !isEmpty(q.get("userId")) && !isEmpty(q.get("contId"));
        if (ok) {
            history.add(q);
        }
        o.put("resultCode", ok ? OK : PARAM_ERROR);
        o.put("code", ok ? OK : PARAM_ERROR);
        o.put("msg", ok ? "ok" : "userId and contId are required");
        return o;
    }

    /** The websocket: a TV connects with its mscid, a phone also with target_mscid (its TV). */
    private class Relay extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Relay(int port) {
            super(new InetSocketAddress(port));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String desc = conn.getResourceDescriptor();
            Map<String, String> q = query(desc.contains("?") ? desc.substring(desc.indexOf('?') + 1) : "");
            String mscid = q.get("mscid");
            synchronized (MultiScreenServer.this) {
                if (isEmpty(mscid) || isEmpty(q.get("appid")) || !signed(q.get("timestamp"), mscid, q.get("key"))) {
                    error(conn, "0100", "valid check fail", null);
                    conn.close(1000);
                    return;
                }
                if (outOfZone(q.get("epgprovince"))) {
                    error(conn, "0110", "not at service zone", zoneHttp + "," + zoneWs);
                    conn.close(1000);
                    return;
                }
                Device d = device(mscid);
                if (d.socket != null && d.socket != conn) {
                    d.socket.close(1000);
                }
                d.socket = conn;
                d.lastOnline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                conn.setAttachment(new String[]{mscid, q.get("target_mscid")});
            }
            JSONObject config = new JSONObject(true);
            config.put("cg", "00");
            config.put("config", JSON.parseObject("{\"time\":\"" + pingTime + "\"}"));
            conn.send(config.toJSONString());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String[] who = conn.getAttachment();
            synchronized (MultiScreenServer.this) {
                if (who != null && devices.get(who[0]).socket == conn) {
                    devices.get(who[0]).socket = null;
                }
            }
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            String[] who = conn.getAttachment();
            JSONObject frame;
            try {
                frame = JSON.parseObject(text, Feature.OrderedField);
            } catch (Exception e) {
                return;
            }
            if (who == null || frame == null) {
                return;
            }
            Object taskId = frame.remove("taskId");
            int delivered = 0;
            synchronized (MultiScreenServer.this) {
                if ("push".equals(frame.getString("command")) && frame.getJSONObject("data") != null) {
                    JSONArray content = frame.getJSONObject("data").getJSONArray("content");
                    for (int i = 0; content != null && i < content.size(); i++) {
                        // Each content is stored twice, under contentId and pContentId, so the
                        // player lookup by contentId and the exchange lookups by either id find
                        // it.
                        catalogue.put(content.getJSONObject(i).getString("contentId"), content.getJSONObject(i));
                        catalogue.put(content.getJSONObject(i).getString("pContentId"), content.getJSONObject(i));
                    }
                }
                if (!isEmpty(who[1])) {
                    // phone to its TV: cg becomes the phone's channel, which the TV's replies carry back
                    Device tv = devices.get(who[1]);
                    if (tv != null && tv.socket != null && tv.socket.isOpen()) {
                        frame.put("cg", who[0]);
                        tv.socket.send(frame.toJSONString());
                        delivered++;
                    } else {
                        error(conn, "0102", "box offline", null);
                    }
                } else {
                    // TV to the phone whose channel is cg, or to all its phones
                    List<WebSocket> phones = new ArrayList<>();
                    for (Device d : devices.values()) {
                        String[] peer = d.socket == null ? null : d.socket.<String[]>getAttachment();
                        if (peer != null && who[0].equals(peer[1]) && d.socket.isOpen()) {
                            // A phone whose mscid equals cg gets the frame alone; if none matches,
                            // every open phone targeting this TV gets it.
                            if (d.mscid.equals(frame.getString("cg"))) {
                                phones.clear();
                                phones.add(d.socket);
                                break;
                            }
                            phones.add(d.socket);
                        }
                    }
                    for (WebSocket phone : phones) {
                        phone.send(frame.toJSONString());
                        delivered++;
                    }
                }
            }
            // The ack counts deliveries; a frame that reached no socket reports offline to the
            // sender.
            if (taskId != null) {
                JSONObject ack = new JSONObject(true);
                ack.put("cg", frame.getString("cg"));
                JSONObject data = new JSONObject(true);
                data.put("taskId", taskId);
                data.put("content", delivered > 0 ? "delivered" : "offline");
                ack.put("data", data);
                conn.send(ack.toJSONString());
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            started.countDown();
        }

        private void error(WebSocket conn, String code, String msg, String customParam) {
            JSONObject o = new JSONObject(true);
            o.put("cg", "00");
            o.put("command", "error");
            o.put("code", code);
            o.put("msg", msg);
            o.put("customParam", customParam);
            conn.send(o.toJSONString());
        }
    }

    /** A timestamp is the client's milliseconds followed by md5(milliseconds + mscid + key). */
    private static boolean signed(String timestamp, String mscid, String key) {
        // For a timestamp of 123 followed by 32 characters, the tail must equal md5 of "123" +
        // mscid + key; a string of 32 characters or fewer fails.
        return timestamp != null && timestamp.length() > 32 && timestamp.substring(timestamp.length() - 32)
                .equals(Md5Utils.getMD5String(timestamp.substring(0, timestamp.length() - 32) + mscid + key));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception e) {
                q.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return q;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

package com.elvilio.client.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's update server (UrlData.checkVersionUrl: /checkVersion, and the APK that a
 * version names) and for the IP-location lookup (/location/ip), on the JDK's HTTP server. It keeps
 * the versions published for each package and the place of each client address in memory.
 *
 * Run alone: java ... com.elvilio.client.server.UpdateServer port packageName versionCode apkFile,
 * then point the app at it with the "yddsmgii" setting testUrlPre=http://127.0.0.1:port.
 */
public class UpdateServer {
    private final Map<String, JSONObject> versions = new HashMap<>();
    private final Map<String, File> apks = new HashMap<>();
    private final Map<String, JSONObject> places = new HashMap<>();
    private HttpServer http;

    public static void main(String[] args) throws Exception {
        UpdateServer server = new UpdateServer();
        server.start(Integer.parseInt(args[0]));
        server.publish(args[1], Integer.parseInt(args[2]), args[2] + ".0", 0, "", new File(args[3]));
        System.out.println("update server: " + server.getUrl());
    }

    /** 0 picks a free port. */
    public void start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/checkVersion", ex -> send(ex, 200, checkVersion(query(ex)).toJSONString().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/apk/", this::apk);
        http.createContext("/location/ip", ex -> send(ex, 200, locate(query(ex), ex.getRemoteAddress().getAddress().getHostAddress())
                .toJSONString().getBytes(StandardCharsets.UTF_8)));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Makes this the newest version of the package; its APK is served from the file. */
    public synchronized void publish(String packageName, int versionCode, String versionName, int type, String desc, File apk) {
        JSONObject info = new JSONObject(true);
        info.put("packageName", packageName);
        info.put("versionCode", String.valueOf(versionCode));
        info.put("versionName", versionName);
        info.put("type", type);
        info.put("desc", desc);
        info.put("url", getUrl() + "/apk/" + packageName + "-" + versionCode + ".apk");
        versions.put(packageName, info);
        apks.put(packageName + "-" + versionCode + ".apk", apk);
    }

    /** Where a client address lies, as the lookup tells it. */
    public synchronized void setPlace(String address, String province, String city, int cityCode) {
        JSONObject detail = new JSONObject(true);
        detail.put("province", province);
        detail.put("city", city);
        detail.put("city_code", cityCode);
        places.put(address, detail);
    }

    private synchronized JSONObject checkVersion(Map<String, String> query) {
        JSONObject o = new JSONObject(true);
        JSONObject info = versions.get(query.get("packageName"));
        o.put("code", info != null ? "0000" : "0001");
        o.put("msg", info != null ? "ok" : "no version of " + query.get("packageName"));
        o.put("info", info);
        return o;
    }

    /** Replies like the lookup: status 0 with the place, 101 without a key, 1 for an unknown address. */
    private synchronized JSONObject locate(Map<String, String> query, String remote) {
        String ip = query.containsKey("ip") ? query.get("ip") : remote;
        JSONObject o = new JSONObject(true);
        JSONObject detail = places.get(ip);
        if (query.get("ak") == null || query.get("ak").isEmpty()) {
            o.put("status", 101);
            o.put("message", "ak is required");
        } else if (detail == null) {
            o.put("status", 1);
            o.put("message", "ip[" + ip + "] loc failed");
        } else {
            JSONObject content = new JSONObject(true);
            content.put("address", detail.getString("city"));
            content.put("address_detail", detail);
            o.put("address", "CN|" + detail.getString("province") + "|" + detail.getString("city"));
            o.put("content", content);
            o.put("status", 0);
        }
        return o;
    }

    private void apk(HttpExchange ex) {
        File file;
        synchronized (this) {
            file = apks.get(ex.getRequestURI().getPath().substring("/apk/".length()));
        }
        try {
            if (file == null) {
                send(ex, 404, new byte[0]);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                send(ex, 200, Files.readAllBytes(file.toPath()));
            }
        } catch (Exception e) {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) {
        try {
            if (status == 200 && !ex.getResponseHeaders().containsKey("Content-Type")) {
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            }
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        } catch (Exception e) {
            ex.close();
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> m = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                try {
                    m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (Exception e) {
                    // an undecodable pair is left out
                }
            }
        }
        return m;
    }
}

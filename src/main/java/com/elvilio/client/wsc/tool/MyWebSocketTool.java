/*
 * Static helpers that queue text frames, pings and a close on a caller-supplied executor, so the
 * socket call runs off the calling thread. With a single-threaded executor, the calls also keep
 * their submission order. Send failures are printed and then dropped.
 */
package com.elvilio.client.wsc.tool;

import android.text.TextUtils;

import com.elvilio.client.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import okhttp3.RequestBody;
import okhttp3.ws.WebSocket;

import okio.Buffer;

public class MyWebSocketTool {
    public static void sendMessage(final ExecutorService writeExecutor, final WebSocket webSocket, final String msg){
        // A null socket, a null executor, or a null or empty message drops the send silently, with
        // nothing queued.
        if(webSocket!=null&&writeExecutor!=null&& !TextUtils.isEmpty(msg)) {
            writeExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        webSocket.sendMessage(RequestBody.create(WebSocket.TEXT, msg));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void sendPindMessage(final ExecutorService writeExecutor, final WebSocket webSocket, final String msg){
        if(webSocket!=null&&writeExecutor!=null&& !TextUtils.isEmpty(msg)) {
            writeExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The ping payload is the message encoded in the platform default charset.
                        Buffer b = new Buffer().write(msg.getBytes());
                        webSocket.sendPing(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void closeConnect(final ExecutorService writeExecutor, final WebSocket webSocket, final int statusCode, final CloseConnectListern listern){
        LogUtil.getInstance().debug("== call closeConnect!");
        // The listener fires exactly once on every path. It runs after the close attempt on the
        // executor, even if close threw, or at once on the caller's thread when there is no socket
        // or executor.
        if(webSocket!=null&&writeExecutor!=null) {
            writeExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        webSocket.close(statusCode, "Normal Closure");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(listern!=null) listern.onCloseDone();
                }
            });
        }else if(listern!=null){
            listern.onCloseDone();
        }
    }
    public interface CloseConnectListern{
        void onCloseDone();
    }
}

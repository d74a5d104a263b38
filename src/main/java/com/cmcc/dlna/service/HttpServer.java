/*
 * Serves local media files over raw sockets. The constructor binds a free port and starts an
 * accept loop that gives each connection its own thread running serve. serve reads the request
 * line and headers, maps the URL path back to a file and answers 404 unless that file is in the
 * scanner's shared lists. Otherwise it streams the whole file or one requested byte range. stop
 * closes the listening socket, which ends the accept loop.
 */
package com.cmcc.dlna.service;

import com.cmcc.dlna.mediaserver.data.LocaclScanner;
import com.cmcc.dlna.mediaserver.data.MyMdiaInfo;
import com.cmcc.dlna.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Set;

/**
 * 媒体文件 HTTP 服务：GET /&lt;URL编码的绝对路径&gt; 返回该文件，只提供已分享（已扫描）的文件。
 * A "Range: bytes=a-b" header gets that part (206), as the DLNA.ORG_OP=01 of the res elements
 * promises.
 */
public class HttpServer {

    private final ServerSocket mServerSocket;

    public HttpServer() throws IOException {
        // Port 0 lets the system pick a free port; getPort reports which one.
        mServerSocket = new ServerSocket(0);
        new Thread("DLNA-HttpServer") {
            @Override
            public void run() {
                try {
                    while (true) {
                        // Blocks until a client connects. Once stop closes the socket, accept
                        // throws and the loop exits through the catch below.
                        final Socket socket = mServerSocket.accept();
                        // Gives each connection its own thread, so a slow download does not hold
                        // up other clients.
                        new Thread() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }.start();
                    }
                } catch (IOException e) {
                    LogUtil.getInstance().debug("http server closed: " + e);
                }
            }
        }.start();
    }

    public int getPort() {
        return mServerSocket.getLocalPort();
    }

    public void stop() {
        try {
            mServerSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            // Splits a request line such as "GET /%2Fsdcard%2Fa.mp4 HTTP/1.1" into method, target
            // and version.
            String[] request = readLine(in).split(" ");
            String range = null;
            // Reads headers up to the blank line. readLine also returns "" at end of stream, so a
            // truncated request still ends the loop.
            for (String header = readLine(in); header.length() > 0; header = readLine(in)) {
                if (header.toLowerCase().startsWith("range:")) {
                    // Cuts off the six characters of "range:", keeping for example
                    // "bytes=100-199".
                    range = header.substring(6).trim();
                }
            }
            // Drops the leading slash and URL-decodes the rest, e.g. "/%2Fsdcard%2Fa.mp4" becomes
            // "/sdcard/a.mp4". URLDecoder also turns '+' into a space.
            File file = request.length < 2 ? null : new File(URLDecoder.decode(request[1].substring(1), "UTF-8"));
            if (file == null || !file.isFile() || !isShared(file.getPath())) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
                return;
            }
            long start = 0;
            // The end offset is inclusive, so a 1000-byte file spans 0 to 999.
            long end = file.length() - 1;
            String status = "200 OK";
            // Requires a start number before the dash, so a suffix form like "bytes=-500" fails
            // this test and gets the full 200 reply.
            if (range != null && range.startsWith("bytes=") && range.indexOf('-') > 6) {
                // "bytes=100-199" gives start 100 and end min(999, 199) = 199 for a 1000-byte
                // file. "bytes=100-" leaves the end at 999.
                String[] bounds = range.substring(6).split("-");
                start = Long.parseLong(bounds[0].trim());
                if (bounds.length > 1 && bounds[1].trim().length() > 0) {
                    end = Math.min(end, Long.parseLong(bounds[1].trim()));
                }
                status = "206 Partial Content";
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
                    .append("Content-Type: ").append(type == null ? "application/octet-stream" : type).append("\r\n")
                    .append("Content-Length: ").append(Math.max(0, end - start + 1)).append("\r\n")
                    .append("Accept-Ranges: bytes\r\nConnection: close\r\n");
            if (status.startsWith("206")) {
                // Content-Range reads "bytes 100-199/1000" for the example above.
                head.append("Content-Range: bytes ").append(start).append('-').append(end).append('/')
                        .append(file.length()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes("ISO-8859-1"));
            // A HEAD request gets only the headers just written.
            if (!"HEAD".equals(request[0])) {
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                try {
                    raf.seek(start);
                    byte[] buffer = new byte[8192];
                    // left counts the bytes still owed. Each read is capped at the buffer size and
                    // at left, so the int cast never exceeds 8192.
                    for (long left = end - start + 1; left > 0; ) {
                        int n = raf.read(buffer, 0, (int) Math.min(buffer.length, left));
                        // Stops early if the file ends before the promised length.
                        if (n < 0) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        left -= n;
                    }
                } finally {
                    raf.close();
                }
            }
            out.flush();
        } catch (Exception e) {
            LogUtil.getInstance().error("http serve Exception===" + e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only files the scanner listed for the shared directories are served.
     */
    private boolean isShared(String path) {
        // A probe holding only the path works because MyMdiaInfo's equals and hashCode compare the
        // path alone.
        MyMdiaInfo info = new MyMdiaInfo();
        info.setPath(path);
        // Checks every media type's list, so a file shared as any type is served.
        for (Set<MyMdiaInfo> list : LocaclScanner.sAllMediaList.values()) {
            if (list.contains(info)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads one byte per character, which matches ISO-8859-1. It drops every CR and stops at LF or
     * end of stream.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}

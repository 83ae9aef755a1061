/*
 * Local stand-in for the servers the app reads and that can't be reached here: the life-tips
 * site, the question site and the OSS bucket. The app reaches it only through the JVM's
 * http.proxyHost / http.proxyPort setting, so no URL in the app changes.
 *
 * - http://<host>/<path>?<query> is answered with the file stubs/web/<host>/<path>/<query>,
 *   or stubs/web/<host>/<path>/index.html when there is no query.
 * - A GET on <bucket>.<endpoint host>, where stubs/oss/<bucket>/ exists, is an OSS ListObjects
 *   call: it lists the files (and folders) under that folder whose key starts with "prefix", at
 *   most "max-keys", in the XML that the OSS SDK reads.
 *
 * Start it alone with: java stubs/server/stubs/SiteStandIn.java [port]   (port 18089 by default)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SiteStandIn {
    private static final File ROOT = new File("stubs");

    private SiteStandIn() {
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", SiteStandIn::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("stand-in listening on localhost:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        host = host.replaceFirst(":\\d+$", "");
        File bucket = new File(ROOT, "oss/" + host.split("\\.")[0]);
        if (host.contains(".") && bucket.isDirectory()) {
            send(exchange, 200, "application/xml", listObjects(bucket, query(uri.getRawQuery())));
            return;
        }
        String path = uri.getPath();
        String name = uri.getRawQuery() != null ? uri.getRawQuery() : path.endsWith("/") ? "index.html" : "";
        File file = new File(ROOT, "web/" + host + path + (path.endsWith("/") || name.isEmpty() ? "" : "/") + name);
        if (file.isFile()) {
            send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] listObjects(File bucket, Map<String, String> params) {
        String prefix = params.getOrDefault("prefix", "");
        int maxKeys = Integer.parseInt(params.getOrDefault("max-keys", "100"));
        TreeMap<String, Long> objects = new TreeMap<>();
        collect(bucket, "", objects);
        List<String> keys = new ArrayList<>();
        for (String key : objects.keySet()) {
            if (key.startsWith(prefix)) keys.add(key);
        }
        boolean truncated = keys.size() > maxKeys;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult>")
                .append("<Name>").append(escape(bucket.getName())).append("</Name>")
                .append("<Prefix>").append(escape(prefix)).append("</Prefix><Marker></Marker>")
                .append("<MaxKeys>").append(maxKeys).append("</MaxKeys><Delimiter></Delimiter>")
                .append("<IsTruncated>").append(truncated).append("</IsTruncated>");
        for (String key : keys.subList(0, Math.min(maxKeys, keys.size()))) {
            xml.append("<Contents><Key>").append(escape(key)).append("</Key>")
                    .append("<LastModified>2020-11-24T08:00:00.000Z</LastModified>")
                    .append("<ETag>\"").append(Integer.toHexString(key.hashCode())).append("\"</ETag>")
                    .append("<Type>Normal</Type><Size>").append(objects.get(key)).append("</Size>")
                    .append("<StorageClass>Standard</StorageClass>")
                    .append("<Owner><ID>0</ID><DisplayName>0</DisplayName></Owner></Contents>");
        }
        return xml.append("</ListBucketResult>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Every file under dir as its key and size, and every folder as its key with a trailing '/'. */
    private static void collect(File dir, String keyPrefix, Map<String, Long> objects) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                objects.put(keyPrefix + child.getName() + "/", 0L);
                collect(child, keyPrefix + child.getName() + "/", objects);
            } else {
                objects.put(keyPrefix + child.getName(), child.length());
            }
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

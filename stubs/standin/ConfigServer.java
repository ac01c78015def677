/*
 * Stand-in for the outside ad and remote-config service that the start page reads, replacing servers that can't be
 * had here. It listens on 127.0.0.1 only. It serves the config document held in config.json (beside this file, loaded
 * from the classpath as /standin/config.json) for each of the four config backends, each of which a test can make fail
 * or answer badly; the small handshake calls, answered from per-channel state it keeps; and the pictures the document
 * names, drawn in code as small solid-colour PNGs. In the document, {panel} stands for the panel base URL it is given
 * and {config} for its own base URL.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ConfigServer extends LoopbackServer {

    public static final List<String> BACKENDS = Arrays.asList("YSI", "BBY1", "BBY2", "BBY3");
    public static final List<String> MODES = Arrays.asList("ok", "error", "bad");
    /** The keys the "bad" answer leaves out: the handshake marker and the first key of the plan and ad blocks. */
    static final List<String> BAD_MODE_DROPS = Arrays.asList("data_seccess", "Gp1_name", "first_pg_ad_pic");
    static final String OK = "data_seccess";

    /** What the service knows about one app install, by channel name. */
    static final class Channel {
        final String id;
        final String[] keys = new String[5];
        boolean reported;

        Channel(String id) {
            this.id = id;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final String panelBaseUrl;
    private final JSONObject document;
    private final Map<String, String> modes = new HashMap<>();
    private final Map<String, Channel> channels = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private String postAk = "post_already_flg_ok";

    public ConfigServer(String panelBaseUrl) throws IOException {
        this.panelBaseUrl = panelBaseUrl;
        try (InputStream in = ConfigServer.class.getResourceAsStream("/standin/config.json")) {
            if (in == null) throw new IllegalStateException("/standin/config.json is not on the classpath");
            document = new JSONObject(new String(PanelServer.readAll(in), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("config.json is not a JSON object", e);
        }
        for (String backend : BACKENDS) modes.put(backend, "ok");
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) whose document points at the given panel. */
    public static ConfigServer start(int port, String panelBaseUrl) throws IOException {
        ConfigServer config = new ConfigServer(panelBaseUrl);
        config.listen(port);
        return config;
    }

    /** The URL of one backend's config document. */
    public String configUrl(String backend) {
        return baseUrl() + "/config/" + backend;
    }

    // ---- state a test may set or read ----

    /** How a backend answers: "ok" (the document), "error" (HTTP 500, not JSON) or "bad" (JSON missing keys). */
    public synchronized void setMode(String backend, String mode) {
        if (!BACKENDS.contains(backend)) throw new IllegalArgumentException("unknown backend " + backend);
        if (!MODES.contains(mode)) throw new IllegalArgumentException("unknown mode " + mode);
        modes.put(backend, mode);
    }

    public synchronized String mode(String backend) {
        return modes.get(backend);
    }

    /** The document as served in "ok" mode, placeholders replaced (a copy). */
    public synchronized JSONObject document() {
        JSONObject out = new JSONObject();
        for (Iterator<String> it = document.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = document.opt(key);
            PanelServer.put(out, key, value instanceof String ? resolve((String) value) : value);
        }
        return out;
    }

    /** One value of the document as served, or null if it has no such key. */
    public synchronized String get(String key) {
        Object value = document.opt(key);
        return value == null ? null : resolve(String.valueOf(value));
    }

    /** Sets one value of the document; strings may use {panel} and {config}. */
    public synchronized void set(String key, Object value) {
        PanelServer.put(document, key, value);
    }

    public synchronized void remove(String key) {
        document.remove(key);
    }

    /** The post_ak the handshake answers; "post_already_flg_ok" sends the app on to /main_cc. */
    public synchronized void setPostAk(String value) {
        postAk = value;
    }

    /** How many requests reached this path so far. */
    public synchronized int requestCount(String path) {
        return counts.getOrDefault(path, 0);
    }

    /** Whether the channel has reported itself through /main_cc. */
    public synchronized boolean reported(String channelName) {
        Channel channel = channels.get(channelName);
        return channel != null && channel.reported;
    }

    // ---- HTTP ----

    @Override
    void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                counts.merge(path, 1, Integer::sum);
            }
            if (method.equals("GET") && path.startsWith("/config/")) {
                config(ex, path.substring("/config/".length()));
            } else if (method.equals("GET") && path.matches("/img/[A-Za-z0-9_-]+\\.png")) {
                PanelServer.send(ex, 200, "image/png", png(path.hashCode() & 0xffffff));
            } else if (method.equals("POST") && (path.equals("/handshake") || path.equals("/main_cc")
                    || path.equals("/main_manage_config") || path.equals("/base64"))) {
                JSONObject body = PanelServer.readJson(ex);
                if (body == null) {
                    PanelServer.sendJson(ex, 400, PanelServer.message("body is not JSON"));
                } else {
                    JSONObject reply;
                    synchronized (this) {
                        reply = handshake(path, body);
                    }
                    PanelServer.sendJson(ex, 200, reply);
                }
            } else {
                PanelServer.sendJson(ex, 404, PanelServer.message("not found"));
            }
        } catch (Exception e) {
            PanelServer.send(ex, 500, "text/plain; charset=utf-8", "server error: " + e);
        } finally {
            ex.close();
        }
    }

    private void config(HttpExchange ex, String backend) throws IOException {
        String mode;
        JSONObject doc;
        synchronized (this) {
            mode = modes.get(backend);
            doc = document();
        }
        if (mode == null) {
            PanelServer.sendJson(ex, 404, PanelServer.message("not found"));
        } else if (mode.equals("error")) {
            PanelServer.send(ex, 500, "text/html; charset=utf-8",
                    "<html><body><h1>500 Internal Server Error</h1><p>backend " + backend + "</p></body></html>");
        } else {
            if (mode.equals("bad")) {
                for (String key : BAD_MODE_DROPS) doc.remove(key);
            }
            PanelServer.sendJson(ex, 200, doc);
        }
    }

    private JSONObject handshake(String path, JSONObject body) {
        String name = body.optString("channel_name", "");
        Channel channel = channels.get(name);
        if (channel == null) {
            channel = new Channel(hex(8));
            for (int i = 0; i < channel.keys.length; i++) channel.keys[i] = hex(16);
            channels.put(name, channel);
        }
        JSONObject reply = new JSONObject();
        String token = Base64.getEncoder().encodeToString(channel.id.getBytes(StandardCharsets.UTF_8));
        switch (path) {
            case "/handshake":
                PanelServer.put(reply, "init", channel.id);
                PanelServer.put(reply, "post_ak", postAk);
                break;
            case "/main_cc":
                channel.reported = true;
                PanelServer.put(reply, "base64", token);
                break;
            case "/main_manage_config":
                PanelServer.put(reply, "base64", token);
                for (int i = 0; i < channel.keys.length; i++) PanelServer.put(reply, "mbkl" + (i + 1), channel.keys[i]);
                break;
            default:
                PanelServer.put(reply, "base64", token);
        }
        PanelServer.put(reply, "data_seccess", OK);
        return reply;
    }

    private String resolve(String value) {
        return value.replace("{panel}", panelBaseUrl).replace("{config}", baseUrl());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** An 8x8 PNG of one colour (0xRRGGBB), written by hand: signature, IHDR, IDAT, IEND. */
    static byte[] png(int rgb) {
        int size = 8;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf));
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0}; // 8-bit RGB
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        int32(out, data.length);
        out.writeBytes(name);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}

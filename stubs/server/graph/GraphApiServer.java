/*
 * Stand-in for Facebook's Graph API, which no machine here reaches: an HTTP server on a free
 * loopback port, for the tests and the start. It serves, from a JSON data file,
 *   GET /{post-id}/comments?limit=N[&after=K]  a page of the post's comments ("data"), with
 *                                              "paging.next" while more remain;
 *   GET /me?access_token=T                     the user that owns token T, or an error.
 * The data file: {"comments": {POST_ID: [comment, ...]}, "users": {TOKEN: user}}, each comment
 * {id, message, created_time, from {id, name}, like_count, comment_count}, each user
 * {id, name, picture {data {url}}}.
 */
package graph;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GraphApiServer {

    private final HttpServer server;
    private final JSONObject data;

    private GraphApiServer(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 500, error(String.valueOf(e)));
                }
            }
        });
        server.start();
    }

    /** Starts the server on the data file's text and points the app's Graph base URL setting at it. */
    public static GraphApiServer start(String json) throws Exception {
        GraphApiServer graph = new GraphApiServer(new JSONObject(json));
        System.setProperty("facebook.graph.url", graph.baseUrl());
        return graph;
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        if (path.equals("/me")) {
            // Unlike Graph, which requires a valid access token on every call, only /me checks the
            // token here.
            JSONObject user = data.getJSONObject("users").optJSONObject(String.valueOf(query.get("access_token")));
            if (user == null) {
                send(exchange, 400, error("Invalid OAuth access token."));
            } else {
                send(exchange, 200, user);
            }
        } else if (path.matches("/[^/]+/comments")) {
            // Comments are served for any token or for none at all.
            String postId = path.split("/")[1];
            JSONArray all = data.getJSONObject("comments").optJSONArray(postId);
            all = all == null ? new JSONArray() : all;
            int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 25;
            // Here "after" is a plain integer offset into the list. Graph's paging cursors are
            // opaque strings.
            int after = query.containsKey("after") ? Integer.parseInt(query.get("after")) : 0;
            JSONArray page = new JSONArray();
            for (int i = after; i < Math.min(after + limit, all.length()); i++) {
                page.put(all.get(i));
            }
            JSONObject body = new JSONObject().put("data", page);
            if (after + limit < all.length()) {
                String next = baseUrl() + path + "?limit=" + limit + "&after=" + (after + limit)
                        + "&access_token=" + query.get("access_token");
                body.put("paging", new JSONObject().put("next", next));
            }
            send(exchange, 200, body);
        } else {
            send(exchange, 404, error("Unknown path " + path));
        }
    }

    /**
     * The error body carries only a message, while Graph's error object also has a type and a
     * code.
     */
    private static JSONObject error(String message) {
        return new JSONObject(Collections.singletonMap("error", Collections.singletonMap("message", message)));
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

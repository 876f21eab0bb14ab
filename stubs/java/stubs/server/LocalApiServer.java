// Stand-in for the app's REST API (not a public service): OAuth 1.0a sign-in, Firebase tokens, search and the sample media files on 127.0.0.1.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the app's REST API over the classpath resources {@code /server.json} (consumer key and secret, accounts,
 * episodes collection name, port) and {@code /firestore.json} (the sample documents). Every API request must
 * carry an OAuth 1.0a HMAC-SHA1 signature; access tokens live in memory for as long as the server runs. It also
 * serves the sample media files and the login's art, the class-path resources under {@code /media/}, without a signature.
 * The port is server.json's "port", or the system property {@code stubs.server.port} when set.
 */
public final class LocalApiServer {
    private static final long CUSTOM_TOKEN_LIFETIME_SECONDS = 3600;

    private record Session(JsonObject account, String tokenSecret) {
    }

    /** An error answer: HTTP status plus the {"status":"error","exception":..,"message":..} body. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final String exception;

        ApiError(int status, String exception, String message) {
            super(message);
            this.status = status;
            this.exception = exception;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final JsonObject config;
    private final ChapterSearch search;
    private final HttpServer server;

    private LocalApiServer() throws IOException {
        config = readResource("/server.json");
        search = new ChapterSearch(readResource("/firestore.json"), config.get("episodes_collection").getAsString());
        int port = Integer.getInteger("stubs.server.port", config.get("port").getAsInt());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the configured port of 127.0.0.1. */
    public static LocalApiServer start() {
        try {
            return new LocalApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            List<String[]> params = decodePairs(exchange.getRequestURI().getRawQuery());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.addAll(decodePairs(body));
            }
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            if (route.startsWith("GET /media/")) {
                sendMedia(exchange, exchange.getRequestURI().getPath());
                return;
            }
            switch (route) {
                case "POST /v1/access_token" -> {
                    authorize(exchange, params, false);
                    String[] token = accessToken(params);
                    send(exchange, 200, "application/x-www-form-urlencoded",
                            "oauth_token=" + token[0] + "&oauth_token_secret=" + token[1]);
                }
                case "GET /v1/firebase_token" -> {
                    JsonObject account = authorize(exchange, params, true).account();
                    JsonObject answer = new JsonObject();
                    answer.addProperty("authentication_token", TokenSigner.sign(account.get("uid").getAsString(),
                            account.get("email").getAsString(),
                            System.currentTimeMillis() / 1000 + CUSTOM_TOKEN_LIFETIME_SECONDS));
                    send(exchange, 200, "application/json", answer.toString());
                }
                case "GET /v1/sign_in_token" -> {
                    authorize(exchange, params, true);
                    send(exchange, 200, "text/plain", randomHex(20));
                }
                case "GET /v2/search" -> {
                    authorize(exchange, params, true);
                    Map<String, String> query = new HashMap<>();
                    params.forEach(pair -> query.putIfAbsent(pair[0], pair[1]));
                    send(exchange, 200, "application/json", search.search(query).toString());
                }
                default -> throw new ApiError(404, "NotFound", "No such endpoint: " + route);
            }
        } catch (ApiError e) {
            sendError(exchange, e);
        } catch (RuntimeException e) {
            sendError(exchange, new ApiError(400, "BadRequest", String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    /**
     * Checks x_auth_username / x_auth_password and issues a new token pair for the account. The
     * x_auth_mode that the app sends is not checked.
     */
    private String[] accessToken(List<String[]> params) {
        for (JsonElement element : config.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("email").getAsString().equalsIgnoreCase(first(params, "x_auth_username"))
                    && account.get("password").getAsString().equals(first(params, "x_auth_password"))) {
                String[] token = {randomHex(16), randomHex(16)};
                sessions.put(token[0], new Session(account, token[1]));
                return token;
            }
        }
        throw new ApiError(401, "InvalidCredentials", "The email or password is incorrect.");
    }

    /**
     * Verifies the request's OAuth 1.0a HMAC-SHA1 signature (RFC 5849): the key is consumer_secret&token_secret,
     * the token being required when {@code withToken}. Returns the token's session, or null without a token.
     */
    private Session authorize(HttpExchange exchange, List<String[]> requestParams, boolean withToken) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "OAuth ", 0, 6)) {
            throw new ApiError(401, "InvalidSignature", "The request is not signed.");
        }
        List<String[]> oauth = new ArrayList<>();
        for (String part : header.substring(6).split(",")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && !pair[0].equals("realm")) {
                oauth.add(new String[] {decode(pair[0]), decode(pair[1].replaceAll("^\"|\"$", ""))});
            }
        }
        String signature = first(oauth, "oauth_signature");
        Session session = withToken ? sessions.get(String.valueOf(first(oauth, "oauth_token"))) : null;
        if (!config.get("consumer_key").getAsString().equals(first(oauth, "oauth_consumer_key"))
                || !"HMAC-SHA1".equals(first(oauth, "oauth_signature_method")) || signature == null) {
            throw new ApiError(401, "InvalidSignature", "The request signature is invalid.");
        }
        if (withToken && session == null) {
            throw new ApiError(401, "InvalidToken", "The access token is invalid.");
        }
        List<String[]> all = new ArrayList<>(requestParams);
        oauth.stream().filter(pair -> !pair[0].equals("oauth_signature")).forEach(all::add);
        String normalized = all.stream().map(pair -> encode(pair[0]) + "=" + encode(pair[1])).sorted()
                .collect(Collectors.joining("&"));
        String host = exchange.getRequestHeaders().getFirst("Host").toLowerCase(Locale.ROOT).replaceAll(":80$", "");
        String baseString = exchange.getRequestMethod().toUpperCase(Locale.ROOT) + "&"
                + encode("http://" + host + exchange.getRequestURI().getRawPath()) + "&" + encode(normalized);
        String key = encode(config.get("consumer_secret").getAsString()) + "&"
                + (session == null ? "" : encode(session.tokenSecret()));
        if (!MessageDigest.isEqual(hmacSha1(key, baseString).getBytes(StandardCharsets.UTF_8),
                signature.getBytes(StandardCharsets.UTF_8))) {
            throw new ApiError(401, "InvalidSignature", "The request signature is invalid.");
        }
        return session;
    }

    private static String hmacSha1(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 3986 percent-encoding, as OAuth 1.0a requires. */
    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A")
                .replace("%7E", "~");
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static List<String[]> decodePairs(String encoded) {
        List<String[]> pairs = new ArrayList<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String part : encoded.split("&")) {
                String[] pair = part.split("=", 2);
                pairs.add(new String[] {decode(pair[0]), pair.length == 2 ? decode(pair[1]) : ""});
            }
        }
        return pairs;
    }

    private static String first(List<String[]> pairs, String name) {
        return pairs.stream().filter(pair -> pair[0].equals(name)).map(pair -> pair[1]).findFirst().orElse(null);
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return HexFormat.of().formatHex(value);
    }

    private static void sendError(HttpExchange exchange, ApiError error) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status", "error");
        body.addProperty("exception", error.exception);
        body.addProperty("message", error.getMessage());
        send(exchange, error.status, "application/json", body.toString());
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** A media file of the class path, or 404. */
    private static void sendMedia(HttpExchange exchange, String path) throws IOException {
        try (InputStream stream = LocalApiServer.class.getResourceAsStream(path)) {
            if (stream == null) {
                throw new ApiError(404, "NotFound", "No such media: " + path);
            }
            byte[] bytes = stream.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".svg") ? "image/svg+xml" : "audio/wav");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    private static JsonObject readResource(String name) throws IOException {
        try (InputStream stream = LocalApiServer.class.getResourceAsStream(name)) {
            if (stream == null) {
                throw new IOException("Missing classpath resource " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}

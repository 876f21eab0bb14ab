// Stand-in support (shared by the local API server and the Firebase Auth stand-in): signs and checks custom tokens.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Custom tokens are {@code base64url(payload).base64url(HMAC-SHA256(payload))}, the payload being the JSON
 * {@code {"uid":..,"email":..,"exp":<epoch seconds>}}, keyed with a secret that only the server and the Auth
 * stand-in know.
 */
public final class TokenSigner {
    private static final byte[] SECRET = "local-stand-in-custom-token-secret".getBytes(StandardCharsets.UTF_8);
    private static final Base64.Encoder ENCODER = Base64.getUrlEncoder().withoutPadding();

    private TokenSigner() {
    }

    public static String sign(String uid, String email, long expiresAtEpochSeconds) {
        JsonObject payload = new JsonObject();
        payload.addProperty("uid", uid);
        payload.addProperty("email", email);
        payload.addProperty("exp", expiresAtEpochSeconds);
        byte[] bytes = payload.toString().getBytes(StandardCharsets.UTF_8);
        return ENCODER.encodeToString(bytes) + "." + ENCODER.encodeToString(hmac(bytes));
    }

    /**
     * Returns the payload of a well-signed token that has not expired.
     *
     * @throws IllegalArgumentException when the token is malformed, badly signed or expired
     */
    public static JsonObject verify(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.", -1);
        if (parts.length != 2) {
            throw new IllegalArgumentException("The custom token format is incorrect.");
        }
        byte[] payload;
        byte[] signature;
        try {
            payload = Base64.getUrlDecoder().decode(parts[0]);
            signature = Base64.getUrlDecoder().decode(parts[1]);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("The custom token format is incorrect.");
        }
        if (!MessageDigest.isEqual(hmac(payload), signature)) {
            throw new IllegalArgumentException("The custom token signature is invalid.");
        }
        JsonObject json = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!json.has("uid") || !json.has("exp")) {
            throw new IllegalArgumentException("The custom token has no uid or expiry.");
        }
        if (json.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            throw new IllegalArgumentException("The custom token has expired.");
        }
        return json;
    }

    private static byte[] hmac(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

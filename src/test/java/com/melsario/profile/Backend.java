/*
 * Reads and writes the backend over plain HTTP, so tests can check what the app stored without
 * going through the app. Every request rebuilds the base URL from the melsario.properties resource
 * on the test classpath, and sends the caller's access token as a Bearer header when one is given.
 * Any failure becomes an AssertionError, so a broken request fails the test where it was made.
 */
package com.melsario.profile;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** Reads what the backend stand-in holds through its HTTP API, as any client would. */
final class Backend {

    /**
     * Returns the parsed JSON body of a GET on a path relative to the base URL; a null token sends
     * the request without authorization. A status of 400 or above makes getInputStream throw,
     * which surfaces as an AssertionError.
     */
    static JsonElement get(String path, String accessToken) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
            if (accessToken != null) c.setRequestProperty("Authorization", "Bearer " + accessToken);
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The user of the token follows the user with this id, as the app's follow call does. */
    static void follow(String accessToken, String uid) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + "me/following").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Bearer " + accessToken);
            c.setRequestProperty("Content-Type", "application/json");
            // The user to follow goes in the JSON body under melnevexNumericId, as a string.
            c.getOutputStream().write(("{\"melnevexNumericId\":\"" + uid + "\"}").getBytes(StandardCharsets.UTF_8));
            // Any status other than 200 fails, with the id and the status in the message.
            if (c.getResponseCode() != 200) throw new AssertionError("follow " + uid + ": " + c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's public profile: name, bio, avatarImage, followerCount, followingCount. */
    static com.google.gson.JsonObject profile(String uid) {
        // Profiles are read without a token, and their fields sit under the response's data
        // member.
        return get("users/" + uid, null).getAsJsonObject().getAsJsonObject("data");
    }

    private static String base() throws java.io.IOException {
        Properties settings = new Properties();
        try (InputStream in = Backend.class.getResourceAsStream("/melsario.properties")) {
            settings.load(in);
        }
        // The value is joined to each path as is, and the paths have no leading slash, so the base
        // must end with one, as in base + "users/" + uid.
        return settings.getProperty("api.base.url");
    }

    private Backend() {
    }
}

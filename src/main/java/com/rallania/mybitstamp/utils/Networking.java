package com.rallania.mybitstamp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Calls of the exchange's API and of the price index. The system properties bitstamp.url and
 * bpi.url point them at other servers.
 */
public class Networking {

    private static long nonce = 0;

    public static boolean haveInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * A public call of the exchange, such as "ticker/".
     */
    public static JsonElement get(String call) throws IOException {
        return read(open(System.getProperty("bitstamp.url", "https://www.bitstamp.net/api/") + call));
    }

    /**
     * A call of the price index, such as "historical/close.json?start=...&end=...".
     */
    public static JsonElement getIndex(String call) throws IOException {
        return read(open(System.getProperty("bpi.url", "https://api.coindesk.com/v1/bpi/") + call));
    }

    /**
     * A private call of the exchange, signed with the stored keys. The parameters come as name,
     * value pairs.
     */
    public static JsonElement post(String call, String... params) throws IOException {
        String nonce = String.valueOf(nextNonce());
        String key = DataStorage.getAPIKey();
        StringBuilder body = new StringBuilder("key=" + URLEncoder.encode(key, "UTF-8") + "&nonce=" + nonce
                + "&signature=" + sign(nonce + DataStorage.getUserID() + key, DataStorage.getSecretKey()));
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }

        HttpURLConnection connection = open(System.getProperty("bitstamp.url", "https://www.bitstamp.net/api/") + call);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return read(connection);
    }

    /**
     * The nonce must rise from call to call, even for calls within the same millisecond.
     */
    private static synchronized long nextNonce() {
        nonce = Math.max(nonce + 1, System.currentTimeMillis());
        return nonce;
    }

    private static String sign(String message, String secret) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("Cannot sign the request: " + e.getMessage());
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * The answer's JSON; an answer holding "error" fails with that error's text.
     */
    private static JsonElement read(HttpURLConnection connection) throws IOException {
        try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            JsonElement answer = JsonParser.parseReader(reader);
            if (answer.isJsonObject() && answer.getAsJsonObject().has("error")) {
                JsonElement error = answer.getAsJsonObject().get("error");
                throw new IOException(error.isJsonPrimitive() ? error.getAsString() : error.toString());
            }
            return answer;
        }
    }
}

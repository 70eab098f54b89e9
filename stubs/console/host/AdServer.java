/*
 * Stand-in for the Igaw ad server (outside service): POST /ad/native answers a native ad request
 * from the campaign data file (stubs/data/campaigns.json, keyed by media key; an unknown key gets
 * Result false with ResultCode 2000); GET /ad/impression logs the impression and keeps it in
 * IMPRESSIONS.
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServer implements HttpHandler {

    /** The query of every impression received, in order. */
    public static final List<String> IMPRESSIONS = new CopyOnWriteArrayList<>();
    private static final String INVALID_MEDIA_KEY = "{\"Result\":false,\"ResultCode\":2000,\"ResultMsg\":\"Invalid Media Key\"}";

    private final JsonObject campaigns;

    AdServer() throws IOException {
        try (Reader in = new InputStreamReader(AdServer.class.getResourceAsStream("/campaigns.json"), StandardCharsets.UTF_8)) {
            campaigns = JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/ad/native") && ex.getRequestMethod().equals("POST")) {
            String mediaKey = StubServer.form(ex).get("mediaKey");
            JsonElement answer = mediaKey == null ? null : campaigns.get(mediaKey);
            StubServer.log("native ad request for " + mediaKey + (answer == null ? ": invalid media key" : ""));
            StubServer.reply(ex, answer == null ? INVALID_MEDIA_KEY : answer.toString());
        } else if (path.equals("/ad/impression")) {
            String query = ex.getRequestURI().getQuery();
            IMPRESSIONS.add(query);
            StubServer.log("impression " + query);
            StubServer.reply(ex, "OK");
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        }
    }
}

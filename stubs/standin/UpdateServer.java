/*
 * Stand-in, not part of the app: the update server, which can't be had. It answers
 * GET /api/upgrade on the shared local HTTPS server (LocalHttps) for both host names the app
 * calls, www.apps.example (More tab) and www.apphost.example (TabActivity). Each answer is built
 * from the data file (the latest release) and the query's version code: ret 200 with force,
 * features and url when the release is newer, ret 0 otherwise; params always carries
 * no_ad_channel and no_ad_version.
 */
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateServer {
    /** The shipped data file: the latest release the stand-in offers. */
    public static final File DATA = new File("stubs/standin/upgrade.json");

    private UpdateServer() {
    }

    /** Serves /api/upgrade from data, read again on every request. */
    public static void start(final File data) throws Exception {
        LocalHttps.handle("/api/upgrade", exchange -> {
            try {
                JSONObject release = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
                String version = LocalHttps.query(exchange).get("version");
                int installed = version == null || version.isEmpty() ? 0 : Integer.parseInt(version);
                JSONObject answer = new JSONObject();
                if (installed < release.getInt("version_code")) {
                    answer.put("ret", 200);
                    answer.put("force", release.optInt("force"));
                    answer.put("features", release.optString("features"));
                    answer.put("url", release.optString("url"));
                } else {
                    answer.put("ret", 0);
                }
                JSONArray params = new JSONArray();
                params.put(new JSONObject().put("k", "no_ad_channel").put("v", release.optString("no_ad_channel")));
                params.put(new JSONObject().put("k", "no_ad_version").put("v", release.optString("no_ad_version")));
                answer.put("params", params);
                LocalHttps.send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                LocalHttps.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }
}

/*
 * Stand-in, not part of the app: the ad server, an ad service that can't be had. It answers on the
 * shared local HTTPS server (LocalHttps, host ad.apphost.example) from the data file ad-config.json:
 * GET /ads/config gives the configuration of the query's appid (the networks with their settings,
 * each unit with its ordered sources), GET /ads/unit the sources of one unit of the asked
 * type, GET /ads/report records a display or click of a source in reports. The quavitra network's
 * own calls are served beside these by UnionServer.
 */
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdServer {
    /** The configurations the stand-in serves, one for each appid. */
    public static final File DATA = new File("stubs/standin/ad-config.json");

    /** The configurations in use; start() reads them from DATA. */
    public static JSONArray data;

    /** The query of each report received, in order. */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private AdServer() {
    }

    /** Serves the ad server's paths from the shipped data file, with no reports yet. */
    public static void start() throws Exception {
        data = new JSONArray(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
        reports.clear();
        serve("/ads/config", query -> {
            JSONObject config = config(query);
            if (config == null) {
                return new JSONObject().put("code", 404).put("msg", "no configuration for this app");
            }
            return new JSONObject().put("code", 200)
                    .put("unions", config.getJSONArray("unions")).put("units", config.getJSONObject("units"));
        });
        serve("/ads/unit", query -> {
            JSONObject config = config(query);
            JSONObject unit = config == null ? null : config.getJSONObject("units").optJSONObject(query.get("unitid"));
            if (unit == null || !unit.getString("type").equals(query.get("type"))) {
                return new JSONObject().put("code", 404).put("msg", "no " + query.get("type") + " unit " + query.get("unitid"));
            }
            return new JSONObject().put("code", 200).put("srcs", unit.getJSONArray("srcs"));
        });
        serve("/ads/report", query -> {
            reports.add(query);
            return new JSONObject().put("code", 200);
        });
    }

    /** How one path answers a query. */
    public interface Answer {
        JSONObject answer(Map<String, String> query) throws Exception;
    }

    /** Serves path with answer as JSON; a failing answer gives HTTP 500. */
    public static void serve(String path, Answer answer) throws Exception {
        LocalHttps.handle(path, exchange -> {
            try {
                byte[] body = answer.answer(LocalHttps.query(exchange)).toString().getBytes(StandardCharsets.UTF_8);
                LocalHttps.send(exchange, 200, "application/json; charset=utf-8", body);
            } catch (Exception e) {
                LocalHttps.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** The configuration for the query's appid, or null. */
    private static JSONObject config(Map<String, String> query) throws Exception {
        for (int i = 0; i < data.length(); i++) {
            JSONObject config = data.getJSONObject(i);
            if (config.getString("appid").equals(query.get("appid"))) {
                return config;
            }
        }
        return null;
    }
}

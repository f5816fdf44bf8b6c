/*
 * Stand-in, not part of the app: the quavitra ad network's side of the ad server
 * (ad.apphost.example), which can't be had. On the shared local HTTPS server (LocalHttps) it
 * answers GET /union/init with code 200 and a new user id in arg1 (400 without an app id),
 * GET /union/appads with the ad rows of the query's unit from the data file, each material's
 * picture pointing at GET /union/pic/<width>x<height>/<rrggbb>.png, a solid-colour PNG drawn on
 * request, and GET /union/report by recording the display or click.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnionServer {
    /** The ad rows of each unit, by unit id. */
    public static final File DATA = new File("stubs/standin/union-ads.json");
    public static final String BASE = "https://ad.apphost.example";
    private static final Pattern PIC = Pattern.compile("/union/pic/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png");
    /** Reports received, oldest first: their query parameters. */
    private static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private UnionServer() {
    }

    public static void start() throws Exception {
        start(DATA);
    }

    /** Serves the network's paths from data, read again on every request. */
    public static void start(final File data) throws Exception {
        REPORTS.clear();
        LocalHttps.handle("/union/init", exchange -> {
            String appid = LocalHttps.query(exchange).get("appid");
            JSONObject answer = new JSONObject();
            try {
                if (appid == null || appid.isEmpty()) {
                    answer.put("code", 400).put("msg", "appid is empty");
                } else {
                    answer.put("code", 200).put("arg1", UUID.randomUUID().toString());
                }
            } catch (Exception e) {
                LocalHttps.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            json(exchange, answer);
        });
        LocalHttps.handle("/union/appads", exchange -> {
            try {
                JSONObject units = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
                JSONArray rows = units.optJSONArray(String.valueOf(LocalHttps.query(exchange).get("unitid")));
                JSONObject answer = new JSONObject();
                if (rows == null) {
                    answer.put("code", 404).put("msg", "no such unit");
                } else {
                    for (int i = 0; i < rows.length(); i++) {
                        JSONArray materials = rows.getJSONObject(i).optJSONArray("materials");
                        for (int j = 0; materials != null && j < materials.length(); j++) {
                            JSONObject m = materials.getJSONObject(j);
                            m.put("url", BASE + "/union/pic/" + m.getInt("width") + "x" + m.getInt("height") + "/" + m.getString("color") + ".png");
                        }
                    }
                    answer.put("code", 200).put("rows", rows);
                }
                json(exchange, answer);
            } catch (Exception e) {
                LocalHttps.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        LocalHttps.handle("/union/report", exchange -> {
            Map<String, String> query = LocalHttps.query(exchange);
            JSONObject answer = new JSONObject();
            try {
                if (query.get("adid") == null || query.get("type") == null) {
                    answer.put("code", 400).put("msg", "adid and type are needed");
                } else {
                    REPORTS.add(query);
                    answer.put("code", 200);
                }
            } catch (Exception e) {
                LocalHttps.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            json(exchange, answer);
        });
        LocalHttps.handle("/union/pic/", exchange -> {
            Matcher m = PIC.matcher(exchange.getRequestURI().getPath());
            if (!m.matches()) {
                LocalHttps.send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                return;
            }
            BufferedImage image = new BufferedImage(Math.max(1, Integer.parseInt(m.group(1))),
                    Math.max(1, Integer.parseInt(m.group(2))), BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(Integer.parseInt(m.group(3), 16)).getRGB();
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            LocalHttps.send(exchange, 200, "image/png", png.toByteArray());
        });
    }

    /** The reports received since start, oldest first. */
    public static List<Map<String, String>> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    private static void json(HttpExchange exchange, JSONObject answer) throws IOException {
        LocalHttps.send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnionServer {
    /** The ad rows of each unit, by unit id. */
    public static final File DATA = new File("stubs/standin/union-ads.json");
    public static final String BASE = "https://ad.apphost.example";
    private static final Pattern PIC = Pattern.compile("/union/pic/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png");
    /** The query of each report received since start, in order. */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private UnionServer() {
    }

    /** Serves the network's paths from DATA, read again on every request. */
    public static void start() throws Exception {
        reports.clear();
        AdServer.serve("/union/init", query -> {
            String appid = query.get("appid");
            if (appid == null || appid.isEmpty()) {
                return new JSONObject().put("code", 400).put("msg", "appid is empty");
            }
            return new JSONObject().put("code", 200).put("arg1", UUID.randomUUID().toString());
        });
        AdServer.serve("/union/appads", query -> {
            JSONObject units = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
            JSONArray rows = units.optJSONArray(String.valueOf(query.get("unitid")));
            if (rows == null) {
                return new JSONObject().put("code", 404).put("msg", "no such unit");
            }
            for (int i = 0; i < rows.length(); i++) {
                JSONArray materials = rows.getJSONObject(i).optJSONArray("materials");
                for (int j = 0; materials != null && j < materials.length(); j++) {
                    JSONObject m = materials.getJSONObject(j);
                    m.put("url", BASE + "/union/pic/" + m.getInt("width") + "x" + m.getInt("height") + "/" + m.getString("color") + ".png");
                }
            }
            return new JSONObject().put("code", 200).put("rows", rows);
        });
        AdServer.serve("/union/report", query -> {
            if (query.get("adid") == null || query.get("type") == null) {
                return new JSONObject().put("code", 400).put("msg", "adid and type are needed");
            }
            reports.add(query);
            return new JSONObject().put("code", 200);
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
}

package imagehost;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the image host's server: answers ImageClient's open API calls from memory, on
 * POST /api/v1/openApi, with HTTP 200 and a JSON {code, msg, data}.
 */
public class ImageHost {

    private static final Gson GSON = new Gson();

    private final String accessKey;

    private final String secretKey;

    private final Map<Long, Map<String, Object>> images = new LinkedHashMap<>();

    private final Map<Long, Map<String, Object>> dirs = new LinkedHashMap<>();

    private final Random random = new Random();

    private String bucketName;

    private long nextId = 1;

    private ImageHost(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    /**
     * Starts the host on the loopback address; port 0 takes a free one.
     */
    public static HttpServer start(int port, String accessKey, String secretKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ImageHost host = new ImageHost(accessKey, secretKey);
        server.createContext("/api/v1/openApi", host::handle);
        server.start();
        return server;
    }

    /**
     * Arguments: port, accessKey, secretKey.
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Image host on http://localhost:" + server.getAddress().getPort() + "/api/v1/openApi");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        if (!accessKey.equals(query.get("accessKey")) || !secretKey.equals(query.get("secretKey"))) {
            answer = answer(401, "wrong accessKey or secretKey", null);
        } else {
            JsonObject body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject ext = body.has("extData") ? body.getAsJsonObject("extData") : new JsonObject();
            answer = operate(text(body, "interfaceName") + "." + text(body, "method"), ext);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> operate(String operation, JsonObject ext) {
        switch (operation) {
            case "image.uploadImage":
                return upload(ext);
            case "image.imageList":
                return answer(200, "ok", new ArrayList<>(images.values()));
            case "image.randomImage":
                Long dirId = number(ext, "dirId");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> image : images.values()) {
                    if (dirId == null || dirId.equals(image.get("dirId"))) {
                        found.add(image);
                    }
                }
                return found.isEmpty() ? answer(404, "no image found", null)
                        : answer(200, "ok", found.get(random.nextInt(found.size())));
            case "image.createDir":
                return createDir(ext);
            case "image.dirList":
                return answer(200, "ok", new ArrayList<>(dirs.values()));
            case "user.userInfo":
                return answer(200, "ok", data("accessKey", accessKey, "imageCount", images.size(),
                        "dirCount", dirs.size(), "bucketName", bucketName));
            case "user.getBucket":
                return bucketName == null ? answer(404, "no bucket", null) : bucket();
            case "user.createBucket":
                String name = text(ext, "bucketName");
                if (name == null || name.isEmpty()) {
                    return answer(400, "bucketName must not be empty", null);
                }
                if (bucketName != null) {
                    return answer(409, "bucket already exists", null);
                }
                bucketName = name;
                return bucket();
            default:
                return answer(404, "unknown operation " + operation, null);
        }
    }

    private Map<String, Object> upload(JsonObject ext) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(text(ext, "fileBase64"));
        } catch (IllegalArgumentException | NullPointerException e) {
            return answer(400, "fileBase64 is missing or not Base64", null);
        }
        Long dirId = number(ext, "dirId");
        if (dirId == null) {
            dirId = -1L;
        }
        if (!isDir(dirId)) {
            return answer(404, "directory not found", null);
        }
        long id = nextId++;
        String suffix = text(ext, "suffix");
        String fileName = text(ext, "fileName");
        Map<String, Object> image = data("id", id, "name", fileName != null ? fileName : id + (suffix == null ? "" : suffix),
                "suffix", suffix, "dirId", dirId, "quality", ext.has("quality") ? ext.get("quality").getAsDouble() : null,
                "size", bytes.length);
        images.put(id, image);
        return answer(200, "ok", image);
    }

    private Map<String, Object> createDir(JsonObject ext) {
        Long parentDirId = number(ext, "parentDirId");
        String dirName = text(ext, "dirName");
        if (!isDir(parentDirId)) {
            return answer(404, "parent directory not found", null);
        }
        if (dirName == null || dirName.isEmpty()) {
            return answer(400, "dirName must not be empty", null);
        }
        long id = nextId++;
        Map<String, Object> dir = data("id", id, "dirName", dirName, "parentDirId", parentDirId);
        dirs.put(id, dir);
        return answer(200, "ok", dir);
    }

    private Map<String, Object> bucket() {
        long totalSize = 0;
        for (Map<String, Object> image : images.values()) {
            totalSize += (Integer) image.get("size");
        }
        return answer(200, "ok", data("bucketName", bucketName, "imageCount", images.size(), "totalSize", totalSize));
    }

    private boolean isDir(Long id) {
        return id != null && (id == -1 || dirs.containsKey(id));
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static Long number(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsLong();
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        return data("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> data(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }
}

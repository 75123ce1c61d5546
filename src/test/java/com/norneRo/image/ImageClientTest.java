package com.norneRo.image;

import com.norneRo.image.entity.Image;
import com.norneRo.image.entity.Result;
import com.sun.net.httpserver.HttpServer;
import imagehost.ImageHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Starts a fresh ImageHost on a free loopback port for each test. It points the client at that
 * host through the imageClient.url system property, and the host is stopped again after every
 * test. Results come back as Result objects, whose data is a map or a list. Numbers inside the
 * data arrive as Double, which is why the tests compare sizes and ids as values like 7.0 and cast
 * ids from Double.
 */
class ImageClientTest {

    /**
     * Set by start and stopped by stop after each test, so every test must call start first, or
     * stop fails on a null server.
     */
    private HttpServer server;

    @TempDir
    Path folder;

    /**
     * Port 0 lets the host take any free port. The host and the client get the same keys, so
     * requests pass authentication unless a test builds a client with other keys.
     */
    private ImageClient start(String accessKey, String secretKey) throws IOException {
        server = ImageHost.start(0, accessKey, secretKey);
        // Set before the client is built, so the client talks to this test's host.
        System.setProperty("imageClient.url", "http://localhost:" + server.getAddress().getPort() + "/api/v1/openApi");
        return new ImageClient(new ImageClientConfiguration(accessKey, secretKey));
    }

    private ImageClient start() throws IOException {
        return start("ak", "sk");
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    /**
     * Fails the test with the host's msg unless the code is 200, then returns data as a map. Only
     * use this where success is expected.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Result result) {
        assertEquals(200, result.getCode(), result.getMsg());
        return (Map<String, Object>) result.getData();
    }

    private File file(String name, int size) throws IOException {
        return Files.write(folder.resolve(name), new byte[size]).toFile();
    }

    private long dir(ImageClient client) {
        // Creates "photos" under -1, which the host accepts as the root parent. The id comes back
        // as a Double and is narrowed to a long.
        return ((Double) data(client.createDir(-1L, "photos")).get("id")).longValue();
    }

    @Test
    void uploadsFileIntoDirectory() throws IOException {
        ImageClient client = start();
        long dirId = dir(client);
        // Uploads a file of 7 zero bytes, so size 7.0 shows the whole content arrived. The suffix
        // is taken from the name, and dirId and quality are echoed back.
        Map<String, Object> image = data(client.uploadImage(file("photo.png", 7), dirId, 0.5));
        assertEquals(7.0, image.get("size"));
        assertEquals(".png", image.get("suffix"));
        assertEquals((double) dirId, image.get("dirId"));
        assertEquals(0.5, image.get("quality"));
    }

    @Test
    void uploadsEncodedContent() throws IOException {
        Image content = new Image();
        content.setImageName("cat.jpg");
        // Five zero bytes encode to a short Base64 string; the host decodes it, so the reported
        // size is 5.0.
        content.setFileBase64(Base64.getEncoder().encodeToString(new byte[5]));
        Map<String, Object> image = data(start().uploadImage(content));
        assertEquals("cat.jpg", image.get("name"));
        assertEquals(5.0, image.get("size"));
    }

    @Test
    void listsUploadedImages() throws IOException {
        ImageClient client = start();
        // Null dirId and quality place the image in the root with no quality set.
        client.uploadImage(file("a.png", 1), null, null);
        client.uploadImage(file("b.png", 2), null, null);
        assertEquals(2, ((List<?>) client.images().getData()).size());
    }

    @Test
    void picksRandomImageInDirectory() throws IOException {
        ImageClient client = start();
        long dirId = dir(client);
        long emptyDirId = dir(client);
        client.uploadImage(file("root.png", 1), null, null);
        client.uploadImage(file("inside.png", 2), dirId, null);
        // The pick is random, so it is repeated ten times. Only the 2-byte image lives in dirId,
        // and the 1-byte root image would show size 1.0.
        for (int i = 0; i < 10; i++) {
            assertEquals(2.0, data(client.randomImage(dirId)).get("size"));
        }
        // With no directory the pick spans all images; this call only has to succeed.
        data(client.randomImage(null));
        assertEquals(404, client.randomImage(emptyDirId).getCode());
    }

    @Test
    void createsAndListsDirectories() throws IOException {
        ImageClient client = start();
        long parentId = dir(client);
        data(client.createDir(parentId, "child"));
        // Directories are listed in creation order, so index 0 is "photos" and index 1 is "child".
        Map<?, ?> child = (Map<?, ?>) ((List<?>) client.dirList().getData()).get(1);
        assertEquals("child", child.get("dirName"));
        assertEquals((double) parentId, child.get("parentDirId"));
        // A null parent or an empty name is rejected by the client with a NullPointerException.
        assertThrows(NullPointerException.class, () -> client.createDir(null, "x"));
        assertThrows(NullPointerException.class, () -> client.createDir(-1L, ""));
    }

    @Test
    void reportsUserInfo() throws IOException {
        ImageClient client = start();
        // One directory and one image, so both counts below are 1.0.
        dir(client);
        client.uploadImage(file("a.png", 1), null, null);
        Map<String, Object> user = data(client.userInfo());
        assertEquals("ak", user.get("accessKey"));
        assertEquals(1.0, user.get("imageCount"));
        assertEquals(1.0, user.get("dirCount"));
    }

    @Test
    void createsAndReportsBucket() throws IOException {
        ImageClient client = start();
        // The empty name must not create a bucket. Otherwise the next call would find a bucket
        // already there and fail.
        assertEquals(400, client.createBucket("").getCode());
        data(client.createBucket("pictures"));
        assertEquals("pictures", data(client.bucketInfo()).get("bucketName"));
    }

    @Test
    void sendsKeysIntactAndRejectsWrongOnes() throws IOException {
        // The characters &, =, + and space would break or change a query string if sent unencoded.
        // Getting the key back unchanged shows the keys arrive intact.
        String accessKey = "a&b=c+d e";
        assertEquals(accessKey, data(start(accessKey, "s&=+ ").userInfo()).get("accessKey"));
        // Same access key but a different secret key, so the host answers 401.
        assertEquals(401, new ImageClient(new ImageClientConfiguration(accessKey, "other")).userInfo().getCode());
    }

    @Test
    void failsWhenHostDoesNotAnswer() throws IOException {
        ImageClient client = start();
        // With the host gone the request cannot connect, and the client is expected to surface
        // this as an unchecked exception.
        server.stop(0);
        assertThrows(RuntimeException.class, client::dirList);
    }

    @Test
    void takesSuffixAfterLastDot() throws IOException {
        ImageClient client = start();
        // Only the text after the last dot counts, so "a.tar.gz" gives ".gz", and a name without a
        // dot gives an empty suffix.
        assertEquals(".gz", data(client.uploadImage(file("a.tar.gz", 1), null, null)).get("suffix"));
        assertEquals("", data(client.uploadImage(file("noDot", 1), null, null)).get("suffix"));
    }
}

// Stand-in server area for image uploads, as app/upload2/UploadTokenService.kt and the uploader SDK
// (com/lorvodex/uploader) define them: GET /api/somo/media/upload hands a signed-in user upload
// permits in MixedTokenPermit's envelope {code, success, msg, data: {uploadTempPermits}}: a COS
// (cloudType QCLOUD) permit naming this server as the store's address, a bucket, a session token
// and one fresh file id per requested file. The COS stand-in (stubs/com/tencent/cos) then PUTs the
// object to /{bucket}/{fileId}; only a file id this area issued, with its permit's token, is taken.
// The object is kept and served back on GET /{bucket}/{fileId}.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UploadArea {

    /** The bucket every permit names; objects live under /{BUCKET}/. */
    public static final String BUCKET = "somo-media-1250000000";
    /** CloudType.QCLOUD's ordinal (com.lorvodex.uploader.api.CloudType). */
    static final int CLOUD_QCLOUD = 1;

    /** An issued file id: whose it is and which permit token may put it. */
    static final class Issued {
        final String userId;
        final String token;

        Issued(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }
    }

    private final StandInServer server;
    private final StandInState state;
    private final Map<String, Issued> issued = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new LinkedHashMap<>();

    UploadArea(StandInServer server) {
        this.server = server;
        this.state = server.state();
        server.route("GET", "/api/somo/media/upload", this::permit);
    }

    // ---- for tests ----

    /** The object stored under [fileId], or null. */
    public synchronized byte[] object(String fileId) {
        return objects.get(fileId);
    }

    public synchronized Map<String, byte[]> objects() {
        return new LinkedHashMap<>(objects);
    }

    // ---- routes ----

    /** GET /api/somo/media/upload?biz_name&scene&file_count&bid&version: one COS permit for the signed-in user. */
    private void permit(Call call) {
        StandInState.User user = call.requireUser();
        Long countParam = call.longParam("file_count");
        int count = countParam == null ? 1 : (int) Math.max(1, Math.min(9, countParam));
        String scene = call.param("scene");
        String permitToken = "cos-" + state.hex(12);
        long now = state.now();
        JsonArray fileIds = new JsonArray();
        for (int i = 0; i < count; i++) {
            String fileId = (scene == null || scene.isEmpty() ? "file" : scene) + "_" + state.hex(10);
            fileIds.add(fileId);
            synchronized (this) {
                issued.put(fileId, new Issued(user.userId, permitToken));
            }
            server.route("PUT", "/" + BUCKET + "/" + fileId, this::putObject);
            server.route("GET", "/" + BUCKET + "/" + fileId, this::serveObject);
        }
        JsonObject permit = new JsonObject();
        permit.addProperty("uploadAddr", server.hostAndPort());
        permit.addProperty("secretId", "standin-" + user.userId);
        permit.addProperty("secretKey", state.hex(16));
        permit.addProperty("token", permitToken);
        permit.addProperty("currentTime", now / 1000);
        permit.addProperty("expireTime", now / 1000 + 1800);
        permit.addProperty("qos", 1.0);
        permit.addProperty("cloudType", CLOUD_QCLOUD);
        permit.addProperty("storageType", 0);
        permit.addProperty("bucket", BUCKET);
        permit.addProperty("region", "ap-standin");
        permit.add("fileIds", fileIds);
        permit.addProperty("masterCloudId", 1);
        JsonArray permits = new JsonArray();
        permits.add(permit);
        JsonObject data = new JsonObject();
        data.add("uploadTempPermits", permits);
        call.ok(data);
    }

    /** PUT /{bucket}/{fileId}: keeps the object when the file id was issued and the permit's token comes with it. */
    private void putObject(Call call) {
        String fileId = call.path.substring(("/" + BUCKET + "/").length());
        Issued permit;
        synchronized (this) {
            permit = issued.get(fileId);
        }
        String token = call.header("x-cos-security-token");
        if (permit == null || token == null || !token.equals(permit.token)) {
            call.status(403).json(Call.envelope(403, false, "AccessDenied: no permit for " + fileId, null));
            return;
        }
        byte[] bytes = call.rawBody();
        synchronized (this) {
            objects.put(fileId, bytes);
        }
        call.bytes("application/xml", new byte[0]);
    }

    /** GET /{bucket}/{fileId}: the stored object's bytes. */
    private void serveObject(Call call) {
        String fileId = call.path.substring(("/" + BUCKET + "/").length());
        byte[] bytes;
        synchronized (this) {
            bytes = objects.get(fileId);
        }
        if (bytes == null) {
            call.status(404).json(Call.envelope(404, false, "NoSuchKey: " + fileId, null));
        } else {
            call.bytes(fileId.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }
}

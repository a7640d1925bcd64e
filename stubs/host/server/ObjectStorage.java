// Stand-in for the object storage the app uploads feedback and user files to (the Aliyun OSS endpoint its OSS SDK
// client talks to) and for the STS service that hands that client its temporary keys, served by VendorServer: each key
// request gets newly generated keys valid for an hour; an object PUT signed with issued, unexpired keys is kept in
// memory by its path and answered with its ETag (the body's MD5) and CRC-64 as the SDK checks them; a kept object is
// read back by anyone with a plain GET (the buckets are public-read: the app hands their URLs out). The SDK addresses
// this local endpoint path-style (/bucket/key), so an object's path is its bucket and key.
package host.server;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ObjectStorage {

    /** The STS key path (IssueUpload's and UserDataServiceImpl's STS_INFO_URL). */
    static final String STS_KEY = "/oss/sts/v2/key";
    /** The OSS endpoint's path as the domain config names it: the endpoint has none, so "/". */
    static final String ENDPOINT = "/";
    private static final long KEY_LIFETIME_MS = 3600_000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private ObjectStorage() {
    }

    static void register(Map<String, VendorServer.Answer> routes) {
        routes.put(STS_KEY, ObjectStorage::stsKey);
    }

    /** Requests the SDK signs ("Authorization: OSS id:signature") and plain reads of a kept object. */
    static boolean isObjectRequest(RecordedRequest request) throws Exception {
        String authorization = request.getHeader("Authorization");
        return authorization != null && authorization.startsWith("OSS ")
                || authorization == null && "GET".equals(request.getMethod()) && objects().containsKey(name(request));
    }

    /** The object a request's path names: its bucket and key. */
    private static String name(RecordedRequest request) throws Exception {
        return URLDecoder.decode(request.getRequestUrl().encodedPath().substring(1), "UTF-8");
    }

    private static MockResponse stsKey(RecordedRequest request) {
        String id = "STS." + random(12);
        String secret = random(30);
        String token = random(48);
        long expires = System.currentTimeMillis() + KEY_LIFETIME_MS;
        keys().put(id, new String[] {secret, token, String.valueOf(expires)});
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return VendorServer.json("{\"StatusCode\":200,\"AccessKeyId\":\"" + id + "\",\"AccessKeySecret\":\"" + secret
                + "\",\"SecurityToken\":\"" + token + "\",\"Expiration\":\"" + format.format(new Date(expires)) + "\"}");
    }

    static MockResponse object(RecordedRequest request) throws Exception {
        String authorization = request.getHeader("Authorization");
        if (authorization == null) return new MockResponse().setBody(new Buffer().write(objects().get(name(request))));
        int colon = authorization.indexOf(':');
        String id = colon < 0 ? "" : authorization.substring("OSS ".length(), colon);
        String[] key = keys().get(id);
        if (key == null) return error(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist.");
        if (!key[1].equals(request.getHeader("x-oss-security-token"))) {
            return error(403, "InvalidSecurityToken", "The security token you provided is invalid.");
        }
        if (System.currentTimeMillis() > Long.parseLong(key[2])) {
            return error(403, "SecurityTokenExpired", "The security token you provided has expired.");
        }
        String name = name(request);
        if (!"PUT".equals(request.getMethod())) return error(405, "MethodNotAllowed", "Only objects are put here.");
        if (name.indexOf('/') <= 0) return error(400, "InvalidObjectName", "No bucket and object key in the path.");
        byte[] body = request.getBody().readByteArray();
        byte[] md5 = MessageDigest.getInstance("MD5").digest(body);
        String contentMd5 = request.getHeader("Content-MD5");
        if (contentMd5 != null && !contentMd5.equals(Base64.getEncoder().encodeToString(md5))) {
            return error(400, "InvalidDigest", "The Content-MD5 you specified did not match what we received.");
        }
        objects().put(name, body);
        StringBuilder etag = new StringBuilder();
        for (byte b : md5) etag.append(String.format("%02X", b));
        return new MockResponse().setHeader("ETag", "\"" + etag + "\"")
                .setHeader("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)))
                .setHeader("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US));
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, initial and final value all ones). */
    private static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc >>> 1) ^ ((crc & 1) != 0 ? 0xC96C5795D7870F42L : 0);
        }
        return ~crc;
    }

    private static MockResponse error(int status, String code, String message) {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/xml")
                .setHeader("x-oss-request-id", requestId)
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                        + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>localhost</HostId>\n</Error>\n");
    }

    private static String random(int bytes) {
        byte[] value = new byte[bytes];
        RANDOM.nextBytes(value);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value);
    }

    /** The keys handed out: id -> {secret, security token, expiry millis}. */
    @SuppressWarnings("unchecked")
    private static Map<String, String[]> keys() {
        return (Map<String, String[]>) VendorServer.state().computeIfAbsent("stsKeys", key -> new ConcurrentHashMap<String, String[]>());
    }

    /** The objects put so far, by bucket and key (e.g. "feedback-bucket/feedback/photos/shot.jpg"). */
    @SuppressWarnings("unchecked")
    public static Map<String, byte[]> objects() {
        return (Map<String, byte[]>) VendorServer.state().computeIfAbsent("objects", key -> new ConcurrentHashMap<String, byte[]>());
    }
}

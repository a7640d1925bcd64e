// Stand-in for the vendor server's lists the glasses screens read, served by VendorServer from its data file: the key
// and touchpad definitions for a device code, the feature and VP function lists with the user's own selection per
// device (kept in memory), and the paged music store with its files (generated WAV melodies of the listed length,
// whole or, for a range request, the range asked for).
package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class Screens {

    static final String MUSIC_FILES = "/music/files/";
    private static final int MUSIC_PAGE = 10;
    private static final int RATE = 16000;
    /** The ranges the app's downloader asks a file for: "bytes=start-" and "bytes=start-end". */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    /** The user's selection per device and list: "mac|pid" -> ids in order. */
    private static final Map<String, List<Integer>> SELECTED = new ConcurrentHashMap<>();

    private Screens() {
    }

    static void register(Map<String, VendorServer.Answer> routes) {
        routes.put("/userEyeglassesEquipment/v2/getKeyListV2", Screens::keyList);
        routes.put("/userEyeglassesEquipment/getAllFunctionListV2", Screens::functionList);
        routes.put("/userEyeglassesEquipment/updateUserFunctionList", Screens::saveFunctionList);
        routes.put("/music/localMusic/getNewLocalMusicData", Screens::musicPage);
    }

    private static MockResponse keyList(RecordedRequest request) {
        String code = request.getRequestUrl().queryParameter("code");
        if (code == null || code.isEmpty()) return VendorServer.fail(400, "code missing");
        JsonObject config = VendorServer.data().getAsJsonObject("keyDefine").deepCopy();
        config.addProperty("code", code);
        JsonArray list = new JsonArray();
        list.add(config);
        return VendorServer.ok(list);
    }

    /** The function catalog a list id (pid) belongs to, or null. */
    private static JsonArray catalog(String pid) {
        for (Map.Entry<String, JsonElement> list : VendorServer.data().getAsJsonObject("functionLists").entrySet()) {
            for (JsonElement id : list.getValue().getAsJsonObject().getAsJsonArray("pids")) {
                if (id.getAsString().equals(pid)) return list.getValue().getAsJsonObject().getAsJsonArray("items");
            }
        }
        return null;
    }

    private static MockResponse functionList(RecordedRequest request) {
        String pid = request.getRequestUrl().queryParameter("pid");
        String mac = request.getRequestUrl().queryParameter("mac");
        JsonArray catalog = catalog(pid);
        if (catalog == null) return VendorServer.fail(400, "unknown function list " + pid);
        List<Integer> chosen = SELECTED.get(mac + "|" + pid);
        if (chosen == null) {
            // until the user saves a choice, the first four functions are shown
            chosen = new ArrayList<>();
            for (int i = 0; i < Math.min(4, catalog.size()); i++) chosen.add(catalog.get(i).getAsJsonObject().get("id").getAsInt());
        }
        JsonArray selected = new JsonArray();
        JsonArray optional = new JsonArray();
        for (int id : chosen) {
            for (JsonElement item : catalog) if (item.getAsJsonObject().get("id").getAsInt() == id) selected.add(function(item, pid, 1));
        }
        for (JsonElement item : catalog) {
            if (!chosen.contains(item.getAsJsonObject().get("id").getAsInt())) optional.add(function(item, pid, 0));
        }
        JsonObject result = new JsonObject();
        result.add("selectedFunctionList", selected);
        result.add("optionalFunctionList", optional);
        return VendorServer.ok(result);
    }

    private static JsonObject function(JsonElement item, String pid, int selectType) {
        JsonObject function = item.getAsJsonObject().deepCopy();
        function.addProperty("pid", Integer.parseInt(pid));
        function.addProperty("selectType", selectType);
        return function;
    }

    private static MockResponse saveFunctionList(RecordedRequest request) {
        JsonObject body = VendorServer.body(request);
        String pid = VendorServer.string(body, "pid");
        JsonArray catalog = catalog(pid);
        if (catalog == null) return VendorServer.fail(400, "unknown function list " + pid);
        List<Integer> ids = new ArrayList<>();
        for (String id : VendorServer.string(body, "functionIdStr").split(",")) {
            if (id.trim().isEmpty()) continue;
            boolean known = false;
            for (JsonElement item : catalog) known |= item.getAsJsonObject().get("id").getAsInt() == Integer.parseInt(id.trim());
            if (!known) return VendorServer.fail(400, "unknown function " + id);
            ids.add(Integer.parseInt(id.trim()));
        }
        SELECTED.put(VendorServer.string(body, "mac") + "|" + pid, ids);
        return VendorServer.ok(null);
    }

    // ------------------------------------------------------------------ music store

    private static MockResponse musicPage(RecordedRequest request) {
        String pageParam = request.getRequestUrl().queryParameter("page");
        int page = pageParam == null ? 1 : Math.max(1, Integer.parseInt(pageParam));
        JsonArray music = VendorServer.data().getAsJsonArray("music");
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * MUSIC_PAGE; i < Math.min(music.size(), page * MUSIC_PAGE); i++) {
            JsonObject item = music.get(i).getAsJsonObject().deepCopy();
            int seconds = item.get("duration").getAsInt();
            item.addProperty("icon", "");
            item.addProperty("fileUrl", VendorServer.baseUrl() + MUSIC_FILES + item.get("id").getAsInt() + ".wav");
            item.addProperty("fileSize", 44 + seconds * RATE * 2);
            item.addProperty("playNumStr", String.valueOf(VendorServer.requests().stream()
                    .filter(r -> r.endsWith(MUSIC_FILES + item.get("id").getAsInt() + ".wav")).count()));
            items.add(item);
        }
        return VendorServer.ok(items);
    }

    /** A music file: the piece's length of a melody (16 kHz mono 16-bit WAV) whose notes follow its id. */
    static MockResponse musicFile(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        int id;
        try {
            id = Integer.parseInt(path.substring(MUSIC_FILES.length(), path.length() - ".wav".length()));
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject piece = null;
        for (JsonElement item : VendorServer.data().getAsJsonArray("music")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) piece = item.getAsJsonObject();
        }
        if (piece == null) return new MockResponse().setResponseCode(404);
        int samples = piece.get("duration").getAsInt() * RATE;
        Buffer wav = new Buffer();
        wav.writeUtf8("RIFF").writeIntLe(36 + samples * 2).writeUtf8("WAVEfmt ").writeIntLe(16).writeShortLe(1)
                .writeShortLe(1).writeIntLe(RATE).writeIntLe(RATE * 2).writeShortLe(2).writeShortLe(16)
                .writeUtf8("data").writeIntLe(samples * 2);
        int[] scale = {0, 2, 4, 5, 7, 9, 11, 12};
        for (int n = 0; n < samples; n++) {
            int note = scale[(n / (RATE / 2) + id) % scale.length];
            double frequency = 261.63 * Math.pow(2, note / 12.0);
            wav.writeShortLe((int) (6000 * Math.sin(2 * Math.PI * frequency * n / RATE)));
        }
        // sent at about a network's pace (400 KB/s): a download takes a moment, as from the store's file host
        MockResponse response = new MockResponse().setHeader("Content-Type", "audio/wav")
                .throttleBody(8192, 20, TimeUnit.MILLISECONDS);
        Matcher range = RANGE.matcher(String.valueOf(request.getHeader("Range")));
        if (!range.matches()) return response.setBody(wav);
        // a range request: its slice with 206 and Content-Range, or 416 when it starts past the end
        long total = wav.size();
        long start = Long.parseLong(range.group(1));
        long end = range.group(2).isEmpty() ? total - 1 : Math.min(Long.parseLong(range.group(2)), total - 1);
        if (start > end) return response.setResponseCode(416).setHeader("Content-Range", "bytes */" + total);
        Buffer slice = new Buffer();
        wav.copyTo(slice, start, end - start + 1);
        return response.setResponseCode(206).setHeader("Content-Range", "bytes " + start + "-" + end + "/" + total)
                .setBody(slice);
    }

    static boolean isMusicFile(String path) {
        return path.startsWith(MUSIC_FILES) && path.endsWith(".wav");
    }
}

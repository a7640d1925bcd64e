// Stand-in for the vendor's AI gateway, served by VendorServer: speech to text (answering with what the uploaded audio
// is: its format and length), intent identification (keywords of the text), the Q&A, image recognition, image-and-text
// and ASR-LLM-TTS streams (server-sent events built from the question's words or the audio's length), the image upload
// (images kept in the object storage, answered with their URLs), the ASR language list (from the data file), the
// interpretation and call-recording ASR WebSockets (results from the size of the audio they receive), the big-file ASR
// (a recording submitted whole, kept in the object storage, its task answered with a transcript read from the kept
// file: a sentence for each second, told by its time and loudness) and the AppLLM realtime WebSocket with its config
// (text answers built from the question, speech as generated 16 kHz PCM tones).
package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * Maps gateway paths to handlers in the route table that register fills for VendorServer, and each
 * WebSocket upgrade gets a new listener of its own, whose synchronized message methods keep its
 * byte and sentence counts. Uploads are read from multipart bodies; images and big-file recordings
 * go into ObjectStorage.objects(), and each big-file task's language goes into
 * VendorServer.state(). A result request must echo the task id and ossMap its submission returned,
 * or it gets 404. One daemon timer thread serves every AppLlm socket: each audio frame cancels and
 * reschedules its 800 ms end-of-speech task, which then transcribes and answers.
 */
final class AiGateway {

    private static final String V2 = "/gateway/machine/v2";
    /** 16 kHz, 16-bit mono PCM: the app's recording format. */
    private static final int PCM_BYTES_PER_SECOND = 32000;
    private static final String APPLLM_WS = "/ac-adapter/chat/ws";
    /** ParadigmAsrPort's recognition socket (the call recording). */
    private static final String PARADIGM_WS = "/pre/ipt/function/simult_interpretation_auto";
    /** The glasses' call audio: Opus at 16 kbit/s, 2000 bytes a second. */
    private static final int OPUS_BYTES_PER_SECOND = 2000;
    /** The bucket the uploaded images are kept in (the object storage's, read back by their URLs). */
    private static final String IMAGE_BUCKET = "ai-images";
    /** The bucket the big-file ASR keeps the submitted recordings in. */
    private static final String ASR_BUCKET = "asr-files";
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AiGateway timer");
        thread.setDaemon(true);
        return thread;
    });

    private AiGateway() {
    }

    static void register(Map<String, VendorServer.Answer> routes) {
        routes.put(V2 + "/bj/stt/v1/getSpeechToText", AiGateway::speechToText);
        routes.put(V2 + "/function/getIntentionIdentify", AiGateway::intent);
        routes.put(V2 + "/function/getStreamCompletions", AiGateway::completions);
        routes.put(V2 + "/function/imageGenerationTextStream", AiGateway::imageText);
        routes.put(V2 + "/function/imageAndTextGenerationTextStream", AiGateway::imageText);
        routes.put(V2 + "/function/asrLlmTtsStream", AiGateway::asrLlmTts);
        routes.put(V2 + "/aiChargeClient/imageUploads", AiGateway::imageUploads);
        routes.put(V2 + "/ms/translate/v1/getAsrLanguageList", AiGateway::asrLanguages);
        routes.put(V2 + "/function/bigFileSpeechRecognition", AiGateway::bigFileAsr);
        routes.put(V2 + "/function/getBigFileSpeechRecognitionResult", AiGateway::bigFileAsrResult);
        routes.put(PARADIGM_WS, request -> new MockResponse().withWebSocketUpgrade(new ParadigmAsr()));
        routes.put("/machine/websocket/speechIdentify",
                request -> new MockResponse().withWebSocketUpgrade(new Interpretation()));
        routes.put("/gateway/machine/functionCall/SysMcpToolsInOneUrl/getAiConfigData", AiGateway::appLlmConfig);
        routes.put("/gateway/machine/functionCall/prompt", request -> VendorServer.json(
                "{\"system_prompt\":\"You are the glasses' assistant.\",\"tools\":[],\"mcp_server_config\":[],\"offline_tools\":[]}"));
        routes.put(APPLLM_WS, request -> new MockResponse().withWebSocketUpgrade(new AppLlm()));
        routes.put("/preview" + APPLLM_WS, request -> new MockResponse().withWebSocketUpgrade(new AppLlm()));
    }

    // ------------------------------------------------------------------ speech to text

    private static MockResponse speechToText(RecordedRequest request) throws Exception {
        MediaType type = MediaType.parse(request.getHeader("Content-Type"));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) return VendorServer.fail(400, "multipart body expected");
        byte[] audio = null;
        String name = "";
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                if (disposition != null && disposition.contains("name=\"file\"")) {
                    audio = part.body().readByteArray();
                    int at = disposition.indexOf("filename=\"");
                    if (at >= 0) name = disposition.substring(at + 10, disposition.indexOf('"', at + 10));
                } else {
                    part.body().readByteArray();
                }
            }
        }
        if (audio == null || audio.length == 0) return VendorServer.fail(400, "file missing");
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.addProperty("result", describe(audio, name));
        result.addProperty("message", "success");
        return VendorServer.ok(result);
    }

    /** What the recording is: its format, length and size. */
    static String describe(byte[] audio, String name) {
        if (audio.length >= 44 && audio[0] == 'R' && audio[8] == 'W') {
            int channels = le16(audio, 22);
            int rate = le32(audio, 24);
            int bits = le16(audio, 34);
            long data = audio.length - 44;
            for (int at = 12; at + 8 <= audio.length; at += 8 + le32(audio, at + 4)) {
                if (audio[at] == 'd' && audio[at + 1] == 'a' && audio[at + 2] == 't' && audio[at + 3] == 'a') {
                    data = Math.min(le32(audio, at + 4), audio.length - at - 8);
                    break;
                }
            }
            double seconds = rate * channels * bits / 8.0 == 0 ? 0 : data / (rate * channels * bits / 8.0);
            return String.format(Locale.US, "%.2f seconds of WAV audio, %d Hz, %d channel(s), %d bytes",
                    seconds, rate, channels, audio.length);
        }
        if (audio.length >= 4 && audio[0] == 'O' && audio[1] == 'g' && audio[2] == 'g' && audio[3] == 'S') {
            // the last page's granule position counts 48 kHz samples for Opus
            long granule = 0;
            for (int at = audio.length - 27; at >= 0; at--) {
                if (audio[at] == 'O' && audio[at + 1] == 'g' && audio[at + 2] == 'g' && audio[at + 3] == 'S') {
                    granule = le32(audio, at + 6) & 0xFFFFFFFFL;
                    break;
                }
            }
            return String.format(Locale.US, "%.2f seconds of Ogg audio, %d bytes", granule / 48000.0, audio.length);
        }
        if ((audio.length >= 3 && audio[0] == 'I' && audio[1] == 'D' && audio[2] == '3')
                || (audio.length >= 2 && (audio[0] & 0xFF) == 0xFF && (audio[1] & 0xE0) == 0xE0)) {
            return String.format(Locale.US, "MP3 audio, %d bytes", audio.length);
        }
        String format = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.US) : "PCM";
        return String.format(Locale.US, "%.2f seconds of %s audio, %d bytes",
                audio.length / (double) PCM_BYTES_PER_SECOND, format, audio.length);
    }

    private static short le16(byte[] b, int at) {
        return (short) ((b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8);
    }

    private static int le32(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    // ------------------------------------------------------------------ image upload

    /** Each multipart part's body, by its form name. */
    private static Map<String, List<byte[]>> parts(RecordedRequest request, Map<String, String> fileNames) throws Exception {
        MediaType type = MediaType.parse(request.getHeader("Content-Type"));
        String boundary = type == null ? null : type.parameter("boundary");
        Map<String, List<byte[]>> parts = new LinkedHashMap<>();
        if (boundary == null) return parts;
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                int at = disposition.indexOf("name=\"");
                String name = at < 0 ? "" : disposition.substring(at + 6, disposition.indexOf('"', at + 6));
                byte[] body = part.body().readByteArray();
                parts.computeIfAbsent(name, key -> new ArrayList<>()).add(body);
                int file = disposition.indexOf("filename=\"");
                if (file >= 0) fileNames.put(name + "#" + (parts.get(name).size() - 1),
                        disposition.substring(file + 10, disposition.indexOf('"', file + 10)));
            }
        }
        return parts;
    }

    /** The images of the "imageFiles" parts, kept in the object storage; answered with their URLs. */
    private static MockResponse imageUploads(RecordedRequest request) throws Exception {
        Map<String, String> fileNames = new HashMap<>();
        List<byte[]> images = parts(request, fileNames).get("imageFiles");
        if (images == null) return VendorServer.fail(400, "imageFiles missing");
        JsonArray urls = new JsonArray();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).length == 0) return VendorServer.fail(400, "empty image");
            String name = fileNames.getOrDefault("imageFiles#" + i, "image");
            String key = IMAGE_BUCKET + "/" + UUID.randomUUID().toString().replace("-", "") + "-" + name;
            ObjectStorage.objects().put(key, images.get(i));
            urls.add(VendorServer.baseUrl() + "/" + key);
        }
        return VendorServer.ok(urls);
    }

    // ------------------------------------------------------------------ ASR language list

    /** A page of the data file's ASR languages (pageNum from 1, pageSize per page). */
    private static MockResponse asrLanguages(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        int pageNum = Integer.parseInt(String.valueOf(url.queryParameter("pageNum")));
        int pageSize = Integer.parseInt(String.valueOf(url.queryParameter("pageSize")));
        if (pageNum < 1 || pageSize < 1) return VendorServer.fail(400, "bad page");
        JsonArray all = VendorServer.data().getAsJsonArray("asrLanguages");
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) page.add(all.get(i));
        return VendorServer.ok(page);
    }

    // ------------------------------------------------------------------ big-file ASR

    /** The big-file ASR's tasks: each task id with the language its recording is heard in. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> asrTasks() {
        return (Map<String, String>) VendorServer.state()
                .computeIfAbsent("asrTasks", key -> new ConcurrentHashMap<String, String>());
    }

    /** A recording (the "file" part, languageId in the URL) kept in the object storage; answered with its task. */
    private static MockResponse bigFileAsr(RecordedRequest request) throws Exception {
        Map<String, String> fileNames = new HashMap<>();
        List<byte[]> files = parts(request, fileNames).get("file");
        String languageId = request.getRequestUrl().queryParameter("languageId");
        if (files == null || files.get(0).length == 0) return VendorServer.fail(400, "file missing");
        if (languageId == null) return VendorServer.fail(400, "languageId missing");
        String task = UUID.randomUUID().toString().replace("-", "");
        String name = fileNames.getOrDefault("file#0", "audio");
        ObjectStorage.objects().put(ASR_BUCKET + "/" + task + "/" + name, files.get(0));
        asrTasks().put(task, languageId);
        JsonObject oss = new JsonObject();
        oss.addProperty("bucketName", ASR_BUCKET);
        oss.addProperty("fileName", name);
        oss.addProperty("filePath", task + "/" + name);
        JsonObject answer = new JsonObject();
        answer.addProperty("traceId", UUID.randomUUID().toString());
        answer.addProperty("bigFileSpeechTaskId", task);
        answer.addProperty("supplierType", 1);
        answer.add("ossMap", oss);
        return VendorServer.ok(answer);
    }

    /** A task's result (the body is the task its submission answered): the transcript of the recording it names. */
    private static MockResponse bigFileAsrResult(RecordedRequest request) throws Exception {
        JsonObject task = VendorServer.body(request);
        String languageId = asrTasks().get(VendorServer.string(task, "bigFileSpeechTaskId"));
        JsonObject oss = task.has("ossMap") ? task.getAsJsonObject("ossMap") : new JsonObject();
        byte[] audio = ObjectStorage.objects()
                .get(VendorServer.string(oss, "bucketName") + "/" + VendorServer.string(oss, "filePath"));
        if (languageId == null || audio == null) return VendorServer.fail(404, "unknown task");
        JsonArray sentences = new JsonArray();
        StringBuilder fullText = new StringBuilder();
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(audio))) {
            AudioFormat format = in.getFormat();
            AudioInputStream pcm = AudioSystem.getAudioInputStream(
                    new AudioFormat(format.getSampleRate(), 16, format.getChannels(), true, false), in);
            byte[] second = new byte[(int) format.getSampleRate() * format.getChannels() * 2];
            double at = 0;
            int read;
            while ((read = pcm.readNBytes(second, 0, second.length)) > 0) {
                double power = 0;
                for (int i = 0; i + 1 < read; i += 2) power += Math.pow(le16(second, i), 2);
                double level = 10 * Math.log10(power / (read / 2) / (32768.0 * 32768.0));
                double end = at + read / (double) second.length;
                String heard = level < -60 ? "silence" : String.format(Locale.US, "speech at %.0f dBFS", level);
                String sentence = String.format(Locale.US, "[%s] Sentence %d: %.2f to %.2f seconds, %s. ", languageId,
                        sentences.size() + 1, at, end, heard);
                sentences.add(sentence);
                fullText.append(sentence);
                at = end;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("fullText", fullText.toString().trim());
        result.add("sentencesList", sentences);
        return VendorServer.ok(result);
    }

    // ------------------------------------------------------------------ intent

    private static MockResponse intent(RecordedRequest request) {
        String text = request.getRequestUrl().queryParameter("text");
        if (text == null || text.trim().isEmpty()) return VendorServer.fail(400, "text missing");
        String lower = text.toLowerCase(Locale.ROOT);
        boolean photo = false;
        for (String word : new String[] {"photo", "picture", "look", "see", "what is this", "拍", "看", "照"}) {
            if (lower.contains(word)) photo = true;
        }
        JsonObject intent = new JsonObject();
        intent.addProperty("intent", photo ? "take_photo" : "chat");
        intent.addProperty("intentName", photo ? "Take a photo" : "Chat");
        intent.addProperty("content", text);
        intent.add("slots", new JsonObject());
        intent.addProperty("isTakePhoto", photo);
        return VendorServer.ok(intent);
    }

    // ------------------------------------------------------------------ streams (server-sent events)

    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.trim().split("\\s+")) if (!word.isEmpty()) words.add(word);
        return words;
    }

    /** The answer to a question: its words taken up one by one, then what the question holds. */
    static List<String> answer(String question) {
        List<String> words = words(question);
        List<String> chunks = new ArrayList<>();
        chunks.add("You asked:");
        for (String word : words) chunks.add(" " + word);
        chunks.add(String.format(Locale.US, ". That is %d word(s), %d character(s).", words.size(),
                question.codePointCount(0, question.length())));
        return chunks;
    }

    private static MockResponse events(List<JsonObject> events) {
        StringBuilder body = new StringBuilder();
        for (JsonObject event : events) body.append("data: ").append(event).append("\n\n");
        return new MockResponse().setHeader("Content-Type", "text/event-stream").setBody(body.toString());
    }

    private static MockResponse completions(RecordedRequest request) {
        String question = VendorServer.string(VendorServer.body(request), "content");
        if (question.trim().isEmpty()) return VendorServer.fail(400, "content missing");
        List<JsonObject> events = new ArrayList<>();
        events.add(completion(0, "start", null));
        List<String> chunks = answer(question);
        for (int i = 0; i < chunks.size(); i++) events.add(completion(i + 1, null, chunks.get(i)));
        events.add(completion(chunks.size() + 1, "stop", null));
        return events(events);
    }

    private static JsonObject completion(int index, String finishReason, String content) {
        JsonObject event = new JsonObject();
        event.addProperty("status", 0);
        event.addProperty("index", index);
        JsonArray message = new JsonArray();
        if (content != null) {
            JsonObject item = new JsonObject();
            item.addProperty("role", "assistant");
            item.addProperty("content", content);
            message.add(item);
        }
        event.add("message", message);
        if (finishReason != null) event.addProperty("finish_reason", finishReason);
        return event;
    }

    private static MockResponse imageText(RecordedRequest request) {
        JsonObject body = VendorServer.body(request);
        String question = VendorServer.string(body, "content");
        JsonArray images = body.has("imageUrls") ? body.getAsJsonArray("imageUrls") : new JsonArray();
        if (question.trim().isEmpty()) return VendorServer.fail(400, "content missing");
        String session = body.has("sessionId") ? VendorServer.string(body, "sessionId") : UUID.randomUUID().toString();
        List<String> chunks = answer(question);
        List<String> names = new ArrayList<>();
        for (JsonElement url : images) {
            String value = url.getAsString();
            names.add(value.substring(value.lastIndexOf('/') + 1));
        }
        chunks.add(String.format(Locale.US, " %d image(s) seen: %s.", images.size(), String.join(", ", names)));
        // no language table is served: the answer is in the app's default language id
        int languageId = 83;
        List<JsonObject> events = new ArrayList<>();
        events.add(imageEvent(1, "", session, question, languageId));
        for (String chunk : chunks) events.add(imageEvent(2, chunk, session, question, languageId));
        events.add(imageEvent(3, "", session, question, languageId));
        return events(events);
    }

    private static JsonObject imageEvent(int status, String content, String session, String question, int languageId) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("content", content);
        data.addProperty("sessionId", session);
        data.addProperty("problemText", question);
        data.addProperty("languageId", languageId);
        data.addProperty("dataType", 1);
        data.addProperty("role", 1);
        JsonObject event = new JsonObject();
        event.addProperty("code", 200);
        event.addProperty("msg", "success");
        event.addProperty("traceId", session);
        event.add("data", data);
        return event;
    }

    /**
     * ASR, LLM and TTS in one stream: the question is the URL's inputText, or with isTextFlag set the audio the body
     * streams (told by its length); answered in the image stream's events.
     */
    private static MockResponse asrLlmTts(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String text = url.queryParameter("inputText") == null ? "" : url.queryParameter("inputText");
        byte[] audio = request.getBody().clone().readByteArray();
        boolean withAudio = !"0".equals(url.queryParameter("isTextFlag"));
        String question = withAudio && audio.length > 0 ? (text + " " + describe(audio, "")).trim() : text;
        if (question.isEmpty()) return VendorServer.fail(400, "no question");
        String session = url.queryParameter("sessionId") == null ? UUID.randomUUID().toString() : url.queryParameter("sessionId");
        int languageId = Integer.parseInt(String.valueOf(url.queryParameter("languageId")));
        List<JsonObject> events = new ArrayList<>();
        events.add(imageEvent(1, "", session, question, languageId));
        for (String chunk : answer(question)) events.add(imageEvent(2, chunk, session, question, languageId));
        events.add(imageEvent(3, "", session, question, languageId));
        return events(events);
    }

    // ------------------------------------------------------------------ interpretation (WebSocket)

    /**
     * Login (1), init with the languages (2), audio in binary frames, pause/resume (4/3), keep-alive (6), language
     * switch (10) and end (5). Each full second of audio gives a final sentence and its translation; every frame a
     * partial result.
     */
    static final class Interpretation extends WebSocketListener {
        private long audioBytes;
        private int sentences;
        private int toLanguageId;
        private boolean paused;

        private static String reply(int operationType, int code) {
            return "{\"code\":" + code + ",\"operationType\":" + operationType + "}";
        }

        @Override
        public synchronized void onMessage(WebSocket webSocket, String text) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            int operation = message.get("operationType").getAsInt();
            switch (operation) {
                case 1:
                    boolean headers = message.has("headers") && message.get("headers").isJsonObject();
                    webSocket.send(reply(1, headers ? 200 : 401));
                    break;
                case 2:
                case 10:
                    toLanguageId = message.has("toLanguageId") ? message.get("toLanguageId").getAsInt() : 0;
                    webSocket.send(reply(operation, 200));
                    break;
                case 3:
                case 4:
                    paused = operation == 4;
                    break;
                case 5:
                    if (audioBytes % PCM_BYTES_PER_SECOND != 0) sentence(webSocket);
                    webSocket.close(1000, "end");
                    break;
                default:
                    break;
            }
        }

        @Override
        public synchronized void onMessage(WebSocket webSocket, ByteString bytes) {
            if (paused) return;
            long before = audioBytes / PCM_BYTES_PER_SECOND;
            audioBytes += bytes.size();
            webSocket.send(result("asr_results", false, String.format(Locale.US, "%d bytes heard", audioBytes)));
            for (long s = before; s < audioBytes / PCM_BYTES_PER_SECOND; s++) sentence(webSocket);
        }

        private void sentence(WebSocket webSocket) {
            sentences++;
            String text = String.format(Locale.US, "Sentence %d: %.2f seconds of audio so far.", sentences,
                    audioBytes / (double) PCM_BYTES_PER_SECOND);
            webSocket.send(result("asr_results", true, text));
            webSocket.send(result("trans_results", true, "[" + toLanguageId + "] " + text));
        }

        private String result(String kind, boolean last, String text) {
            JsonObject item = new JsonObject();
            item.addProperty("final_result", last);
            item.addProperty("text", text);
            item.addProperty("sentence_seq", sentences);
            if (kind.equals("trans_results")) item.addProperty("languageId", toLanguageId);
            JsonObject data = new JsonObject();
            data.add(kind, item);
            JsonObject message = new JsonObject();
            message.addProperty("code", 200);
            message.addProperty("operationType", 8);
            message.add("data", data);
            return message.toString();
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }
    }

    // ------------------------------------------------------------------ call recording ASR (WebSocket)

    /**
     * The config ({"parameter": {from, to, audio_type, ...}}) is answered {"success": true}; then each binary frame of
     * the call's Opus gives a partial text, each full second of it a final sentence; {"end": true} ends the last
     * sentence and closes.
     */
    static final class ParadigmAsr extends WebSocketListener {
        private long audioBytes;
        private int sentences;
        private int from = -1;

        @Override
        public synchronized void onMessage(WebSocket webSocket, String text) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            if (message.has("parameter")) {
                JsonObject parameter = message.getAsJsonObject("parameter");
                boolean ok = parameter.has("from") && "opus".equals(VendorServer.string(parameter, "audio_type"));
                if (ok) from = parameter.get("from").getAsInt();
                webSocket.send("{\"success\":" + ok + "}");
            } else if (message.has("end")) {
                if (audioBytes % OPUS_BYTES_PER_SECOND != 0) webSocket.send(result(true));
                webSocket.close(1000, "end");
            }
        }

        @Override
        public synchronized void onMessage(WebSocket webSocket, ByteString bytes) {
            if (from < 0) return;
            long before = audioBytes / OPUS_BYTES_PER_SECOND;
            audioBytes += bytes.size();
            webSocket.send(result(false));
            for (long s = before; s < audioBytes / OPUS_BYTES_PER_SECOND; s++) webSocket.send(result(true));
        }

        private String result(boolean last) {
            double seconds = audioBytes / (double) OPUS_BYTES_PER_SECOND;
            String text = last ? String.format(Locale.US, "[%d] Sentence %d: %.2f seconds of the call. ", from, ++sentences, seconds)
                    : String.format(Locale.US, "[%d] %.2f seconds heard", from, seconds);
            JsonObject asr = new JsonObject();
            asr.addProperty("final_result", last);
            asr.addProperty("text", text);
            JsonObject data = new JsonObject();
            data.add("asr_results", asr);
            JsonObject message = new JsonObject();
            message.addProperty("code", 200);
            message.add("data", data);
            return message.toString();
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }
    }

    // ------------------------------------------------------------------ AppLLM (realtime WebSocket)

    private static MockResponse appLlmConfig(RecordedRequest request) {
        String languageId = request.getRequestUrl().queryParameter("languageId");
        boolean chinese = "1".equals(languageId);
        JsonObject domain = new JsonObject();
        domain.addProperty("domain", VendorServer.baseUrl().replace("http:", "ws:") + APPLLM_WS);
        JsonObject config = new JsonObject();
        config.addProperty("mcpToken", "");
        config.addProperty("languageId", languageId == null ? "" : languageId);
        config.addProperty("asrLanguageCode", chinese ? "zh" : "en");
        config.addProperty("ttsLanguageCode", chinese ? "zh" : "en");
        config.addProperty("ttsVoiceCode", chinese ? "zh_female" : "en_female");
        config.addProperty("url", domain.toString());
        config.addProperty("prompt_endpoint", VendorServer.baseUrl() + "/gateway/machine/functionCall/prompt?languageId=" + languageId);
        return VendorServer.ok(config);
    }

    /**
     * session.update, a text (or text and image) item with response.create, tts.create, response.cancel; microphone
     * audio in binary frames (Opus packets), its end found by a 800 ms pause, is transcribed as its length and answered.
     */
    static final class AppLlm extends WebSocketListener {
        private final StringBuilder question = new StringBuilder();
        private int images;
        private long audioBytes;
        private OpusDecoder decoder;
        private ScheduledFuture<?> silence;
        private volatile boolean cancelled;

        @Override
        public synchronized void onMessage(WebSocket webSocket, String text) {
            JsonObject event = JsonParser.parseString(text).getAsJsonObject();
            String type = VendorServer.string(event, "type");
            switch (type) {
                case "session.update":
                    JsonObject updated = new JsonObject();
                    updated.addProperty("type", "session.updated");
                    updated.add("session", event.get("session"));
                    webSocket.send(updated.toString());
                    break;
                case "conversation.item.create":
                    for (JsonElement part : event.getAsJsonObject("item").getAsJsonArray("content")) {
                        JsonObject content = part.getAsJsonObject();
                        if ("input_text".equals(VendorServer.string(content, "type"))) question.append(VendorServer.string(content, "text"));
                        if ("input_image".equals(VendorServer.string(content, "type"))) images++;
                    }
                    break;
                case "response.create":
                    respond(webSocket, question.toString(), images);
                    question.setLength(0);
                    images = 0;
                    break;
                case "response.cancel":
                    cancelled = true;
                    break;
                case "tts.create":
                    speak(webSocket, VendorServer.string(event, "text"));
                    break;
                default:
                    webSocket.send("{\"type\":\"error\",\"error\":{\"message\":\"unknown event " + type + "\"}}");
            }
        }

        @Override
        public synchronized void onMessage(WebSocket webSocket, ByteString bytes) {
            // each frame is one Opus packet of the glasses' microphone (16 kHz mono), counted as the PCM it decodes to
            int samples;
            try {
                if (decoder == null) decoder = new OpusDecoder(16000, 1);
                samples = decoder.decode(bytes.toByteArray(), 0, bytes.size(), new short[1920], 0, 1920, false);
            } catch (OpusException e) {
                webSocket.send("{\"type\":\"error\",\"error\":{\"message\":\"audio is not Opus\"}}");
                return;
            }
            if (audioBytes == 0) webSocket.send("{\"type\":\"input_audio_buffer.speech_started\"}");
            audioBytes += 2L * samples;
            JsonObject delta = new JsonObject();
            delta.addProperty("type", "conversation.item.input_audio_transcription.delta");
            delta.addProperty("delta", String.format(Locale.US, " %.1fs", audioBytes / (double) PCM_BYTES_PER_SECOND));
            webSocket.send(delta.toString());
            if (silence != null) silence.cancel(false);
            silence = TIMER.schedule(() -> endOfSpeech(webSocket), 800, TimeUnit.MILLISECONDS);
        }

        private synchronized void endOfSpeech(WebSocket webSocket) {
            String transcript = String.format(Locale.US, "%.2f seconds of speech", audioBytes / (double) PCM_BYTES_PER_SECOND);
            audioBytes = 0;
            webSocket.send("{\"type\":\"input_audio_buffer.speech_stopped\"}");
            JsonObject completed = new JsonObject();
            completed.addProperty("type", "conversation.item.input_audio_transcription.completed");
            completed.addProperty("transcript", transcript);
            webSocket.send(completed.toString());
            respond(webSocket, transcript, 0);
        }

        private void respond(WebSocket webSocket, String text, int imageCount) {
            cancelled = false;
            List<String> chunks = answer(text);
            if (imageCount > 0) chunks.add(String.format(Locale.US, " %d image(s) seen.", imageCount));
            StringBuilder whole = new StringBuilder();
            for (String chunk : chunks) {
                if (cancelled) return;
                whole.append(chunk);
                JsonObject delta = new JsonObject();
                delta.addProperty("type", "response.text.delta");
                delta.addProperty("delta", chunk);
                webSocket.send(delta.toString());
            }
            JsonObject done = new JsonObject();
            done.addProperty("type", "response.text.done");
            done.addProperty("text", whole.toString());
            webSocket.send(done.toString());
            speak(webSocket, whole.toString());
        }

        /** Speech for the text: 60 ms of a tone per character (silence for blanks), 16 kHz 16-bit PCM. */
        private void speak(WebSocket webSocket, String text) {
            int samples = PCM_BYTES_PER_SECOND / 2 * 60 / 1000;
            for (int i = 0; i < text.length() && !cancelled; i++) {
                char c = text.charAt(i);
                byte[] pcm = new byte[samples * 2];
                double frequency = Character.isWhitespace(c) ? 0 : 200 + (c % 40) * 10;
                for (int n = 0; n < samples; n++) {
                    short value = (short) (8000 * Math.sin(2 * Math.PI * frequency * n / 16000.0));
                    pcm[2 * n] = (byte) value;
                    pcm[2 * n + 1] = (byte) (value >> 8);
                }
                JsonObject delta = new JsonObject();
                delta.addProperty("type", "response.audio.delta");
                delta.addProperty("delta", Base64.getEncoder().encodeToString(pcm));
                webSocket.send(delta.toString());
            }
            webSocket.send("{\"type\":\"response.audio.done\"}");
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }
    }
}

// Stand-in server area for the long link's ASR service (serviceId somo_asr), as
// com/lorvodex/library/videoedit/asr/RealtimeASRRequestBuilder and RealtimeASRResponseParser define
// it. The long-link transport stand-in (stubs/com/lorvodex/longlink/LongLinkStandInTransport) POSTs
// each up message body to /longlink/{serviceId}; the answer's data is the list of messages pushed
// down. A handshake opens a session ({success, session_id}); each audio slice (base64 16 kHz mono
// 16-bit PCM) is added to its session and answered with the transcript so far, the last one
// (is_final 1) with the final transcript. The transcript is computed from the audio received: each
// run of sound (20 ms frames above -40 dBFS, split by 200 ms of quiet) is one phrase, said as its
// length ("一段0.6秒的声音"), the phrases joined by "，".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class VoiceArea {

    public static final String ASR_SERVICE = "somo_asr";
    private static final int FRAME_SAMPLES = 320; // 20 ms at 16 kHz
    private static final int GAP_FRAMES = 10; // 200 ms of quiet ends a phrase
    private static final double VOICE_DB = -40.0;

    /** One recognition session: its audio so far and how many results went down. */
    static final class Session {
        final String sessionId;
        final int sampleRate;
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        int results;
        boolean finished;

        Session(String sessionId, int sampleRate) {
            this.sessionId = sessionId;
            this.sampleRate = sampleRate;
        }
    }

    private final Map<String, Session> sessions = new LinkedHashMap<>();

    VoiceArea(StandInServer server) {
        server.route("POST", "/longlink/" + ASR_SERVICE, this::asr);
    }

    // ---- for tests ----

    /** The final transcripts, in order. */
    public synchronized List<String> finalTranscripts() {
        List<String> out = new ArrayList<>();
        for (Session s : sessions.values()) if (s.finished) out.add(transcribe(s.pcm.toByteArray(), s.sampleRate));
        return out;
    }

    // ---- routes ----

    private void asr(Call call) {
        JsonObject body = call.body();
        String type = body.has("type") ? body.get("type").getAsString() : "";
        String sessionId = body.has("session_id") ? body.get("session_id").getAsString() : "";
        JsonArray down = new JsonArray();
        if (sessionId.isEmpty()) {
            call.fail(400, "session_id 不能为空");
            return;
        }
        if ("handshake".equals(type)) {
            int rate = body.has("sample_rate") ? body.get("sample_rate").getAsInt() : 16000;
            synchronized (this) {
                sessions.put(sessionId, new Session(sessionId, rate > 0 ? rate : 16000));
            }
            JsonObject hs = new JsonObject();
            hs.addProperty("success", 1);
            hs.addProperty("session_id", sessionId);
            down.add(hs);
            call.ok(down);
            return;
        }
        if (!"audio".equals(type)) {
            call.fail(400, "unknown type " + type);
            return;
        }
        String text;
        int index;
        int sampleCount;
        boolean last = body.has("is_final") && body.get("is_final").getAsInt() == 1;
        synchronized (this) {
            Session s = sessions.get(sessionId);
            if (s == null) {
                call.fail(404, "no handshake for session " + sessionId);
                return;
            }
            String audio = body.has("audio") ? body.get("audio").getAsString() : "";
            byte[] bytes = Base64.getDecoder().decode(audio);
            s.pcm.write(bytes, 0, bytes.length);
            s.finished |= last;
            text = transcribe(s.pcm.toByteArray(), s.sampleRate);
            index = s.results++;
            sampleCount = s.pcm.size() / 2;
            if (text.isEmpty() && !last) {
                call.ok(down);
                return;
            }
            int endMs = (int) (sampleCount * 1000L / s.sampleRate);
            JsonObject transcript = new JsonObject();
            transcript.addProperty("slice_type", last ? 2 : 1);
            transcript.addProperty("index", index);
            transcript.addProperty("voice_text", text);
            transcript.addProperty("start_time", 0);
            transcript.addProperty("end_time", endMs);
            transcript.add("word_list", new JsonArray());
            JsonObject result = new JsonObject();
            result.addProperty("session_id", sessionId);
            result.addProperty("message_id", index);
            result.add("transcript", transcript);
            result.addProperty("final", last ? 1 : 0);
            down.add(result);
        }
        call.ok(down);
    }

    /** The phrases heard in [pcm] (16-bit little-endian mono), each said as its length. */
    static String transcribe(byte[] pcm, int sampleRate) {
        int frames = pcm.length / 2 / FRAME_SAMPLES;
        List<int[]> runs = new ArrayList<>();
        int start = -1;
        int quiet = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = 0; i < FRAME_SAMPLES; i++) {
                int at = 2 * (f * FRAME_SAMPLES + i);
                int v = (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8));
                sum += (double) v * v;
            }
            double rms = Math.sqrt(sum / FRAME_SAMPLES) / 32768.0;
            boolean voiced = rms > 0 && 20 * Math.log10(rms) > VOICE_DB;
            if (voiced) {
                if (start < 0) start = f;
                quiet = 0;
            } else if (start >= 0 && ++quiet >= GAP_FRAMES) {
                runs.add(new int[]{start, f - quiet + 1});
                start = -1;
                quiet = 0;
            }
        }
        if (start >= 0) runs.add(new int[]{start, frames - quiet});
        StringBuilder out = new StringBuilder();
        for (int[] run : runs) {
            double seconds = (run[1] - run[0]) * (double) FRAME_SAMPLES / sampleRate;
            if (out.length() > 0) out.append('，');
            out.append(String.format(Locale.ROOT, "一段%.1f秒的声音", seconds));
        }
        return out.toString();
    }
}

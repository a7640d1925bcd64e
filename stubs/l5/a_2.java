// Stand-in for the Opus file decoder that ai.call.Opus2Pcm extends under the placeholder name l5.a_2 (an
// obfuscated companion of the com.hj.opuscode library, which no registry serves). Written from its caller:
// decodeOpusFile(path, async) decodes the file, on a thread of its own when async is true, hands each decoded
// frame to opusDecode as 16 kHz mono 16-bit samples (the format PcmUtils.pcmToWav writes into the WAV header),
// and calls opusDecodeFinish once at the end, also when nothing could be decoded.
// The file is what StreamFileReceive writes for a call or audio recording: the stream's Opus packets back to
// back, with no container and no length fields. The packet length is therefore taken from the data: every
// packet of a constant-bitrate stream has the same length and starts with a TOC byte whose upper six bits
// (configuration and channels) stay the same, so the length used is the shortest one at which every whole
// packet starts with the configuration of the file's first byte. Only whole packets are decoded, through
// com.hj.opuscode.utils.OpusUtils.
package l5;

import android.util.Log;

import com.hj.opuscode.utils.OpusUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public interface a_2 {

    String TAG = "OpusFileDecoder";

    int SAMPLE_RATE = 16000;
    int CHANNELS = 1;
    /** The largest Opus packet (RFC 6716). */
    int MAX_PACKET = 1275;
    /** The longest Opus frame, 120 ms, in samples at SAMPLE_RATE. */
    int MAX_SAMPLES = SAMPLE_RATE * 120 / 1000;

    default void opusDecode(short[] pcm) {
    }

    default void opusDecodeFinish() {
    }

    default void decodeOpusFile(String path, boolean async) {
        if (async) {
            new Thread(() -> decode(this, path), TAG).start();
        } else {
            decode(this, path);
        }
    }

    static void decode(a_2 decoder, String path) {
        try {
            byte[] data;
            try (RandomAccessFile file = new RandomAccessFile(new File(path), "r")) {
                data = new byte[(int) file.length()];
                file.readFully(data);
            }
            int packet = packetLength(data);
            if (packet == 0) {
                Log.w(TAG, "no constant-length Opus packets in " + path);
                return;
            }
            OpusUtils opus = OpusUtils.Companion.getInstance();
            long handle = opus.createDecoder(SAMPLE_RATE, CHANNELS);
            if (handle == 0) {
                Log.w(TAG, "no Opus decoder");
                return;
            }
            try {
                short[] lin = new short[MAX_SAMPLES * CHANNELS];
                for (int offset = 0; offset + packet <= data.length; offset += packet) {
                    int samples = opus.decode(handle, Arrays.copyOfRange(data, offset, offset + packet), lin);
                    if (samples > 0) {
                        decoder.opusDecode(Arrays.copyOf(lin, samples * CHANNELS));
                    }
                }
            } finally {
                opus.destroyDecoder(handle);
            }
        } catch (IOException | RuntimeException | UnsatisfiedLinkError e) {
            Log.e(TAG, "decode " + path + " failed", e);
        } finally {
            decoder.opusDecodeFinish();
        }
    }

    /**
     * The shortest length at which every whole packet starts with the TOC configuration of the first byte (the
     * two low bits, the frame-count code, may differ: a padded packet uses code 3), or 0 if none does. At least
     * two whole packets are asked for, so that the match says something.
     */
    static int packetLength(byte[] data) {
        int max = Math.min(MAX_PACKET, data.length / 2);
        for (int length = 1; length <= max; length++) {
            boolean same = true;
            for (int offset = length; offset + length <= data.length; offset += length) {
                if ((data[offset] & 0xFC) != (data[0] & 0xFC)) {
                    same = false;
                    break;
                }
            }
            if (same) {
                return length;
            }
        }
        return 0;
    }
}

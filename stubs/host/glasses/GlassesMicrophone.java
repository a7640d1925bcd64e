// Stand-in for the glasses' microphone and its encoder: what it hears is a speech-like signal it makes itself (a
// voiced sound whose pitch glides, in syllables of a quarter second), encoded as the glasses stream it to the phone:
// Opus (Concentus), 16 kHz mono, 20 ms frames at a constant 16 kbit/s, so every packet has the same length.
package host.glasses;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;
import java.util.ArrayList;
import java.util.List;

final class GlassesMicrophone {

    static final int SAMPLE_RATE = 16000;
    /** 20 ms. */
    static final int FRAME = SAMPLE_RATE / 50;
    static final int FRAME_MS = 1000 * FRAME / SAMPLE_RATE;
    static final int BITRATE = 16000;
    /** The length of every packet: BITRATE bits a second, 50 packets a second. */
    static final int PACKET = BITRATE / 8 / 50;

    private GlassesMicrophone() {
    }

    /** seconds of speech as 16-bit samples (whole 20 ms frames). */
    static short[] speech(double seconds) {
        short[] pcm = new short[(int) Math.round(seconds * 50) * FRAME];
        double phase = 0;
        for (int i = 0; i < pcm.length; i++) {
            double t = i / (double) SAMPLE_RATE;
            double pitch = 140 + 60 * Math.sin(2 * Math.PI * 0.7 * t);
            phase += 2 * Math.PI * pitch / SAMPLE_RATE;
            // each syllable swells and fades
            double syllable = Math.sin(Math.PI * ((t * 4) % 1.0));
            double voice = Math.sin(phase) + 0.5 * Math.sin(2 * phase) + 0.25 * Math.sin(3 * phase);
            pcm[i] = (short) (5000 * syllable * voice);
        }
        return pcm;
    }

    /** The samples as the glasses stream them: one Opus packet of PACKET bytes for each 20 ms frame. */
    static List<byte[]> opus(short[] pcm) {
        List<byte[]> packets = new ArrayList<>();
        try {
            OpusEncoder encoder = new OpusEncoder(SAMPLE_RATE, 1, OpusApplication.OPUS_APPLICATION_VOIP);
            encoder.setBitrate(BITRATE);
            encoder.setUseVBR(false);
            byte[] out = new byte[1275];
            for (int at = 0; at + FRAME <= pcm.length; at += FRAME) {
                int length = encoder.encode(pcm, at, FRAME, out, 0, out.length);
                byte[] packet = new byte[length];
                System.arraycopy(out, 0, packet, 0, length);
                packets.add(packet);
            }
        } catch (OpusException e) {
            throw new IllegalStateException("the glasses' Opus encoder failed", e);
        }
        return packets;
    }
}

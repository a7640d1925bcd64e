// Stand-in for the PCM helper that ai.call.Opus2Pcm calls as m5.a_2.a(ShortArray) (an obfuscated companion of
// the com.hj.opuscode library, which no registry serves): decoded 16-bit samples to bytes, low byte first, as
// PCM files and WAV data hold them.
package m5;

public class a_2 {

    public static byte[] a(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[i * 2] = (byte) samples[i];
            bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }
}

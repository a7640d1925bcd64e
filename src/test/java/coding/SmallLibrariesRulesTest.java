/*
 * Checks the rules of four small libraries against their real classes under Robolectric at SDK 35,
 * each group standing alone. A GF(929) Reed-Solomon encoder written here builds codewords, which
 * ReedSolomonDecoder must either leave unchanged or repair in place. AudioRecorder runs its read
 * loop on a single-thread executor created per test and fed by a ShadowAudioRecord source, and its
 * callbacks are read after the main looper is idled. DeviceConnection's status callbacks are
 * gathered as "status:code" strings while its data listener captures the bytes sent to the device.
 * MyImageUtils' packed and planar RGB buffers are checked byte by byte and converted back to a 3×2
 * bitmap.
 */
package coding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.zxing.ChecksumException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import coding.reedsolomon.ReedSolomonDecoder;
import com.galtanex.neural.ncnn.MyImageUtils;
import device.connection.DeviceConnection;
import unnamed.AudioRecorder;

/**
 * The rules the small libraries rest on, through their real classes: the Reed-Solomon decoder
 * (coding.reedsolomon), the PCM recorder's states (unnamed.AudioRecorder), the OTA session's status
 * pairs (device.connection) and the RGB buffer layouts of the denoise pipeline (galtanex ncnn).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SmallLibrariesRulesTest {

  // ---- Reed-Solomon over GF(929), generator 3: an encoder written here, independent of the decoder

  private static final int P = 929;

  /**
   * Computes 3^e mod 929 by e repeated multiplications; r * 3 stays below 2787, so int arithmetic
   * is enough. For example, pow3(0) is 1 and pow3(2) is 9.
   */
  private static int pow3(int e) {
    int r = 1;
    for (int i = 0; i < e; i++) {
      r = r * 3 % P;
    }
    return r;
  }

  /** data followed by twoS check symbols, so the word (highest degree first) vanishes at 3^1..3^twoS. */
  private static int[] encode(int[] data, int twoS) {
    // generator g(x) = (x - 3^1)...(x - 3^twoS), lowest degree first
    int[] g = {1};
    // Each round multiplies g by (x - 3^i): every coefficient g[j] moves up one degree and also
    // adds (P - root)·g[j] at its own degree, since P - root is -root mod 929. Starting from {1}
    // with root 3, this gives {926, 1}, which is x - 3. The products stay below 929², so int holds
    // them.
    for (int i = 1; i <= twoS; i++) {
      int root = pow3(i);
      int[] next = new int[g.length + 1];
      for (int j = 0; j < g.length; j++) {
        next[j + 1] = (next[j + 1] + g[j]) % P;
        next[j] = (next[j] + (P - root) * g[j]) % P;
      }
      g = next;
    }
    // remainder of data(x) * x^twoS divided by the monic g(x), by long division highest degree first
    int[] work = Arrays.copyOf(data, data.length + twoS);
    // Each step subtracts lead times the shifted g. g[twoS - j] walks g from its leading
    // coefficient 1 downward, so the j = 0 term clears work[i] itself. After the loop, only the
    // last twoS entries can be nonzero, and they form the remainder.
    for (int i = 0; i < data.length; i++) {
      int lead = work[i];
      if (lead == 0) {
        continue;
      }
      for (int j = 0; j <= twoS; j++) {
        work[i + j] = (int) ((work[i + j] + (long) (P - lead) * g[twoS - j]) % P);
      }
    }
    // Appending minus the remainder makes data·x^twoS - r a multiple of g, so the word is zero at
    // each root 3^1..3^twoS. (P - work[i]) % P turns a zero remainder into 0 rather than 929.
    int[] word = Arrays.copyOf(data, data.length + twoS);
    for (int i = data.length; i < word.length; i++) {
      word[i] = (P - work[i]) % P;
    }
    return word;
  }

  /**
   * Horner's rule over the word, highest degree first, in the same order encode uses; the long
   * accumulator keeps r * x + c from overflowing.
   */
  private static int evaluate(int[] word, int x) {
    long r = 0;
    for (int c : word) {
      r = (r * x + c) % P;
    }
    return (int) r;
  }

  /**
   * Draws n symbols from 0 to 928, the whole field.
   */
  private static int[] sampleData(Random random, int n) {
    int[] data = new int[n];
    for (int i = 0; i < n; i++) {
      data[i] = random.nextInt(P);
    }
    return data;
  }

  @Test
  public void encoderMakesCodewords() {
    // 20 data symbols and 8 check symbols; the word must be zero at each of the 8 roots.
    int[] word = encode(sampleData(new Random(1), 20), 8);
    for (int i = 1; i <= 8; i++) {
      assertEquals(0, evaluate(word, pow3(i)));
    }
  }

  @Test
  public void cleanWordDecodesWithNoCorrection() throws ChecksumException {
    int[] word = encode(sampleData(new Random(2), 30), 10);
    int[] received = word.clone();
    // decode works on received in place and returns how many symbols it changed, so a clean word
    // must give 0 and come back unchanged.
    assertEquals(0, new ReedSolomonDecoder().decode(received, 10, null));
    assertArrayEquals(word, received);
  }

  @Test
  public void correctableErrorsAreCorrectedInPlace() throws ChecksumException {
    int[] word = encode(sampleData(new Random(3), 30), 10);
    int[] received = word.clone();
    // The offsets 1, 500 and 928 are all nonzero mod 929, so each of the three positions really
    // changes. The word has 30 + 10 = 40 symbols, so index 39 is the last one.
    received[0] = (received[0] + 1) % P;       // first data symbol
    received[12] = (received[12] + 500) % P;   // a data symbol
    received[39] = (received[39] + 928) % P;   // the last check symbol
    // Ten check symbols can correct up to five errors, so all three errors must be repaired and
    // counted.
    assertEquals(3, new ReedSolomonDecoder().decode(received, 10, null));
    assertArrayEquals(word, received);
  }

  @Test
  public void upToHalfTheCheckSymbolsAreCorrected() throws ChecksumException {
    Random random = new Random(4);
    ReedSolomonDecoder decoder = new ReedSolomonDecoder();
    for (int round = 0; round < 50; round++) {
      // twoS is even, from 2 to 16, and errors runs from 1 to twoS/2, the most the decoder must
      // correct; the data length runs from 5 to 64.
      int twoS = 2 + 2 * random.nextInt(8);
      int[] word = encode(sampleData(random, 5 + random.nextInt(60)), twoS);
      int[] received = word.clone();
      int errors = 1 + random.nextInt(twoS / 2);
      List<Integer> positions = new ArrayList<>();
      for (int i = 0; i < word.length; i++) {
        positions.add(i);
      }
      // Shuffling every position and taking the first few gives distinct error positions, so the
      // expected count is exact.
      Collections.shuffle(positions, random);
      for (int e = 0; e < errors; e++) {
        int p = positions.get(e);
        // An offset from 1 to 928 is never 0 mod 929, so each chosen symbol differs from the one
        // sent.
        received[p] = (received[p] + 1 + random.nextInt(P - 1)) % P;
      }
      // The message names the round, so a failing case from the seeded sequence can be found
      // again.
      assertEquals("round " + round, errors, decoder.decode(received, twoS, null));
      assertArrayEquals("round " + round, word, received);
    }
  }

  @Test
  public void tooManyErrorsThrowChecksumException() {
    int[] word = encode(sampleData(new Random(5), 30), 6);
    int[] received = word.clone();
    // six errors against six check symbols: three could be corrected
    for (int p : new int[]{1, 5, 9, 14, 20, 33}) {
      // The offsets 7p + 1 are 8, 36, 64, 99, 141 and 232, all nonzero and below 929, so all six
      // symbols change.
      received[p] = (received[p] + 7 * p + 1) % P;
    }
    try {
      // decode must throw ChecksumException rather than return a count; reaching fail means it
      // accepted the word.
      new ReedSolomonDecoder().decode(received, 6, null);
      fail("decoded a word with more errors than the check symbols can correct");
    } catch (ChecksumException expected) {
      // expected
    }
  }

  // ---- AudioRecorder states

  private final ExecutorService recordingThread = Executors.newSingleThreadExecutor();

  /**
   * Runs after every test. clearSource drops the source a test installed on ShadowAudioRecord, and
   * shutdownNow interrupts a read loop that is still running before waiting up to five seconds for
   * it. JUnit creates a new instance for each test, so each test gets its own executor.
   */
  @After
  public void tearDown() throws InterruptedException {
    ShadowAudioRecord.clearSource();
    recordingThread.shutdownNow();
    recordingThread.awaitTermination(5, TimeUnit.SECONDS);
  }

  /**
   * Collects the listener's callbacks, which the test thread reads while they may arrive from
   * other threads; hence the synchronized lists, the atomic counter and the volatile last-data
   * fields.
   */
  private static final class Events implements AudioRecorder.RecordListener {
    final List<AudioRecorder.RecordState> states = Collections.synchronizedList(new ArrayList<>());
    final List<String> errors = Collections.synchronizedList(new ArrayList<>());
    final AtomicInteger chunks = new AtomicInteger();
    volatile byte[] lastData;
    volatile int lastSize;

    @Override
    public void onRecordData(byte[] data, int size) {
      // Only the newest chunk is kept; chunks counts every delivery, so the test can tell whether
      // any data arrived at all.
      lastData = data;
      lastSize = size;
      chunks.incrementAndGet();
    }

    @Override
    public void onStateChanged(AudioRecorder.RecordState state) {
      states.add(state);
    }

    @Override
    public void onError(String message) {
      errors.add(message);
    }
  }

  /**
   * Polls the condition every 2 ms; once five seconds have passed, fail throws an AssertionError
   * so the test ends instead of hanging.
   */
  private static void await(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) {
        fail("timed out waiting for " + what);
      }
      Thread.sleep(2);
    }
  }

  /**
   * Runs the tasks queued on Robolectric's main looper; the tests call it before checking state
   * callbacks and errors.
   */
  private static void idleMain() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void recorderMovesThroughItsStates() throws InterruptedException {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    AtomicInteger reads = new AtomicInteger();
    // Each read fills exactly the requested range with 0x5A, reports all of it as read and counts
    // the call, so the test can tell reads apart from deliveries.
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0x5A);
        reads.incrementAndGet();
        return sizeInBytes;
      }
    });
    AudioRecorder recorder = new AudioRecorder(recordingThread);
    Events events = new Events();

    assertEquals(AudioRecorder.RecordState.STOPPED, recorder.getState());
    // pause and resume on a stopped recorder change nothing.
    recorder.pause();
    recorder.resume();
    assertEquals(AudioRecorder.RecordState.STOPPED, recorder.getState());

    recorder.start(app, null, events);
    assertEquals(AudioRecorder.RecordState.RECORDING, recorder.getState());
    idleMain();
    // start already returns RECORDING from getState; the listener sees that state once, after the
    // main looper runs.
    assertEquals(Collections.singletonList(AudioRecorder.RecordState.RECORDING), events.states);

    // PCM arrives from the read loop while recording, one copy per read
    await("recorded data", () -> events.chunks.get() > 0);
    byte[] chunk = events.lastData;
    assertTrue(events.lastSize > 0);
    // The delivered array is exactly as long as the reported size, and every byte is the source's
    // 0x5A.
    assertEquals(events.lastSize, chunk.length);
    for (byte b : chunk) {
      assertEquals(0x5A, b);
    }

    // a second start while recording is ignored
    Events other = new Events();
    // A start while recording reports nothing to the new listener.
    recorder.start(app, null, other);
    idleMain();
    assertTrue(other.states.isEmpty());

    // paused: the recorder is still drained, but nothing is delivered
    recorder.pause();
    assertEquals(AudioRecorder.RecordState.PAUSED, recorder.getState());
    int readsAtPause = reads.get();
    // Waiting for two reads after pause lets a read begun before the pause finish, so
    // chunksWhilePaused is taken after it. The four reads that follow must deliver nothing, even
    // though the loop keeps reading.
    await("reads after pause", () -> reads.get() >= readsAtPause + 2);
    int chunksWhilePaused = events.chunks.get();
    await("more reads while paused", () -> reads.get() >= readsAtPause + 6);
    assertEquals(chunksWhilePaused, events.chunks.get());

    recorder.resume();
    assertEquals(AudioRecorder.RecordState.RECORDING, recorder.getState());
    // After resume, chunks must grow past the paused count.
    await("data after resume", () -> events.chunks.get() > chunksWhilePaused);

    recorder.stop();
    assertEquals(AudioRecorder.RecordState.STOPPED, recorder.getState());
    idleMain();
    // The first listener saw every transition in order, none from the ignored second start, and no
    // error.
    assertEquals(Arrays.asList(AudioRecorder.RecordState.RECORDING, AudioRecorder.RecordState.PAUSED,
        AudioRecorder.RecordState.RECORDING, AudioRecorder.RecordState.STOPPED), events.states);
    assertTrue(events.errors.isEmpty());

    // the read loop ends once stopped
    int readsAtStop = reads.get();
    Thread.sleep(50);
    int settled = reads.get();
    Thread.sleep(50);
    assertEquals(settled, reads.get());
    assertTrue(settled - readsAtStop <= 1);

    // a stopped recorder can start again
    recorder.start(app, null, events);
    assertEquals(AudioRecorder.RecordState.RECORDING, recorder.getState());
    recorder.stop();
  }

  @Test
  public void recorderWithoutPermissionReportsAndStaysStopped() {
    Application app = RuntimeEnvironment.getApplication();
    // With RECORD_AUDIO denied, start must refuse: the state stays STOPPED, exactly one error
    // message arrives once the main looper runs, and no state or data callbacks occur.
    shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
    AudioRecorder recorder = new AudioRecorder(recordingThread);
    Events events = new Events();

    recorder.start(app, null, events);
    assertEquals(AudioRecorder.RecordState.STOPPED, recorder.getState());
    idleMain();
    // The expected text is the recorder's own message, compared exactly.
    assertEquals(Collections.singletonList("无录音权限"), events.errors);
    assertTrue(events.states.isEmpty());
    assertFalse(events.chunks.get() > 0);
  }

  // ---- DeviceConnection status pairs (the session underneath is the OTA library's stand-in)

  private static final class Statuses implements DeviceConnection.ConnectionListener {
    /**
     * Each status callback is recorded as "status:code", so the whole sequence is compared in
     * order.
     */
    final List<String> pairs = new ArrayList<>();

    /**
     * The channel, TWS and version callbacks are not under test and do nothing.
     */
    @Override
    public void onReceiveChannel(boolean channel) {
    }

    @Override
    public void onReceiveTwsInfo(boolean leftConnected, boolean rightConnected) {
    }

    @Override
    public void onReceiveVersion(int version) {
    }

    @Override
    public void onStatusChanged(int status, int code) {
      pairs.add(status + ":" + code);
    }
  }

  @Test
  public void otaSessionReportsStatusPairsAndCarriesTheImage() {
    // A random 1300-byte image from a fixed seed, so every run uses the same bytes.
    byte[] image = new byte[1300];
    new Random(6).nextBytes(image);
    DeviceConnection connection = new DeviceConnection();
    Statuses statuses = new Statuses();
    ByteArrayOutputStream toDevice = new ByteArrayOutputStream();
    connection.setStatusListener(statuses);
    // Every chunk the connection hands to the data listener is appended, so the concatenation must
    // equal the image.
    connection.setDataListener(toDevice::writeBytes);

    connection.sendPacket(image);
    // Only after the four restart calls have all 1300 bytes reached the listener.
    for (int written = 0; written < 4; written++) {
      connection.restart(); // each packet written to the device
    }
    assertArrayEquals(image, toDevice.toByteArray());
    connection.sendData(new byte[]{0}); // the device accepts the image
    // Status 2 carries numbers that rise to 100. Status 5 with code 0 follows the device's byte 0,
    // where an error byte gives status 7 instead, as the next test shows.
    assertEquals(Arrays.asList("1:0", "2:39", "2:78", "2:100", "3:0", "4:0", "5:0"), statuses.pairs);
  }

  @Test
  public void otaErrorFromTheDeviceKeepsItsCode() {
    DeviceConnection connection = new DeviceConnection();
    Statuses statuses = new Statuses();
    List<byte[]> toDevice = new ArrayList<>();
    connection.setStatusListener(statuses);
    connection.setDataListener(toDevice::add);

    // A 100-byte image goes out in one write: a single progress pair, 2:100, and a single chunk to
    // the device.
    connection.sendPacket(new byte[100]);
    connection.pause();
    connection.restart();
    // The device's byte 0x21 comes back as status 7 with code 33, which is 0x21 in decimal.
    connection.sendData(new byte[]{0x21});
    assertEquals(Arrays.asList("1:0", "2:100", "3:0", "4:0", "7:33"), statuses.pairs);
    assertEquals(1, toDevice.size());

    connection.sendPacket(new byte[600]);
    // sendPacket has already written one chunk of the 600-byte image, bringing toDevice to 2;
    // cancel then ends with 0:0, and the next restart writes nothing.
    connection.cancel();
    connection.restart();
    assertEquals("0:0", statuses.pairs.get(statuses.pairs.size() - 1));
    assertEquals(2, toDevice.size()); // nothing more after cancel
  }

  // ---- RGB buffers of the denoise pipeline

  private static Bitmap sampleBitmap() {
    // A 3×2 ARGB bitmap whose pixels are all opaque, so the round trips can compare every pixel
    // even though RGB buffers carry no alpha.
    Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(new int[]{0xFF102030, 0xFFFF8040, 0xFF000000, 0xFFFFFFFF, 0xFF7F80FE, 0xFF010203},
        0, 3, 0, 0, 3, 2);
    return bitmap;
  }

  private static int[] pixels(Bitmap bitmap) {
    int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
    // Reads pixels row by row with a stride equal to the width, the same order the buffers use.
    bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    return out;
  }

  /**
   * Reads through a duplicate, so the buffer's own position is untouched and the same buffer can
   * still be passed to rgbBufferToBitmap afterwards.
   */
  private static byte[] bytes(ByteBuffer buffer) {
    byte[] out = new byte[buffer.remaining()];
    buffer.duplicate().get(out);
    return out;
  }

  @Test
  public void rgbBuffersKeepTheirLayoutsBothWays() {
    Bitmap bitmap = sampleBitmap();

    // true gives interleaved bytes, R G B for each pixel in row order: 0xFF102030 becomes 10 20
    // 30, and the 6 pixels make 18 bytes.
    ByteBuffer packed = MyImageUtils.bitmapToRgbBuffer(bitmap, true);
    assertArrayEquals(new byte[]{0x10, 0x20, 0x30, (byte) 0xFF, (byte) 0x80, 0x40, 0, 0, 0,
        (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x7F, (byte) 0x80, (byte) 0xFE, 1, 2, 3}, bytes(packed));
    assertArrayEquals(pixels(bitmap), pixels(MyImageUtils.rgbBufferToBitmap(packed, 3, 2)));

    // false gives planes: all six red bytes, then the greens, then the blues; the reds are 10 FF
    // 00 FF 7F 01.
    ByteBuffer planar = MyImageUtils.bitmapToRgbBuffer(bitmap, false);
    assertArrayEquals(new byte[]{0x10, (byte) 0xFF, 0, (byte) 0xFF, 0x7F, 1,
        0x20, (byte) 0x80, 0, (byte) 0xFF, (byte) 0x80, 2,
        0x30, 0x40, 0, (byte) 0xFF, (byte) 0xFE, 3}, bytes(planar));
    // The four-argument form with false reads the planar layout back, while the three-argument
    // form reads the interleaved one. Below, 17 bytes is one short of 3·2·3 = 18, so it must give
    // null.
    assertArrayEquals(pixels(bitmap), pixels(MyImageUtils.rgbBufferToBitmap(planar, 3, 2, false)));

    // a buffer too small for the size asked gives no bitmap
    assertEquals(null, MyImageUtils.rgbBufferToBitmap(ByteBuffer.allocate(17), 3, 2));
  }
}

// Stand-in for MMKV's native key-value store (libmmkv.so, built for Android only): a Robolectric shadow that keeps
// the values in an in-memory map. Registered for every test and the start by robolectric.properties.
package host;

import android.content.Context;
import com.tencent.mmkv.MMKV;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(MMKV.class)
public class ShadowMMKV {
    static final Map<String, Object> STORE = new HashMap<>();
    private static MMKV instance;

    @Implementation
    protected static String initialize(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV(int mode, String cryptKey) {
        // The mode and crypt key are ignored here, and every key of every caller lands in the one
        // static in-memory map, where MMKV would encrypt with the key and keep the values in
        // files.
        if (instance == null) instance = Shadow.newInstanceOf(MMKV.class);
        return instance;
    }

    @Implementation
    protected boolean encode(String key, boolean value) { STORE.put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, int value) { STORE.put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, long value) { STORE.put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, float value) { STORE.put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, double value) { STORE.put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, String value) { STORE.put(key, value); return true; }

    @Implementation
    protected boolean decodeBool(String key, boolean def) { Object v = STORE.get(key); return v instanceof Boolean ? (Boolean) v : def; }
    @Implementation
    protected int decodeInt(String key, int def) { Object v = STORE.get(key); return v instanceof Integer ? (Integer) v : def; }
    @Implementation
    protected long decodeLong(String key, long def) { Object v = STORE.get(key); return v instanceof Long ? (Long) v : def; }
    @Implementation
    protected float decodeFloat(String key, float def) { Object v = STORE.get(key); return v instanceof Float ? (Float) v : def; }
    @Implementation
    protected double decodeDouble(String key, double def) { Object v = STORE.get(key); return v instanceof Double ? (Double) v : def; }
    @Implementation
    protected String decodeString(String key, String def) { Object v = STORE.get(key); return v instanceof String ? (String) v : def; }

    @Implementation
    protected android.content.SharedPreferences.Editor remove(String key) {
        STORE.remove(key);
        // Gives null, where MMKV gives the instance itself, so a chained call on the result fails
        // here.
        return null;
    }

    @Implementation
    protected String[] allKeys() { return STORE.keySet().toArray(new String[0]); }

    @Implementation
    protected void clearAll() { STORE.clear(); }
}

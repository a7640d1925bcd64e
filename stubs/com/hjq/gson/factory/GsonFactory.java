// Stand-in for GsonFactory (com.hjq.gson.factory.GsonFactory, served only from JitPack, not Maven Central):
// one shared Gson for the whole app and a callback for fields whose JSON type does not match the declared
// type. The project reaches it as GsonProvider (json./gson./util. placeholders) and calls getGson(), gson()
// and setJsonCallback; only those are here. The stand-in's Gson is a plain Gson that reports a type
// mismatch of a field to the callback (with the field's declared type, the field name and the JSON token
// found) and leaves the field at its default instead of failing the whole parse; it reads and writes org.json's
// JSONObject and JSONArray as the JSON they hold.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GsonFactory {

    /** Told of a value whose JSON token does not fit the declared type. */
    public interface JsonCallback {
        void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
    }

    private static volatile Gson sGson;
    private static volatile JsonCallback sJsonCallback;

    private GsonFactory() {
    }

    public static void setJsonCallback(JsonCallback callback) {
        sJsonCallback = callback;
    }

    public static JsonCallback getJsonCallback() {
        return sJsonCallback;
    }

    public static Gson getGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder()
                            .registerTypeAdapterFactory(new TolerantPrimitiveFactory())
                            .registerTypeAdapter(JSONObject.class, new OrgJsonAdapter<>(JSONObject::new).nullSafe())
                            .registerTypeAdapter(JSONArray.class, new OrgJsonAdapter<>(JSONArray::new).nullSafe())
                            .create();
                }
            }
        }
        return sGson;
    }

    public static Gson gson() {
        return getGson();
    }

    /** An org.json value, read from the JSON text it holds and written as that text. */
    private static final class OrgJsonAdapter<T> extends TypeAdapter<T> {
        interface Parser<T> {
            T parse(String json) throws JSONException;
        }

        private final Parser<T> parser;

        OrgJsonAdapter(Parser<T> parser) {
            this.parser = parser;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            out.jsonValue(value.toString());
        }

        @Override
        public T read(JsonReader in) throws IOException {
            try {
                return parser.parse(JsonParser.parseReader(in).toString());
            } catch (JSONException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    /**
     * For the primitive and String types: a JSON value of another kind (object, array, a non-numeric
     * string for a number) is skipped and reported to the callback; the field keeps its default.
     */
    private static final class TolerantPrimitiveFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            boolean simple = raw == String.class || raw.isPrimitive() || Number.class.isAssignableFrom(raw)
                    || raw == Boolean.class;
            if (!simple) {
                return null;
            }
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                        String path = in.getPath();
                        in.skipValue();
                        report(type, path, token);
                        return null;
                    }
                    try {
                        return delegate.read(in);
                    } catch (RuntimeException e) {
                        report(type, in.getPath(), token);
                        return null;
                    }
                }
            };
        }

        private static void report(TypeToken<?> type, String path, JsonToken token) {
            JsonCallback callback = sJsonCallback;
            if (callback != null) {
                String field = path;
                int dot = path.lastIndexOf('.');
                if (dot >= 0) field = path.substring(dot + 1);
                callback.onTypeException(type, field, token);
            }
        }
    }
}

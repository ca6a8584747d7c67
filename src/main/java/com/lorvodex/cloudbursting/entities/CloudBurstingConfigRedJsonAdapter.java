/*
 * Converts CloudBurstingConfig to and from JSON by hand with Gson's streaming JsonReader and
 * JsonWriter, mapping five fields to snake_case keys. The String overloads wrap the stream
 * overloads. fromJson(String) turns null or the literal "null" into a null config, and toJson
 * writes "null" for a null object, so the two round-trip. Unknown keys are skipped when reading.
 * Keys missing from the input leave the field at whatever a new CloudBurstingConfig starts with.
 */
package com.lorvodex.cloudbursting.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorvodex.redjson.core.IRedJsonAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

public class CloudBurstingConfigRedJsonAdapter implements IRedJsonAdapter<CloudBurstingConfig> {
    private static final Gson GSON_INSTANCE = new Gson();

    public Class<CloudBurstingConfig> getAdapterType() {
        return CloudBurstingConfig.class;
    }

    @Override // com.lorvodex.redjson.core.IRedJsonAdapter
    public CloudBurstingConfig fromJson(String jsonString) throws IOException {
        if (jsonString == null || "null".equals(jsonString)) {
            return null;
        }
        JsonReader reader = new JsonReader(new StringReader(jsonString));
        CloudBurstingConfig obj = fromJson(reader);
        reader.close();
        return obj;
    }

    @Override // com.lorvodex.redjson.core.IRedJsonAdapter
    public String toJson(CloudBurstingConfig obj) throws IOException {
        if (obj == null) {
            return "null";
        }
        StringWriter writer = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(writer);
        toJson(jsonWriter, obj);
        jsonWriter.close();
        return writer.toString();
    }

    @Override // com.lorvodex.redjson.core.IRedJsonAdapter
    public CloudBurstingConfig fromJson(JsonReader reader) throws IOException {
        // A JSON null is consumed, so the reader moves past it, and the result is null instead of
        // an error from beginObject.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        CloudBurstingConfig target = new CloudBurstingConfig();
        reader.beginObject();
        // Keys may come in any order. If a key appears twice, the later value wins because each
        // setter overwrites the earlier one.
        while (reader.hasNext()) {
            String jsonName = reader.nextName();
            switch (jsonName) {
                case "enable":
                    // nextBoolean throws IllegalStateException for a non-boolean token, so
                    // "enable": "true" written as a string fails the parse.
                    target.setEnable(reader.nextBoolean());
                    break;
                case "interval":
                    target.setInterval(reader.nextLong());
                    break;
                case "min_ttl":
                    // The JSON key min_ttl maps to the MinTTL property; toJson writes back under
                    // the same key.
                    target.setMinTTL(reader.nextLong());
                    break;
                case "enable_speed_test":
                    target.setEnableSpeedTest(reader.nextBoolean());
                    break;
                case "ip_direct_enable":
                    target.setIpDirectEnable(reader.nextBoolean());
                    break;
                default:
                    // skipValue discards the whole value, nested objects and arrays included, so
                    // extra fields from newer payloads do not break parsing.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return target;
    }

    @Override // com.lorvodex.redjson.core.IRedJsonAdapter
    public void toJson(JsonWriter writer, CloudBurstingConfig obj) throws IOException {
        if (obj == null) {
            // Writes a null token rather than nothing, so the writer stays valid when this config
            // is a value inside a larger document.
            writer.nullValue();
            return;
        }
        // The keys are written in a different order from the read switch, which is harmless
        // because the reader matches by name.
        writer.beginObject();
        writer.name("enable");
        writer.value(obj.getEnable());
        writer.name("ip_direct_enable");
        writer.value(obj.getIpDirectEnable());
        writer.name("min_ttl");
        writer.value(obj.getMinTTL());
        writer.name("interval");
        writer.value(obj.getInterval());
        writer.name("enable_speed_test");
        writer.value(obj.getEnableSpeedTest());
        writer.endObject();
    }
}

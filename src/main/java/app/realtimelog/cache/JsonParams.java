/*
 * Builds a flat JSON object of event parameters, storing ordinary values as strings and
 * JsonElement values as they are. put skips values that isTruthy rejects, putRaw stores anything,
 * and ConditionalBuilder lets a group of puts be skipped together when a reference was null. build
 * returns the builder's single JsonParams, so puts made after build still change that object.
 */
package app.realtimelog.cache;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class JsonParams {
    public final JsonObject json = new JsonObject();

    public JsonParams() {
    }

    public static JsonParams.Builder newBuilder() {
        return new JsonParams.Builder();
    }

    public JsonParams.Builder toBuilder() {
        JsonParams.Builder builder = new JsonParams.Builder();
        // Values are deep-copied, so edits made through the new builder do not alter this object's
        // tree.
        for (Map.Entry<String, JsonElement> entry : this.json.entrySet()) {
            builder.put(entry.getKey(), entry.getValue().deepCopy());
        }

        return builder;
    }

    @Override
    public String toString() {
        // An empty object prints as an empty string rather than {}.
        return this.json.size() == 0 ? "" : this.json.toString();
    }

    public static final class Builder {
        public final JsonParams params = new JsonParams();

        // Values that are null, false, empty or zero are treated as absent.
        public final boolean isTruthy(Object value) {
            // NaN is not equal to zero, so it counts as truthy. Types not listed, such as Byte,
            // reach the null check and count as truthy even when zero.
            if (value instanceof Boolean) {
                return (Boolean)value;
            } else if (value instanceof CharSequence) {
                return !TextUtils.isEmpty((CharSequence)value);
            } else if (value instanceof Short) {
                return (Short)value != 0;
            } else if (value instanceof Integer) {
                return (Integer)value != 0;
            } else if (value instanceof Long) {
                return (Long)value != 0L;
            } else if (value instanceof Float) {
                return (Float)value != 0.0F;
            } else if (value instanceof Double) {
                return (Double)value != 0.0D;
            } else {
                return value != null;
            }
        }

        public JsonParams.Builder putBundle(Bundle bundle) {
            if (bundle == null) {
                return this;
            } else {
                for (String key : bundle.keySet()) {
                    // Each entry goes through put, so empty, false or zero bundle values are
                    // dropped too.
                    this.put(key, bundle.get(key));
                }

                return this;
            }
        }

        public JsonParams.Builder put(@androidx.annotation.NonNull String key, Object value) {
            if (this.isTruthy(value)) {
                if (value instanceof JsonElement) {
                    this.params.json.add(key, (JsonElement)value);
                } else {
                    // Non-JSON values are stored as strings, so the number 5 is stored as "5".
                    this.params.json.addProperty(key, String.valueOf(value));
                }
            }

            return this;
        }

        public JsonParams.Builder putRaw(@androidx.annotation.NonNull String key, Object value) {
            if (value instanceof JsonElement) {
                this.params.json.add(key, (JsonElement)value);
            } else {
                // Unlike put, null is stored as the string "null" and false as "false".
                this.params.json.addProperty(key, String.valueOf(value));
            }

            return this;
        }

        public JsonParams build() {
            return this.params;
        }

        public JsonParams.ConditionalBuilder whenNotNull(Object value) {
            // Only null disables the group; empty or zero values still enable it.
            return new JsonParams.ConditionalBuilder(this, value != null);
        }

        @Override
        @androidx.annotation.NonNull
        public String toString() {
            return this.build().toString();
        }

    }

    public static final class ConditionalBuilder {
        public final Builder params;
        public final boolean enabled;

        public ConditionalBuilder(@androidx.annotation.NonNull Builder params, boolean enabled) {
            this.params = params;
            this.enabled = enabled;
        }

        public <T> JsonParams.ConditionalBuilder putSupplied(@androidx.annotation.NonNull String key, @androidx.annotation.NonNull JsonParams.ConditionalBuilder.ValueSupplier<T> supplier) {
            if (this.enabled) {
                // The supplier runs only when enabled, and its value still passes through put's
                // truthiness filter.
                this.params.put(key, supplier.value());
            }

            return this;
        }

        public Builder build() {
            return this.params;
        }

        public interface ValueSupplier<T> {
            T value();
        }
    }
}

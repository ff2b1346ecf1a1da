/*
 * Holds string parameters in insertion order and flattens them with serialize. ParameterKey pairs
 * a name with a Class for typed identity, and a static block constructs the known keys at class
 * load without storing them. The string map is keyed by plain names, not by ParameterKey.
 */
package app.device.camera.impl;

import android.util.Size;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ParameterMap
{
    private static final String TAG = "SEC_SDK/" + ParameterMap.class.getSimpleName();

    /**
     * Typed key for describing the key value pair.
     */
    public static final class ParameterKey<T>
    {

        public final Class<T> type;

        public final KeyType<T> typeHelper;

        public final String name;

        public final int hash;

        public ParameterKey(String name, Class<T> type)
        {
            this.type = type;
            this.typeHelper = KeyType.create(type);
            this.name = name;
            // Mixes the name's hash with the helper's hash and caches the result, so equals can
            // reject most mismatches by comparing hashes first.
            this.hash = name.hashCode() ^ typeHelper.hashCode();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }

            if (o == null)
            {
                return false;
            }

            // Cheap rejection made before the type check; it calls the other object's own
            // hashCode, so any object with a different hash exits here.
            if (hashCode() != o.hashCode())
            {
                return false;
            }

            if (!(o instanceof ParameterKey))
            {
                return false;
            }

            @SuppressWarnings("unchecked")
            ParameterKey<T> lhs = (ParameterKey<T>)o;

            //noinspection SimplifiableIfStatement
            if (!name.equals(lhs.name))
            {
                return false;
            }
            else if (!type.equals(lhs.type))
            {
                return false;
            }

            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final int hashCode()
        {
            return hash;
        }

    }


    /**
     * LinkedHashMap keeps insertion order, which fixes the order of the pairs in serialize's
     * output; the map is public and mutable.
     */
    public final Map<String, String> entries = new LinkedHashMap<String, String>();

    // Known keys; constructed but not retained
    static
    {
        new ParameterKey<>("stream-size-list", Size[].class);
        new ParameterKey<>("still-size-list", Size[].class);
        new ParameterKey<>("still-output-format-list", int[].class);
        new ParameterKey<>("still-input-format-list", int[].class);
        new ParameterKey<>("available-key-list", String[].class);
        new ParameterKey<>("camera-id", int.class);
        new ParameterKey<>("stream-format", int.class);
        new ParameterKey<>("beauty-level", int.class);
        new ParameterKey<>("still-input-format", int.class);
        new ParameterKey<>("still-output-format", int.class);
        new ParameterKey<>("still-size", Size.class);
        new ParameterKey<>("stream-size", Size.class);
    }


    /**
     * Convert the present key-value pairs
     *
     * @return a string which is formatted as "key1=value1;key2=value2;..."
     */
    public String serialize()
    {
        StringBuilder sb = new StringBuilder(128);

        for (String key : entries.keySet())
        {
            sb.append(key).append("=").append(entries.get(key));
            sb.append(";");
        }
        // Example: entries a=1 then b=2 build "a=1;b=2;", and dropping the last character gives
        // "a=1;b=2". An empty map skips the deletion, which would throw on an empty builder, and
        // returns an empty string.
        if (!entries.isEmpty())
        {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}

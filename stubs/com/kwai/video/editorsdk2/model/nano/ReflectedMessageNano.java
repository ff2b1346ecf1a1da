/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): the base of the
 * stand-in EditorSdk2 model messages. The SDK's generated messages are not here, so each message
 * writes its public fields as protobuf fields, numbered by field name order, and reads them back;
 * drafts saved and loaded by this build round-trip.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class ReflectedMessageNano extends MessageNano {
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

    private static Field[] fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> out = new ArrayList<>();
            for (Field f : t.getFields()) {
                // a message's fields are numbers, strings, bytes, messages and arrays of them; a
                // field of type Object is none (a host that instruments the class may add one)
                if (!Modifier.isStatic(f.getModifiers()) && f.getDeclaringClass() != MessageNano.class
                        && f.getType() != Object.class) {
                    out.add(f);
                }
            }
            // Field numbers are each field's 1-based place in this name order, not numbers from
            // the SDK's proto. Renaming or adding a public field renumbers the fields after it, so
            // drafts saved before the change no longer read back as written.
            out.sort(Comparator.comparing(Field::getName));
            return out.toArray(new Field[0]);
        });
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new message starts cleared, its repeated fields empty, as the SDK's messages do. */
    ReflectedMessageNano() {
        clearFields();
    }

    /** Sets every field back to its default: zero, false, an empty array for a repeated field, null. */
    protected final void clearFields() {
        for (Field f : fields(getClass())) {
            Class<?> t = f.getType();
            set(f, this, t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : t == float.class ? (Object) 0f
                    : t == double.class ? (Object) 0d : t == boolean.class ? (Object) false
                    : t.isArray() && t != byte[].class ? Array.newInstance(t.getComponentType(), 0) : null);
        }
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        Field[] fs = fields(getClass());
        for (int i = 0; i < fs.length; i++) {
            Object v = get(fs[i], this);
            if (v == null) {
                continue;
            }
            if (v.getClass().isArray() && !(v instanceof byte[])) {
                for (int j = 0; j < Array.getLength(v); j++) {
                    size += sizeOf(i + 1, Array.get(v, j));
                }
            } else if (!isDefault(v)) {
                size += sizeOf(i + 1, v);
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        Field[] fs = fields(getClass());
        for (int i = 0; i < fs.length; i++) {
            Object v = get(fs[i], this);
            if (v == null) {
                continue;
            }
            if (v.getClass().isArray() && !(v instanceof byte[])) {
                for (int j = 0; j < Array.getLength(v); j++) {
                    write(out, i + 1, Array.get(v, j));
                }
            } else if (!isDefault(v)) {
                write(out, i + 1, v);
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
        Field[] fs = fields(getClass());
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                return this;
            }
            int number = WireFormatNano.getTagFieldNumber(tag);
            if (number < 1 || number > fs.length) {
                if (!WireFormatNano.parseUnknownField(in, tag)) {
                    return this;
                }
                continue;
            }
            Field f = fs[number - 1];
            Class<?> type = f.getType();
            if (type.isArray() && type != byte[].class) {
                Object old = get(f, this);
                int n = old == null ? 0 : Array.getLength(old);
                Object grown = Array.newInstance(type.getComponentType(), n + 1);
                if (old != null) {
                    System.arraycopy(old, 0, grown, 0, n);
                }
                Array.set(grown, n, read(in, type.getComponentType()));
                set(f, this, grown);
            } else {
                set(f, this, read(in, type));
            }
        }
    }

    private static boolean isDefault(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        if (v instanceof Boolean) {
            return !(Boolean) v;
        }
        if (v instanceof String) {
            return ((String) v).isEmpty();
        }
        if (v instanceof byte[]) {
            return ((byte[]) v).length == 0;
        }
        return false;
    }

    private static int sizeOf(int n, Object v) {
        if (v instanceof Integer) return CodedOutputByteBufferNano.computeInt32Size(n, (Integer) v);
        if (v instanceof Long) return CodedOutputByteBufferNano.computeInt64Size(n, (Long) v);
        if (v instanceof Float) return CodedOutputByteBufferNano.computeFloatSize(n, (Float) v);
        if (v instanceof Double) return CodedOutputByteBufferNano.computeDoubleSize(n, (Double) v);
        if (v instanceof Boolean) return CodedOutputByteBufferNano.computeBoolSize(n, (Boolean) v);
        if (v instanceof String) return CodedOutputByteBufferNano.computeStringSize(n, (String) v);
        if (v instanceof byte[]) return CodedOutputByteBufferNano.computeBytesSize(n, (byte[]) v);
        return CodedOutputByteBufferNano.computeMessageSize(n, (MessageNano) v);
    }

    private static void write(CodedOutputByteBufferNano out, int n, Object v) throws IOException {
        if (v instanceof Integer) out.writeInt32(n, (Integer) v);
        else if (v instanceof Long) out.writeInt64(n, (Long) v);
        else if (v instanceof Float) out.writeFloat(n, (Float) v);
        else if (v instanceof Double) out.writeDouble(n, (Double) v);
        else if (v instanceof Boolean) out.writeBool(n, (Boolean) v);
        else if (v instanceof String) out.writeString(n, (String) v);
        else if (v instanceof byte[]) out.writeBytes(n, (byte[]) v);
        else out.writeMessage(n, (MessageNano) v);
    }

    private static Object read(CodedInputByteBufferNano in, Class<?> type) throws IOException {
        if (type == int.class) return in.readInt32();
        if (type == long.class) return in.readInt64();
        if (type == float.class) return in.readFloat();
        if (type == double.class) return in.readDouble();
        if (type == boolean.class) return in.readBool();
        if (type == String.class) return in.readString();
        if (type == byte[].class) return in.readBytes();
        try {
            // Each message field read builds a new instance, so a second tag for one singular
            // message field replaces the earlier value, where nano-generated code merges it into
            // the existing message.
            MessageNano m = (MessageNano) type.getDeclaredConstructor().newInstance();
            in.readMessage(m);
            return m;
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }
}

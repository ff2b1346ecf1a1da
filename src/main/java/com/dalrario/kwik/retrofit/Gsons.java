/*
 * Builds one shared Gson in a static initializer and holds it in gson. The builder pairs
 * ApiResponse, UsersResponse, QUser, QPhoto and QNotice with their own serializers and
 * deserializers, and adds two adapter factories to its list e. It also registers two nested
 * adapters: one for Boolean that accepts numbers and strings as well, and one that reads and
 * writes org.json JSONObject values. JSONObjectAdapter walks the token stream recursively to
 * rebuild nested objects and arrays.
 */
package com.dalrario.kwik.retrofit;

import android.text.TextUtils;

import common.base.app.entity.QNotice;
import match.result.ApiResponse;
import b.k.e.d_2;
import b.k.e.p_2;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonToken;
import com.dalrario.kwik.entity.QPhoto;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.response.UsersResponse;
import com.dalrario.kwik.retrofit.type.EnumTypeAdapterFactory;
import com.dalrario.kwik.transfer.GsonCallbackTypeAdapterFactory;
import com.dalrario.kwik.transfer.ListDeserializer;
import com.dalrario.kwik.transfer.QNoticeDeserializer;
import com.dalrario.kwik.transfer.QPhotoDeserializer;
import com.dalrario.kwik.transfer.QPhotoSerializer;
import com.dalrario.kwik.transfer.QUserDeserializer;
import com.dalrario.kwik.transfer.QUserSerializer;
import com.dalrario.kwik.transfer.UserResponseDeserializer;
import com.dalrario.retrofit.model.ResponseDeserializer;
import com.dalrario.retrofit.model.ResponseSerializer;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Gsons {

    /**
     * Built once when the class is first used; every caller shares this instance.
     */
    public static final Gson gson;

    static {
        d_2 builder = new d_2();
        builder.a(ApiResponse.class, new ResponseDeserializer());
        builder.a(ApiResponse.class, new ResponseSerializer());
        builder.a(UsersResponse.class, new UserResponseDeserializer());
        builder.a(QUser.class, new QUserDeserializer());
        builder.a(QUser.class, new QUserSerializer());
        builder.a(QPhoto.class, new QPhotoDeserializer());
        builder.a(QPhoto.class, new QPhotoSerializer());
        builder.a(QNotice.class, new QNoticeDeserializer());
        builder.e.add(new EnumTypeAdapterFactory());
        // Registered for both the boxed and the primitive type, so boolean fields in any class
        // also get the lenient read.
        builder.a(Boolean.class, new BooleanAdapter());
        builder.a(boolean.class, new BooleanAdapter());
        builder.a(List.class, new ListDeserializer());
        builder.a(JSONObject.class, new JSONObjectAdapter());
        builder.e.add(new GsonCallbackTypeAdapterFactory());

        gson = builder.a();
    }

    public static final class JSONObjectAdapter extends p_2 {

        /**
         * A null object or null text takes the out.q() branch. Otherwise, after out.x() and
         * out.d(), the object's JSON text is appended straight to out.a_5, so the value is
         * embedded as raw JSON instead of a quoted string.
         */
        @Override
        public void a(JsonWriter out, Object value) throws IOException {
            JSONObject object = (JSONObject) value;
            if (object == null) {
                out.q();
                return;
            }
            String s = object.toString();
            if(s == null){
                out.q();
                return;
            }
            // Writes the JSON text unchanged as the value.
            out.x();
            out.d();
            out.a_5.append(s);
        }

        /**
         * Reads one value of any kind by its next token, recursing into object members and array
         * elements. JSONObject.put with a null value removes the key, so
         * {"a":[1,"x",true],"b":null} yields an object holding only "a", a three-element
         * JSONArray. Nulls inside arrays are kept. Any other token throws IllegalStateException.
         */
        public final Object readJsonValue(b.k.e.u.a in) throws Exception {

            switch (in.G()) {
                case BEGIN_OBJECT:
                    JSONObject jsonObject = new JSONObject();
                    in.g();
                    while (in.t()) {
                        jsonObject.put(in.C(), readJsonValue(in));
                    }
                    in.m();
                    return jsonObject;
                case BEGIN_ARRAY:
                    JSONArray array = new JSONArray();
                    in.d();
                    while (in.t()) {
                        array.put(readJsonValue(in));
                    }
                    in.k();
                    return array;
                case NUMBER:
                    return in.z();
                case STRING:
                    return in.E();
                case NULL:
                    in.D();
                    return null;
                case BOOLEAN:
                    return in.y();
                default:
                    throw new IllegalStateException();
            }
        }


        /**
         * Accepts only an object or null at the top level; a top-level array or primitive throws.
         * Any failure while reading a member, including a JSONException from put, is rethrown as a
         * bare IllegalStateException.
         */
        @Override
        public Object a(b.k.e.u.a in) throws IOException {
            switch (in.G()) {
                case BEGIN_OBJECT:
                    JSONObject jsonObject = new JSONObject();
                    in.g();
                    while (in.t()) {
                        try {
                            String key = in.C();
                            jsonObject.put(key, readJsonValue(in));
                        } catch (Exception e) {
                            throw new IllegalStateException();
                        }
                    }
                    in.m();
                    return jsonObject;
                case NULL:
                    in.D();
                    return null;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public static final class BooleanAdapter extends p_2 {

        @Override
        public void a(JsonWriter out, Object value) throws IOException {
            Boolean bValue = (Boolean) value;

            if (bValue == null) {
                out.q();
                return;
            }

            out.a(bValue);
        }

        /**
         * A STRING is true for "1" or any case of "true", so "TRUE" gives true while "yes" and "0"
         * give false. A NUMBER is true when nonzero, so 2 gives true and 0 gives false. NULL is
         * consumed and gives null, and any other token throws with a message naming it.
         */
        @Override
        public Object a(b.k.e.u.a in) throws IOException {
            Boolean bResult = null;
            JsonToken token = in.G();
            switch (token) {
                case BOOLEAN:
                    bResult = in.y();
                    break;
                case STRING:
                    String s = in.E();
                    bResult = TextUtils.equals("1", s) || Boolean.parseBoolean(s);
                    break;
                case NUMBER:
                    bResult = in.A() != 0;
                    break;
                case NULL:
                    in.D();
                    bResult = null;
                    break;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
            }
            return bResult;
        }
    }

}

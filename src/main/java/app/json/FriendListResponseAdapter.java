/*
 * Converts a friend list response to and from JSON in one streaming pass over its field names.
 * write emits every field in a fixed order, with the users as an array or null, and hands each
 * user to the shared Gson. read takes the keys in any order. It treats a JSON null value as
 * absent, so that field keeps its default, and it reads both upload flags through readBoolean.
 */
package app.json;

import com.dalrario.kwik.model.user.User;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import app.model.response.FriendListResponse;
import app.net.retrofit.GsonProvider;

/**
 * Reads and writes a friend list field by field: the users (each through the shared Gson, so
 * its adapters apply; null entries are dropped), the page cursor, the list session id, the time
 * of the latest insert and the contacts / QQ upload flags and counts. Unknown keys are skipped.
 */
public class FriendListResponseAdapter extends TypeAdapter<FriendListResponse> {

    @Override
    public void write(JsonWriter out, FriendListResponse value) throws IOException {
        // A null response is written as JSON null, which read turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("users");
        if (value.mUsers == null) {
            out.nullValue();
        } else {
            out.beginArray();
            for (User user : value.mUsers) {
                GsonProvider.GSON.toJson(user, User.class, out);
            }
            out.endArray();
        }
        // JsonWriter writes a null string as JSON null, so a null cursor or session id survives a
        // round trip as null.
        out.name("pcursor").value(value.mCursor);
        out.name("prsid").value(value.mPrsid);
        out.name("latest_insert_time").value(value.mLastInsertTime);
        out.name("contactsUploaded").value(value.mContactsUploaded);
        out.name("contactsFriendsCount").value(value.mContactsFriendsCount);
        out.name("qqFriendsUploaded").value(value.mQQFriendsUploaded);
        out.name("qqFriendsCount").value(value.mQQFriendsCount);
        out.endObject();
    }

    @Override
    public FriendListResponse read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        FriendListResponse response = new FriendListResponse();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // Null values are consumed here before the switch, so no case has to handle them; for
            // example "pcursor": null leaves mCursor as it was.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                continue;
            }
            switch (name) {
                case "users":
                    // A repeated "users" key replaces the earlier list instead of adding to it.
                    response.mUsers = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        // Each fromJson call consumes exactly one array element, so the loop stays
                        // in step with the reader even when an entry reads as null and is dropped.
                        User user = GsonProvider.GSON.fromJson(in, User.class);
                        if (user != null) {
                            response.mUsers.add(user);
                        }
                    }
                    in.endArray();
                    break;
                case "pcursor":
                    response.mCursor = in.nextString();
                    break;
                case "prsid":
                    response.mPrsid = in.nextString();
                    break;
                case "latest_insert_time":
                    // JsonReader accepts a number or a numeric string here; any other value throws
                    // and ends the whole read.
                    response.mLastInsertTime = in.nextLong();
                    break;
                case "contactsUploaded":
                    response.mContactsUploaded = readBoolean(in);
                    break;
                case "contactsFriendsCount":
                    response.mContactsFriendsCount = in.nextInt();
                    break;
                case "qqFriendsUploaded":
                    response.mQQFriendsUploaded = readBoolean(in);
                    break;
                case "qqFriendsCount":
                    response.mQQFriendsCount = in.nextInt();
                    break;
                // Skips the whole value, nested objects and arrays included, so unknown keys never
                // desynchronise the reader.
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        return response;
    }

    /**
     * The shared boolean adapter decides which JSON values count as true; a null result from it
     * becomes false.
     */
    static boolean readBoolean(JsonReader in) throws IOException {
        Boolean value = new GsonProvider.BooleanAdapter().read(in);
        return value != null && value;
    }
}

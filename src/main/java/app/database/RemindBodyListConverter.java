/*
 * greenDAO converter that stores a list of remind bodies as a JSON array string, one object per
 * body from toJSONObject. It rebuilds the list with KwaiRemindBody's JSONObject constructor. Lists
 * read back are sorted by session type, then by msgId descending.
 */
package app.database;

import android.text.TextUtils;

import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import app.chat.util.SessionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;

    public class RemindBodyListConverter implements PropertyConverter<List<KwaiRemindBody>, String> {

        /**
         * Same ordering as RemindBodyBytesConverter.REMIND_BODY_ORDER: session type first, then
         * the larger msgId first.
         */
        public static final Comparator<KwaiRemindBody> REMIND_BODY_ORDER = (remindBody, remindBody2) -> {
            int compareSessionTypes = SessionHelper.compareSessionTypes(remindBody.type, remindBody2.type);
            if (compareSessionTypes != 0) {
                return compareSessionTypes;
            }
            long msgId = remindBody.msgId;
            long otherMsgId = remindBody2.msgId;
            if (msgId == otherMsgId) {
                return 0;
            }
            return msgId < otherMsgId ? 1 : -1;
        };

        @Override
        public String convertToDatabaseValue(List<KwaiRemindBody> list) {
            // Null and empty lists both store "[]", and that text reads back as an empty, mutable
            // ArrayList.
            if (list == null || list.size() <= 0) {
                return "[]";
            }
            JSONArray jSONArray = new JSONArray();
            for (KwaiRemindBody remindBody : list) {
                jSONArray.put(remindBody.toJSONObject());
            }
            return jSONArray.toString();
        }

        @Override
        public List<KwaiRemindBody> convertToEntityProperty(String databaseValue) {
            // Null or empty text, and any JSONException from bad text or a non-object element,
            // return the immutable Collections.emptyList().
            if (TextUtils.isEmpty(databaseValue)) {
                return Collections.emptyList();
            }
            try {
                JSONArray jSONArray = new JSONArray(databaseValue);
                if (databaseValue == null) {
                    return Collections.emptyList();
                }
                List<KwaiRemindBody> arrayList = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(new KwaiRemindBody(jSONArray.getJSONObject(i)));
                }
                Collections.sort(arrayList, REMIND_BODY_ORDER);
                return arrayList;
            } catch (JSONException e) {
                return Collections.emptyList();
            }
        }
    }

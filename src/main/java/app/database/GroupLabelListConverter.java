/*
 * greenDAO property converter that stores a list of GroupLabel as Gson JSON text in one column and
 * parses it back.
 */
package app.database;

import com.kwai.imsdk.group.GroupLabel;

import app.chat.util.CollectionUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

    public class GroupLabelListConverter implements PropertyConverter<List<GroupLabel>, String> {
        @Override
        public String convertToDatabaseValue(List<GroupLabel> list) {
            // A null or empty list is both stored as null, so an empty list reads back as null,
            // not as an empty list.
            if (CollectionUtils.isEmptyCollection(list)) {
                return null;
            }
            return new Gson().toJson(list);
        }

        @Override
        public List<GroupLabel> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GroupLabel objects instead of generic maps.
            return (List) new Gson().fromJson(databaseValue, new TypeToken<List<GroupLabel>>() {
            }.getType());
        }
    }

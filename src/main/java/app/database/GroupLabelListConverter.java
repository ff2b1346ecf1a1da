package app.database;

import com.kwai.imsdk.group.GroupLabel;

import app.chat.util.CollectionUtils;

import g.i.e.Gson;
import g.i.e.v.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

    public class GroupLabelListConverter implements PropertyConverter<List<GroupLabel>, String> {
        @Override
        public String convertToDatabaseValue(List<GroupLabel> list) {
            // An empty list is stored as null, which reads back as null rather than as an empty
            // list.
            if (CollectionUtils.isEmptyCollection(list)) {
                return null;
            }
            return new Gson().v(list);
        }

        @Override
        public List<GroupLabel> convertToEntityProperty(String str) {
            // A null column reads back as a null list.
            if (str == null) {
                return null;
            }
            return (List) new Gson().m(str, new TypeToken<List<GroupLabel>>() {
            }.getType());
        }
    }

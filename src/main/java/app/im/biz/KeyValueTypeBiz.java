/*
 * Static helpers that read, write and delete rows of the store returned by
 * KeyValueStore.getKeyValueStore(), each row addressed by an integer type plus a string key. Every
 * method runs one greenDAO query or write and catches both Exception and Error, only logging them.
 * Callers therefore never see a thrown failure: they get null, an empty list or a write that
 * silently did not happen, and which one differs per method.
 */
package app.im.biz;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.db.KeyValueDao;

import androidx.annotation.NonNull;

import app.im.entity.KeyValue;
import app.storage2.KeyValueStore;
import app.chat.util.CollectionUtils;
import app.chat.util.Partitions;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeyValueTypeBiz {

    public static void deleteByTypeAndKey(int type, @NonNull String key) {
        try {
            // Removes every row matching both type and key without detaching cached entities, so
            // KeyValue objects already loaded in memory stay attached after their rows are gone.
            KeyValueStore.getKeyValueStore().queryBuilder()
                    .where(KeyValueDao.Properties.Type.eq(type), KeyValueDao.Properties.Key.eq(key))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        } catch (Error e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        }
    }

    public static KeyValue getByTypeAndKey(int type, @NonNull String key) {
        try {
            List<KeyValue> list = KeyValueStore.getKeyValueStore().queryBuilder()
                    .where(KeyValueDao.Properties.Type.eq(type), KeyValueDao.Properties.Key.eq(key))
                    .limit(1)
                    .list();
            // At most one row is fetched; no match and any failure both yield null.
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (Exception e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        } catch (Error e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        }
        return null;
    }

    public static List<KeyValue> getByType(int type) {
        try {
            return KeyValueStore.getKeyValueStore().queryBuilder()
                    .where(KeyValueDao.Properties.Type.eq(type))
                    .list();
        } catch (Exception e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        } catch (Error e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        }
        // Unlike getByTypeAndKeys, a failure here returns null rather than an empty list, so
        // callers must null-check.
        return null;
    }

    public static List<KeyValue> getByTypeAndKeys(int type, List<String> keys) {
        try {
            if (CollectionUtils.isEmptyCollection(keys)) {
                return Collections.emptyList();
            } else if (keys.size() <= 100) {
                return KeyValueStore.getKeyValueStore().queryBuilder()
                        .where(KeyValueDao.Properties.Type.eq(type), KeyValueDao.Properties.Key.in(
                                keys)).build().list();
            }
            final List<KeyValue> list = new ArrayList<>();
            // No scheduler is set, so the batch queries run one after another on the calling
            // thread and their rows are appended in batch order; an error in a batch goes to
            // MyLog.e and the rows gathered before it are still returned.
            Observable
                    .fromIterable(Partitions.partition(keys, 100))
                    .map(partition -> KeyValueStore.getKeyValueStore().queryBuilder()
                            .where(KeyValueDao.Properties.Type.eq(type),
                                    KeyValueDao.Properties.Key.in(partition))
                            .list())
                    .flatMap(Observable::fromIterable)
                    .blockingSubscribe(list::add, MyLog::e);
            return list;
        } catch (Exception e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName(), e);
        } catch (Error e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName(), e);
        }
        return Collections.emptyList();
    }

    public static void save(KeyValue keyValue) {
        if (keyValue != null) {
            try {
                // An existing row with the same primary key is overwritten instead of causing a
                // failure.
                KeyValueStore.getKeyValueStore().insertOrReplace(keyValue);
            } catch (Exception e) {
                MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
            } catch (Error e) {
                MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
            }
        }
    }

    public static void saveAll(List<KeyValue> keyValues) {
        try {
            // All rows are written in one transaction, so a failure part-way stores none of them;
            // the error is only logged.
            KeyValueStore.getKeyValueStore().insertOrReplaceInTx(keyValues);
        } catch (Exception e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        } catch (Error e) {
            MyLog.e(KeyValueTypeBiz.class.getSimpleName() + e);
        }
    }


}

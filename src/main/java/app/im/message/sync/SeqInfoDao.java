/*
 * Stores and looks up per-conversation seq info for one sub-business. Instances come from a
 * dispatcher keyed by subBiz. Each instance puts a 500-entry LRU cache in front of a key-value
 * store where entries are saved as JSON under type 2002. Reads check the cache first and fill it
 * from the store on a miss. Writes put the entry into the cache and then save it to the store,
 * either on a background task or on the calling thread.
 */
package app.im.message.sync;

import android.annotation.SuppressLint;
import android.util.LruCache;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.data.MsgSeqInfo;
import com.kwai.imsdk.internal.data.TargetInfo;

import app.chat.util.CollectionUtils;
import app.im.biz.KeyValueTypeBiz;
import app.im.biz.TargetBiz;
import app.im.entity.KeyValue;
import app.core.common.base.thread.ThreadHelper;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责会话的seq信息存储工作
 */
public class SeqInfoDao {

    /**
     * Creates one instance per subBiz on demand; clearAll drops them all.
     */
    public static final BizDispatcher<SeqInfoDao> DISPATCHER = new BizDispatcher<SeqInfoDao>() {
        @Override
        public SeqInfoDao create(String subBiz) {
            return new SeqInfoDao(subBiz);
        }
    };
    /**
     * Keyed by the string from buildTargetKey and bounded at 500 entries, with the least recently
     * used entries evicted first.
     */
    public final LruCache<String, MsgSeqInfo> cache = new LruCache<>(500);
    public final String subBiz;

    public static void clearAll() {
        DISPATCHER.clear();
    }

    public static SeqInfoDao forSubBiz(String subBiz) {
        return DISPATCHER.get(subBiz);
    }

    /**
     * Null or invalid entries are skipped. Valid ones enter the cache at once, while the store
     * write runs later in a ThreadHelper task.
     */
    public void cacheSeqInfos(List<MsgSeqInfo> seqInfos) {
        if (seqInfos != null && !seqInfos.isEmpty()) {
            final List<KeyValue> kvs = new ArrayList<>(seqInfos.size());

            for (int i = 0; i < seqInfos.size(); i++) {
                MsgSeqInfo seqInfo = seqInfos.get(i);
                if (seqInfo != null && seqInfo.isValid()) {
                    String targetKey = buildTargetKey(seqInfo.getTarget(), seqInfo.getTargetType());
                    kvs.add(new KeyValue(targetKey, seqInfo.toJsonString(), 2002));
                    cache.put(targetKey, seqInfo);
                }
            }

            if (!kvs.isEmpty()) {
                ThreadHelper.execute(() -> KeyValueTypeBiz.saveAll(kvs));
            }
        }
    }

    public void evictAll() {
        cache.evictAll();
    }

    /**
     * The key is built from this instance's subBiz together with the target id and type.
     */
    public String buildTargetKey(String targetId, int targetType) {
        return TargetBiz.keyOf(new TargetInfo(subBiz, targetId, targetType));
    }

    public long getLatestSeq(String targetId, int targetType) {
        MsgSeqInfo seqInfo = getSeqInfo(targetId, targetType);
        return seqInfo != null ? seqInfo.getMaxSeq() : -1;
    }

    /**
     * Checks the cache first. On a miss, the store row's JSON value is decoded and cached under
     * the row's key. Returns null when neither source has an entry.
     */
    public MsgSeqInfo getSeqInfo(String targetId, int targetType) {
        String targetKey = buildTargetKey(targetId, targetType);
        MsgSeqInfo seqInfo = cache.get(targetKey);
        if (seqInfo == null) {
            KeyValue kv = KeyValueTypeBiz.getByTypeAndKey(2002, targetKey);
            if (kv != null) {
                seqInfo = new MsgSeqInfo(kv.getValue());
                cache.put(kv.getKey(), seqInfo);
            }
        }
        return seqInfo;
    }

    /**
     * Returns null for null or empty input. Otherwise it returns only the targets that have seq
     * info, so the result can be shorter than the input.
     */
    public List<MsgSeqInfo> getSeqInfos(List<TargetInfo> targetInfos) {
        if (targetInfos != null && targetInfos.size() != 0) {
            final List<MsgSeqInfo> result = new ArrayList<>(targetInfos.size());
            for (TargetInfo info : targetInfos) {
                MsgSeqInfo seqInfo = getSeqInfo(info.getTarget(), info.getTargetType());
                if (seqInfo != null) {
                    result.add(seqInfo);
                }
            }
            return result;
        }
        return null;
    }

    @SuppressLint("CheckResult")
    public Map<String, MsgSeqInfo> loadSeqInfos(List<Pair<Integer, String>> targets) {
        if (CollectionUtils.isEmptyCollection(targets)) {
            return Collections.emptyMap();
        }
        final Map<String, MsgSeqInfo> result = new HashMap<>();
        Observable.fromIterable(targets)
                .map(target -> buildTargetKey(target.second, target.first))
                .filter(targetKey -> {
                    MsgSeqInfo seqInfo = cache.get(targetKey);
                    if (seqInfo != null) {
                        result.put(targetKey, seqInfo);
                    }
                    return seqInfo == null;
                })
                .toList().toObservable()
                .map(targetKeys -> KeyValueTypeBiz.getByTypeAndKeys(2002, targetKeys))
                .flatMap(Observable::fromIterable)
                .blockingSubscribe(kv ->
                        {
                            MsgSeqInfo seqInfo = new MsgSeqInfo(kv.getValue());
                            result.put(kv.getKey(), seqInfo);
                            cache.put(kv.getKey(), seqInfo);
                        },
                        MyLog::e);

        return result;
    }

    /**
     * Unlike cacheSeqInfos, this writes to the store on the calling thread.
     */
    public void updateSeqInfo(MsgSeqInfo seqInfo) {
        if (seqInfo != null && seqInfo.isValid()) {
            String targetKey = buildTargetKey(seqInfo.getTarget(), seqInfo.getTargetType());
            cache.put(targetKey, seqInfo);

            String json = seqInfo.toJsonString();
            KeyValueTypeBiz.save(new KeyValue(targetKey, json, 2002));
        }
    }

    public SeqInfoDao(String subBiz) {
        this.subBiz = subBiz;
    }

}

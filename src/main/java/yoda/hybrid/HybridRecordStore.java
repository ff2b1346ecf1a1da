/*
 * Tracks a load record for each package and the on-disk size of each package directory, so that a
 * record can be checked against the files it describes. Records are merged from a
 * shared-preferences cache under "hybrid_record" and saved back under the same key. Directory
 * sizes are rescanned from the files directory by loadRecords. saveAndReport always persists the
 * records, but it sends the load report only when the record count equals the number of marked
 * hyIds.
 */
package yoda.hybrid;

import com.kwai.yoda.logger.HybridLoadParams.HybridRecord;
import com.kwai.yoda.logger.ResultType;

import app.webview.YodaLogger;
import app.storage.FileUtils;
import app.debug.util.LogUtil;

import sdk.core.ImSdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HybridRecordStore {
  /**
   * Keyed by hyId; a later putRecord for the same hyId replaces the earlier record.
   */
  public final Map<String, HybridRecord> records = new ConcurrentHashMap<>();
  public final Map<String, Long> dirSizes = new HashMap<>();
  /**
   * These are the hyIds expected to produce a record. markHyId adds an id before its record
   * exists, which holds back the report until that record arrives.
   */
  public final Set<String> hyIds = new HashSet<>();

  public static final class RecordStoreHolder {
    public static final HybridRecordStore INSTANCE = new HybridRecordStore();

    public static HybridRecordStore getInstance() {
      return INSTANCE;
    }
  }

  public HybridRecordStore() {}

  public static HybridRecordStore getInstance() {
    return RecordStoreHolder.getInstance();
  }

  public void putRecord(HybridRecord record) {
    records.put(record.mHyId, record);
    hyIds.add(record.mHyId);
  }

  public void markHyId(String hyId) {
    hyIds.add(hyId);
  }

  public void removeRecord(String hyId) {
    records.remove(hyId);
    hyIds.remove(hyId);
  }

  public void updateDirSize(String hyId, long size) {
    LogUtil.logInfo(
        HybridRecord.class.getSimpleName(),
        "updateDirSize for hyId=" + hyId);
    dirSizes.put(hyId, size);
  }

  public long getDirSize(String hyId) {
    Long size = dirSizes.get(hyId);
    return size == null ? 0 : size;
  }

  public boolean isRecordValid(String hyId) {
    HybridRecord record = records.get(hyId);
    Long size = dirSizes.get(hyId);
    if (record == null) {
      return false;
    }
    if (record.mResultType == ResultType.SUCCESS || record.mResultType == ResultType.NO_CHANGE) {
      // A successful or unchanged load is valid only if its recorded size equals the scanned
      // directory size, and a missing scan entry counts as 0. For example, a record of 2048 with
      // no scanned directory is invalid, while a record of 0 with no directory is valid.
      return record.mSize == (size == null ? 0 : size);
    }
    return false;
  }

  public void loadRecords() {
    records.putAll(
        HybridSpCache.getMap(ImSdkManager.getInstance().getContext(), "hybrid_record", String.class, HybridRecord.class));
    File root = ImSdkManager.getInstance().getContext().getFilesDir();
    if (root.exists()) {
      for (File subDir : root.listFiles()) {
        // Only directories that hold _manifest_.json count as packages. Their size from
        // FileUtils.getSize becomes the value isRecordValid compares against.
        if (subDir.isDirectory() && new File(subDir, "_manifest_.json").exists()) {
          dirSizes.put(subDir.getName(), FileUtils.getSize(subDir));
        }
      }
    }
  }

  public void saveRecords() {
    LogUtil.logInfo(
        HybridRecord.class.getSimpleName(),
        "[YodaDebug]save current size=" + records.size());
    HybridSpCache.putMap(ImSdkManager.getInstance().getContext(), "hybrid_record", records, String.class, HybridRecord.class);
  }

  public void saveAndReport() {
    saveRecords();
    // Compares counts only. For example, 3 marked hyIds with 2 records saves the records but skips
    // the report.
    if (records.size() == hyIds.size()) {
      YodaLogger.logHybridLoad(new ArrayList<>(records.values()));
    }
  }
}

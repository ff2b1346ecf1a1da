/*
 * Callback interface for page events: a PageRecord plus action type, status, optional index, total
 * and time cost, and two flags.
 */
package app.evmero.log;

import com.kwai.evmero.page.PageRecord;

public interface PageEventListener {
  void onPageEvent(
      PageRecord pageRecord,
      int actionType,
      int status,
      Integer index,
      Integer total,
      Long timeCost,
      boolean realtime,
      boolean first);
}

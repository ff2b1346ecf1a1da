/*
 * Declares the record module's contract: exposing its InitModule configuration, building a record
 * Intent from non-null parameters, and stopping recording.
 */
package app.module.api.record;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.init.InitModule;

import com.dalrario.kwik.module.impl.record.RecordIntentParams;

public interface RecordModuleApi {
  InitModule getConfig();

  Intent createRecordIntent(@NonNull RecordIntentParams params);

  void stopRecord();
}

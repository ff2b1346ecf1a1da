/*
 * Declares one operation that turns non-null search parameters into an Android Intent.
 */
package app.module.api.search;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalrario.kwik.module.impl.search.SearchIntentParams;

public interface SearchModuleApi {
  Intent createSearchIntent(@NonNull SearchIntentParams searchIntentParams);
}

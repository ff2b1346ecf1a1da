package app.media.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.network.scheduler.RxSchedulers;
import app.util2.AppContext;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the phone's contacts (each name with each of its numbers) for an upload, as JSON. */
public final class ContactsCollector {

  /** One number of a contact, as it is uploaded. */
  public static final class ContactEntry {
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
  }

  /**
   * The contacts as a JSON array, read on the io thread. A given map gets each number's contact
   * name; with digitsOnly a number keeps only its digits (and a leading +). Needs READ_CONTACTS.
   */
  public static Observable<String> collectContactsAsync(final Map<String, String> labels, final boolean digitsOnly) {
    return Observable.fromCallable(() -> new Gson().toJson(collectContacts(labels, digitsOnly)))
        .subscribeOn(RxSchedulers.IoScheduler)
        .observeOn(RxSchedulers.AppSchedulers);
  }

  public static List<ContactEntry> collectContacts(Map<String, String> labels, boolean digitsOnly) {
    List<ContactEntry> entries = new ArrayList<>();
    ContentResolver resolver = AppContext.getApp().getContentResolver();
    Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
        null, null, null);
    if (cursor == null) {
      return entries;
    }
    try {
      while (cursor.moveToNext()) {
        String number = cursor.getString(1);
        if (TextUtils.isEmpty(number)) {
          continue;
        }
        ContactEntry entry = new ContactEntry();
        entry.name = cursor.getString(0);
        entry.mobile = digitsOnly ? number.replaceAll("(?!^\\+)[^0-9]", "") : number;
        entries.add(entry);
        if (labels != null) {
          labels.put(entry.mobile, entry.name);
        }
      }
    } finally {
      cursor.close();
    }
    return entries;
  }
}

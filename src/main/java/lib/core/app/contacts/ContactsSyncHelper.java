package lib.core.app.contacts;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.media.util.ContactsCollector;
import app.network.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The phone's contacts in the form the contact friends request takes: the numbers go up in
 * batches, each batch one request's fields ("contacts": the batch as JSON, as the upload sends
 * them). Needs READ_CONTACTS.
 */
public final class ContactsSyncHelper {
    /** Contacts per request, so a long address book does not make one huge form. */
    public static final int BATCH_SIZE = 200;

    private ContactsSyncHelper() {
    }

    /**
     * Reads the contacts on the io thread. The given map gets each number's contact name (the
     * number is what the server hands back as the user's signature); with digitsOnly a number keeps
     * only its digits. No contacts (or no permission to read them) is an error: there is nobody to
     * look for.
     */
    public static Observable<List<Map<String, String>>> loadContacts(final Map<String, String> labels,
            final boolean digitsOnly) {
        return Observable.fromCallable(() -> {
            List<ContactsCollector.ContactEntry> entries = ContactsCollector.collectContacts(labels, digitsOnly);
            if (entries.isEmpty()) {
                throw new IllegalStateException("no contacts");
            }
            List<Map<String, String>> batches = new ArrayList<>();
            Gson gson = new Gson();
            for (int start = 0; start < entries.size(); start += BATCH_SIZE) {
                List<ContactsCollector.ContactEntry> batch =
                        entries.subList(start, Math.min(entries.size(), start + BATCH_SIZE));
                batches.add(Collections.singletonMap("contacts", gson.toJson(batch)));
            }
            return batches;
        }).subscribeOn(RxSchedulers.IoScheduler);
    }

    /** The number as the phone's country writes it; the number as given when it does not parse. */
    public static String formatContact(String contact) {
        String formatted = PhoneNumberUtils.formatNumber(contact, Locale.getDefault().getCountry());
        return TextUtils.isEmpty(formatted) ? contact : formatted;
    }
}

/*
 * Keeps, per publish id, a list of files to delete at given lifecycle moments, and persists that
 * list as JSON in its own preferences. The constructor queues loading of saved entries on a single
 * background worker; addParams and takeMatchingResources change the in-memory list and queue a
 * rewrite of the whole list on that worker. consumeResources finds the entry for a publish id,
 * removes the resources whose opportunity bits match, and deletes their files on the IO scheduler.
 * An entry leaves both memory and storage once its resource list is empty.
 */
package app.publish;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.net.retrofit.GsonProvider;
import app.network.scheduler.RxSchedulers;
import app.tab.AppContext;
import app.util2.HashBuilder;
import app.util2.ObjectUtils;
import app.net.ping.NamedThreadFactory;
import app.storage.FileUtils;
import app.util2.prefs.PreferenceManager;

import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class UselessResourceManager {
   /**
    * One worker, no core threads and no keep-alive: loading and each save run one at a time in
    * submission order, and the thread ends as soon as the queue is empty.
    */
   public final ExecutorService executor;
   /**
    * Copy-on-write, so consumeResources can iterate while other threads add or remove entries
    * without a ConcurrentModificationException.
    */
   public final List<UselessResourceManager.UselessParams> pendingParams;
   public final SharedPreferences preferences;

   public UselessResourceManager() {
      this.preferences = PreferenceManager.getInstance(AppContext.getContext()).getPreferences("UselessResourcePreference");
      this.pendingParams = new CopyOnWriteArrayList<>();
      this.executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("PublishUselessResourceManager"));
      this.executor.submit(() -> {
         this.loadParams();
      });
   }

   public final void loadParams() {
      String json = this.preferences.getString("key_useless_resource_params", "");
      // An empty value means nothing was saved; unparsable JSON is logged and the key removed, so
      // the bad data is not read again.
      if (!TextUtils.isEmpty(json)) {
         try {
            List params = (List)GsonProvider.GSON.fromJson(json, (new TypeToken<List<UselessResourceManager.UselessParams>>() {
            }).getType());
            // Loaded entries are appended to whatever is already in memory rather than replacing
            // it.
            this.pendingParams.addAll(params);
         } catch (Throwable e) {
            e.printStackTrace();
            this.preferences.edit().remove("key_useless_resource_params").apply();
         }
      }
   }

   // Removes and returns the resources whose opportunity flags match; drops the entry once it is empty.
   public final synchronized List<UselessResource> takeMatchingResources(UselessResourceManager.UselessParams params, int opportunity) {
       List<UselessResource> resources = params.mUselessResources;
       List<UselessResource> matched = new ArrayList<>();

       if (!ObjectUtils.isEmpty3(resources)) {
           Iterator<UselessResource> iterator = resources.iterator();

           while (iterator.hasNext()) {
               UselessResource resource = iterator.next();
               // Opportunity is a bit mask: a resource flagged 6 (bits 2 and 4) matches a request
               // of 2 or of 4, one flagged 1 matches neither; matches are removed from the entry's
               // own list in place.
               if ((resource.getOpportunity().intValue() & opportunity) != 0) {
                   matched.add(resource);
                   iterator.remove();
               }
           }
       }

       // Also true when the entry had no resources to begin with; removal goes through
       // UselessParams.equals, so it drops the entry with the same publish id.
       if (ObjectUtils.isEmpty3(resources)) {
           this.pendingParams.remove(params);
           this.executor.submit(() -> {
               synchronized (this) {
                   // The save runs later under the same lock as this method and serialises the
                   // list as it is then, not as it was when queued.
                   this.preferences.edit().putString("key_useless_resource_params", GsonProvider.GSON.toJson(this.pendingParams)).apply();
               }
           });
       }

       return matched;
   }

   /**
    * Returns the same list object as an Iterable for ResourceFlattener.
    */
   public static Iterable toIterable(List list) throws Exception {
      return list;
   }

   public void addParams(long publishId, List<UselessResource> resources) {
      // An empty list adds nothing and writes nothing; a new entry is appended even if one with
      // the same publish id already exists.
      if (!ObjectUtils.isEmpty3(resources)) {
         this.pendingParams.add(new UselessResourceManager.UselessParams(publishId, resources));
         this.executor.submit(() -> {
            synchronized (this) {
               this.preferences.edit().putString("key_useless_resource_params", GsonProvider.GSON.toJson(this.pendingParams)).apply();
            }
         });
      }
   }

   public void consumeResources(long publishId, int opportunity) {
      for (UselessResourceManager.UselessParams params : this.pendingParams) {
         // Only the first entry with this publish id is handled, because of the break below.
         if (params.mPublishId == publishId) {
            // takeMatchingResources runs when subscribed, so with subscribeOn the removal itself
            // happens on the IO scheduler; resources with an empty path or a missing file are
            // skipped, and errors are only printed.
            Observable.fromCallable(() -> takeMatchingResources(params, opportunity))
                  .flatMapIterable(ResourceFlattener.INSTANCE)
                  .filter(resource -> !TextUtils.isEmpty(((UselessResource) resource).getFilePath()))
                  .filter(resource -> new File(((UselessResource) resource).getFilePath()).exists())
                  .doOnNext(resource -> FileUtils.delete(new File(((UselessResource) resource).getFilePath())))
                  .subscribeOn(RxSchedulers.IoScheduler)
                  .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
            break;
         }
      }
   }

   /**
    * Serialised by Gson under the keys publishId and uselessResource.
    */
   public static class UselessParams {
      @SerializedName("publishId")
      public long mPublishId;
      @SerializedName("uselessResource")
      public List<UselessResource> mUselessResources;

      public UselessParams(long publishId, List<UselessResource> uselessResources) {
         this.mUselessResources = uselessResources;
         this.mPublishId = publishId;
      }

      /**
       * Equality and hash use only the publish id, so two entries for the same id are equal even
       * with different resource lists.
       */
      @Override
      public boolean equals(Object other) {
         if (other == this) {
            return true;
         } else if (!(other instanceof UselessResourceManager.UselessParams)) {
            return false;
         } else {
            return ((UselessResourceManager.UselessParams)other).mPublishId == this.mPublishId;
         }
      }

      @Override
      public int hashCode() {
         HashBuilder builder = HashBuilder.create();
         builder.add(this.mPublishId);
         return builder.build();
      }
   }
}

/*
 * Keeps one shared map from module API classes to the single object that serves each of them,
 * filled once in the static initializer when the class is first used. Most entries are built
 * directly with new. The rest go through putBuilt, which loads the implementation by name, so a
 * class that cannot be found just leaves that key absent. Callers either read moduleMap itself or
 * take a copy through getMap, and in both cases a key with no entry yields null from get.
 */
package com.xyz.library.module.weave;

import app.activity.check.init.InitModuleProvider;
import app.keepalive.ForegroundServiceModule;
import com.app.main.plugin.api.measurement.MeasurementHost;
import app.module.api.config.ConfigProvider;
import push.module.XPushModuleProvider;
import app.follow.intent.FollowIntentFactory;
import app.follow.FollowModuleImpl;
import app.intent.launcher.LauncherIntentFactory;
import app.share.intent2.ShareIntentFactory;
import com.app.main.plugin.api.login.LoginModule;
import app.login.LoginServiceImpl;
import app.share.platform3.SharePlatformModule;
import app.module.api.intent.IntentFactory;
import app.selectcountry.SelectCountryModule;
import com.app.main.plugin.api.notification.NotificationModule;
import app.im.ImModuleProvider;
import com.app.main.plugin.api.profile.ProfileModule;
import app.notice.ui.NoticeNavigator;
import app.atuser.AtUserIntentFactory;
import app.atuser2.AtUserModule;
import app.webview.data.WebViewIntentFactory;
import app.main.feature.webview.WebViewModule;
import app.publish.intent.PublishIntentFactory;
import app.yoda.web.YodaWebModule;
import app.module.api.search.SearchModuleApi;
import app.session.provider.SessionRouterProvider;
import app.intent.provider.IntentSupplier;
import app.tag.intent.PlaylistFactory;
import app.tag.FeedModuleImpl;
import media.model.MediaCropModule;
import app.talrolia.TalroLiaIntentProvider;
import app.tag.intent.TagIntentFactory;
import com.app.main.plugin.api.userprofile.UserProfileModule;
import com.app.main.plugin.api.edit.EditIntentProvider;
import com.app.main.plugin.api.move.MoveEditIntentProvider;

import app.settings.SettingModule;
import app.home.intent.HomeIntentFactory;
import com.app.main.plugin.api.publish.PublishModule;
import app.edit.intent.VideoIntentFactory;
import app.feed.callback.FeedViewFactory;
import app.feed.listener.DetailIntentFactory;
import app.module.api.record.RecordModuleApi;

import app.comment.viewmodel.CommentInjectModule;
import app.core.home.HomeModuleImpl;
import app.main.feature.shareintent.ShareIntentModuleImpl;
import app.profile.GuestProfileModule;
import app.share.ShareModule;

import java.util.HashMap;

/**
 * 管理所有的子模块导出类
 */
public final class ModuleRegistry {

    /**
     * Keyed by the API's Class object, so a second put under the same key would replace the first;
     * each key in the static block appears once.
     */
    public static final HashMap<Class<?>, Object>  moduleMap = new HashMap<>();
    /**
     * Returns a new HashMap holding the same entries, so adding or removing keys in the copy
     * leaves the registry alone, while the module objects themselves are shared with it.
     */
    public static HashMap<Class<?>, Object> getMap() { return new HashMap<>(moduleMap); }
    
    /**
     * Registers the implementation under its class name: one whose file is not in the build yet
     * (excluded-sources.txt) is left out, so its API answers as an unmounted module until it is.
     */
    private static void putBuilt(Class<?> moduleApi, String implementation) {
        // Class.forName also initializes the loaded class, and getDeclaredConstructor() demands a
        // no-argument constructor; a missing one, an inaccessible one or one that throws ends up
        // in the second catch.
        try {
            moduleMap.put(moduleApi, Class.forName(implementation).getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            // not built
        } catch (ReflectiveOperationException e) {
            // ClassNotFoundException is itself a ReflectiveOperationException, so it has to be
            // caught first. Any other reflective failure is rethrown here, and since putBuilt runs
            // from the static block, that aborts initialization of ModuleRegistry.
            throw new IllegalStateException("module " + implementation, e);
        }
    }

    static {
        // Entries built with new tie this class to their implementations at compile time, unlike
        // the putBuilt ones, which are looked up by name when the block runs.
        moduleMap.put(InitModuleProvider.class, new ForegroundServiceModule());
        // If location.geo.LocationModuleImpl cannot be found, no entry is stored and
        // moduleMap.get(MeasurementHost.class) returns null.
        putBuilt(MeasurementHost.class, "location.geo.LocationModuleImpl");
        moduleMap.put(ConfigProvider.class, new XPushModuleProvider());
        moduleMap.put(FollowIntentFactory.class, new FollowModuleImpl());
        putBuilt(LauncherIntentFactory.class, "app.core.favorite.FavoriteModuleImpl");
        moduleMap.put(ShareIntentFactory.class, new ShareIntentModuleImpl());
        moduleMap.put(LoginModule.class, new LoginServiceImpl());
        moduleMap.put(SharePlatformModule.class, new ShareModule());
        moduleMap.put(IntentFactory.class, new SelectCountryModule());
        moduleMap.put(NotificationModule.class, new ImModuleProvider());
        moduleMap.put(ProfileModule.class, new NoticeNavigator());
        moduleMap.put(AtUserIntentFactory.class, new AtUserModule());
        moduleMap.put(WebViewIntentFactory.class, new WebViewModule());
        moduleMap.put(PublishIntentFactory.class, new YodaWebModule());
        putBuilt(SearchModuleApi.class, "g.m.d.search.SearchNavigator");
        putBuilt(SessionRouterProvider.class, "app.init2.AppInitModule");
        putBuilt(IntentSupplier.class, "app.draft.DraftIntentModule");
        moduleMap.put(PlaylistFactory.class, new FeedModuleImpl());
        moduleMap.put(MediaCropModule.class, new TalroLiaIntentProvider());
        putBuilt(TagIntentFactory.class, "app.tag.TagModuleImpl");
        moduleMap.put(UserProfileModule.class, new GuestProfileModule());
        putBuilt(EditIntentProvider.class, "app.picedit.EditIntentModule");
        // Written out in full because the simple name IntentFactory already refers to the
        // app.module.api.intent type imported above; the two are distinct keys.
        moduleMap.put(app.share.intent.IntentFactory.class, new SettingModule());
        moduleMap.put(HomeIntentFactory.class, new HomeModuleImpl());
        putBuilt(PublishModule.class, "app.publish.PublishModuleImpl");
        putBuilt(VideoIntentFactory.class, "video.clip.route.ClipRouterImpl");
        moduleMap.put(FeedViewFactory.class, new CommentInjectModule());
        putBuilt(DetailIntentFactory.class, "app.detail.photo.PhotoDetailIntentFactory");
        putBuilt(RecordModuleApi.class, "app.main.core.record.RecordModuleImpl");
        putBuilt(MoveEditIntentProvider.class, "com.dalrario.kwik.moveedit.MoveEditModuleBridgeImpl");
    }
}

package com.xyz.library.module.weave;

import app.activity.check.init.InitModuleProvider;
import app.keepalive.ForegroundServiceModule;
import com.app.main.plugin.api.measurement.MeasurementHost;
import location.geo.LocationModuleImpl;
import app.module.api.config.ConfigProvider;
import push.module.XPushModuleProvider;
import app.follow.intent.FollowIntentFactory;
import app.follow.FollowModuleImpl;
import app.intent.launcher.LauncherIntentFactory;
import app.core.favorite.FavoriteModuleImpl;
import app.share.intent2.ShareIntentFactory;
import app.main.feature.shareintent.ShareIntentModuleImpl;
import com.app.main.plugin.api.login.LoginModule;
import app.login.LoginServiceImpl;
import app.share.platform3.SharePlatformModule;
import app.share.ShareModule;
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
import g.m.d.search.SearchNavigator;
import app.session.provider.SessionRouterProvider;
import app.init2.AppInitModule;
import app.intent.provider.IntentSupplier;
import app.draft.DraftIntentModule;
import app.tag.intent.PlaylistFactory;
import app.tag.FeedModuleImpl;
import media.model.MediaCropModule;
import app.talrolia.TalroLiaIntentProvider;
import app.tag.intent.TagIntentFactory;
import app.tag.TagModuleImpl;
import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.profile.GuestProfileModule;
import com.app.main.plugin.api.edit.EditIntentProvider;
import app.picedit.EditIntentModule;

import app.settings.SettingModule;
import app.home.intent.HomeIntentFactory;
import app.core.home.HomeModuleImpl;
import com.app.main.plugin.api.publish.LocationModule;
import app.publish.PublishModuleImpl;
import app.edit.intent.VideoIntentFactory;
import video.clip.route.ClipRouterImpl;
import app.feed.callback.FeedViewFactory;
import app.comment.viewmodel.CommentInjectModule;
import app.feed.listener.DetailIntentFactory;
import app.detail.photo.PhotoDetailIntentFactory;
import app.module.api.record.RecordModuleApi;
import app.main.core.record.RecordModuleImpl;

import java.util.HashMap;

/**
 * 管理所有的子模块导出类
 */
public final class ModuleRegistry {

    /**
     * One shared instance per key, all created when this class is first initialized. A key that
     * was never put yields null from get, so callers must handle a missing module.
     */
    public static final HashMap<Class<?>, Object>  moduleMap = new HashMap<>();
    /**
     * This returns a shallow copy, so adding or removing entries in it leaves moduleMap unchanged.
     * The module instances themselves are still the shared ones.
     */
    public static HashMap<Class<?>, Object> getMap() { return new HashMap<>(moduleMap); }
    
    static {
        // Each key class appears once in this block. A second put with the same key would silently
        // replace the earlier instance.
        moduleMap.put(InitModuleProvider.class, new ForegroundServiceModule());
        moduleMap.put(MeasurementHost.class, new LocationModuleImpl());
        moduleMap.put(ConfigProvider.class, new XPushModuleProvider());
        moduleMap.put(FollowIntentFactory.class, new FollowModuleImpl());
        moduleMap.put(LauncherIntentFactory.class, new FavoriteModuleImpl());
        moduleMap.put(ShareIntentFactory.class, new ShareIntentModuleImpl());
        moduleMap.put(LoginModule.class, new LoginServiceImpl());
        moduleMap.put(SharePlatformModule.class, new ShareModule());
        moduleMap.put(IntentFactory.class, new SelectCountryModule());
        moduleMap.put(NotificationModule.class, new ImModuleProvider());
        moduleMap.put(ProfileModule.class, new NoticeNavigator());
        moduleMap.put(AtUserIntentFactory.class, new AtUserModule());
        moduleMap.put(WebViewIntentFactory.class, new WebViewModule());
        moduleMap.put(PublishIntentFactory.class, new YodaWebModule());
        moduleMap.put(SearchModuleApi.class, new SearchNavigator());
        moduleMap.put(SessionRouterProvider.class, new AppInitModule());
        moduleMap.put(IntentSupplier.class, new DraftIntentModule());
        moduleMap.put(PlaylistFactory.class, new FeedModuleImpl());
        moduleMap.put(MediaCropModule.class, new TalroLiaIntentProvider());
        moduleMap.put(TagIntentFactory.class, new TagModuleImpl());
        moduleMap.put(UserProfileModule.class, new GuestProfileModule());
        moduleMap.put(EditIntentProvider.class, new EditIntentModule());
        moduleMap.put(app.share.intent.IntentFactory.class, new SettingModule());
        moduleMap.put(HomeIntentFactory.class, new HomeModuleImpl());
        moduleMap.put(LocationModule.class, new PublishModuleImpl());
        moduleMap.put(VideoIntentFactory.class, new ClipRouterImpl());
        moduleMap.put(FeedViewFactory.class, new CommentInjectModule());
        moduleMap.put(DetailIntentFactory.class, new PhotoDetailIntentFactory());
        moduleMap.put(RecordModuleApi.class, new RecordModuleImpl());
    }
}

package app.share.urirouter;

import android.net.Uri;

import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;

import app.deeplink.handlers.ElreRixTagHandler;
import app.deeplink.handlers.FeedPageHandler;
import app.deeplink.handlers.FeedbackHandler;
import app.deeplink.handlers.FinalInterceptor;
import app.deeplink.handlers.FollowHandler;
import app.core.main.transfer.urirouter.handlers.ContactHandler;
import app.core.main.transfer.urirouter.handlers.EffectHandler;
import app.core.main.transfer.urirouter.handlers.HomeHandler;
import app.deeplink.handlers.ImageShareHandler;
import app.core.main.transfer.urirouter.handlers.LiveHandler;
import app.core.main.transfer.urirouter.handlers.MessageHandler;
import app.core.main.transfer.urirouter.handlers.MusicHandler;
import app.deeplink.handlers.NotificationsHandler;
import app.core.main.transfer.urirouter.handlers.PhotoHandler;
import app.deeplink.handlers.ProfileHandler;
import app.deeplink.handlers.ProfileSettingHandler;
import app.deeplink.handlers.RecordHandler;
import app.deeplink.handlers.SearchHandler;
import app.core.main.transfer.urirouter.handlers.StickerHandler;
import app.deeplink.handlers.TopicHandler;
import app.deeplink.handlers.VideoShareHandler;
import app.deeplink.handlers.WebViewHandler;
import app.deeplink.handlers.WorkHandler;
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor;
import app.core.main.transfer.urirouter.handlers.interceptors.InterceptorChain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes the activity's incoming uri through the chain of interceptors.
 */
public final class UriRouter {
    @androidx.annotation.NonNull
    public final UriRouterActivity activity;

    public UriRouter(@androidx.annotation.NonNull UriRouterActivity activity) {
        this.activity = activity;
    }

    /**
     * A fresh list of new handler instances is built on every call to route.
     */
    public void route() {
        // The list goes to the chain in this exact order, starting at index 0.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new HomeHandler());
        interceptors.add(new FeedPageHandler());
        interceptors.add(new FollowHandler());
        interceptors.add(new NotificationsHandler());
        interceptors.add(new MusicHandler());
        interceptors.add(new StickerHandler());
        interceptors.add(new EffectHandler());
        interceptors.add(new ContactHandler());
        interceptors.add(new PhotoHandler());
        // In the shown handlers, proceed passes the uri on and abort ends routing. So an image
        // share reaches ImageShareHandler only if VideoShareHandler and every earlier entry called
        // proceed.
        interceptors.add(new VideoShareHandler());
        interceptors.add(new ImageShareHandler());
        interceptors.add(new ProfileSettingHandler());
        interceptors.add(new ProfileHandler());
        interceptors.add(new TopicHandler());
        interceptors.add(new LiveHandler());
        interceptors.add(new MessageHandler());
        interceptors.add(new ElreRixTagHandler());
        interceptors.add(new WorkHandler());
        interceptors.add(new SearchHandler());
        interceptors.add(new RecordHandler());
        interceptors.add(new WebViewHandler());
        interceptors.add(new FeedbackHandler());
        interceptors.add(new FinalInterceptor());

        // Never null: an intent without data is routed with Uri.EMPTY.
        Uri uri = getIntentUri();
        Interceptor.Chain chain = new InterceptorChain(activity, interceptors, uri, 0);
        try {
            // An IOException from any interceptor, such as ImageShareHandler.intercept, is printed
            // and swallowed, so route always returns normally.
            chain.proceed(activity, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @androidx.annotation.NonNull
    public final Uri getIntentUri() {
        // Share intents that carry their media in EXTRA_STREAM rather than in the data still
        // route, with Uri.EMPTY.
        Uri uri = activity.getIntent().getData();
        return uri == null ? Uri.EMPTY : uri;
    }
}

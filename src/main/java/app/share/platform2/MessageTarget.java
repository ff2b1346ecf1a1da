/*
 * Sends a feed, profile or tag to chosen friends as in-app private messages. Feed and profile
 * shares make sure the viewer is logged in, then open a friend picker whose result drives
 * sendMessages. sendMessages sends one content message per friend, plus an optional text message.
 * Each content message reports success or failure to the ShareCallback with a map naming the
 * recipient. Image, link and video shares do nothing.
 */
package app.share.platform2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.AtUserResult;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;
import com.dalrario.kwik.module.impl.message.msgtype.ProfileMsg;
import com.dalrario.kwik.module.impl.message.msgtype.TagMsg;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.imsdk.msg.TextMsg;
import com.xyz.library.inject.module.ModuleManager;

import app.common.ui.ResourceUtils;
import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;
import app.activity.callback.SimpleResultCallback;
import app.user.util.UserPropertiesKt;
import app.base.main.feed.util.FeedUtils;
import app.atuser.AtUserIntentFactory;
import com.app.main.plugin.api.login.LoginModule;
import app.feed.data.TextTriple;
import share.callback.ShareTarget;
import share.platform.handler.ShareHandler;
import app.util2.NetworkUtils;
import app.util2.ObjectUtils;
import app.core.im.ConversationCallback;
import app.core.im.IMSDK;
import app.core.im.task.Message2;
import app.core.im.upload.UploadTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageTarget extends ShareHandler {
    public MessageTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public void shareImage(SharePayload shareContent, ShareCallback callback) {

    }

    @Override
    public void shareLink(SharePayload shareContent, ShareCallback callback) {

    }

    @Override
    public void shareFeed(SharePayload shareContent, ShareCallback callback) {
        // Feed and profile shares differ only in the login source tag given to the login module.
        shareWithLoginCheck(shareContent, callback, "FEED_DETAIL_SHARE_TO_FRIEND");
    }

    @Override
    public void shareVideo(SharePayload shareContent, ShareCallback callback) {

    }

    @Override
    public void shareProfile(SharePayload shareContent, ShareCallback callback) {
        shareWithLoginCheck(shareContent, callback, "PROFILE_SHARE_TO_FRIEND");
    }

    /**
     * A logged-out viewer sees a login screen with a localized prompt. An OK result opens the
     * picker only if the viewer is now really logged in, and a failed login reports a cancel with
     * an empty map. A logged-in viewer goes straight to the picker.
     */
    public final void shareWithLoginCheck(final SharePayload shareContent,
                                          final ShareCallback callback,
                                          String loginFrom) {
        if (!Me.getInstance().isLoggedIn()) {
            String scenario = ResourceUtils.getString3(R.string.login_to_send_message);
            ModuleManager.getModule(LoginModule.class).login(host, loginFrom, scenario, new SimpleResultCallback() {
                @Override
                public void onActivityResultOk(Intent data) {
                    if (Me.getInstance().isLoggedIn()) {
                        selectAtUsers(shareContent, callback);
                    }
                }

                @Override
                public void onActivityResultFailed(Intent data) {
                    super.onActivityResultFailed(data);
                    if (callback != null) {
                        callback.onCancel(MessageTarget.this, Collections.<String, Object>emptyMap());
                    }
                }
            });
        } else {
            selectAtUsers(shareContent, callback);
        }
    }

    /**
     * The result seeds the picker keyword. It is a feed's thumbnail URL, a user's avatar URL or
     * the third field of a TextTriple, and "" for any other extra, null included.
     */
    public final String getContentId(SharePayload shareContent) {
        String contentId = "";
        Object extra = shareContent.extra;
        if (extra instanceof Feed) {
            contentId = FeedUtils.getThumbnailUrl((Feed) extra);
        } else if (extra instanceof User) {
            contentId = UserPropertiesKt.getAvatarUrl((User) extra);
        } else if (extra instanceof TextTriple) {
            contentId = ((TextTriple) extra).third;
        }
        return contentId;
    }

    /**
     * Both success and failure reports carry this map. It holds one key, share_to_user, taken from
     * getTargetId().
     */
    public final Map<String, Object> buildResultMap(Message2 msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("share_to_user", msg.getTargetId());
        return result;
    }

    /**
     * The picker runs as a result activity on the host. Only an OK result with a non-empty friend
     * list goes on to sending.
     */
    public final void selectAtUsers(final SharePayload shareContent, final ShareCallback callback) {

        AtUserParams params = new AtUserParams(1);
        params.mKeyword = getContentId(shareContent);
        Intent intent = ModuleManager.getModule(AtUserIntentFactory.class).createAtUserIntent(host, params);
        host.startResultActivity(intent, 0, new ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // The returned AtUserResult holds the chosen friends in items and any extra text
                // in cursor.
                AtUserResult result = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
                List<AtUserInfo> friends = result.items;
                String atText = result.cursor;
                if (ObjectUtils.isEmpty3(friends)) return;
                sendMessages(shareContent, callback, friends, atText);
                // The result listener removes itself only after messages have been sent, so a
                // cancelled or empty pick leaves it registered.
                host.removeResultListener(this);
            }
        });
    }

    /**
     * The type of shareContent.extra chooses the message: Feed makes FeedMsg, User makes
     * ProfileMsg and TextTriple makes TagMsg. Any other type sends nothing. Example: three friends
     * and atText "hi" give three content messages and three text messages, but only the three
     * content sends report to the callback, so the callback may fire three times.
     */
    public final void sendMessages(SharePayload shareContent, ShareCallback callback, List<AtUserInfo> friends, String atText) {
        Object extra = shareContent.extra;
        if (extra instanceof Feed) {
            Feed feed = (Feed) extra;
            for (AtUserInfo user : friends) {
                FeedMsg msg = new FeedMsg(0, UserPropertiesKt.getUserId(user.mUser), feed);
                sendMessage(msg, callback);
                if (!TextUtils.isEmpty(atText))
                    sendMessage(new TextMsg(0, UserPropertiesKt.getUserId(user.mUser), atText), null);
            }
        } else if (extra instanceof User) {
            User user = (User) extra;
            for (AtUserInfo f : friends) {
                ProfileMsg msg = new ProfileMsg(0, UserPropertiesKt.getUserId(f.mUser), user);
                sendMessage(msg, callback);
                if (!TextUtils.isEmpty(atText))
                    sendMessage(new TextMsg(0, UserPropertiesKt.getUserId(f.mUser), atText), null);
            }
        } else if (extra instanceof TextTriple) {
            TextTriple textTriple = (TextTriple) extra;
            for (AtUserInfo f : friends) {
                TagMsg msg = new TagMsg(0, UserPropertiesKt.getUserId(f.mUser), textTriple);
                sendMessage(msg, callback);
                if (!TextUtils.isEmpty(atText))
                    sendMessage(new TextMsg(0, UserPropertiesKt.getUserId(f.mUser), atText), null);
            }
        }
    }

    /**
     * Sends through the default IM SDK instance. Progress updates are ignored.
     */
    public final void sendMessage(final Message2 message, final ShareCallback callback) {
        IMSDK.getDefaultInstance().sendMessage(message, new ConversationCallback() {
            @Override
            public void onProgress(UploadTask task, float progress) {

            }

            @Override
            public void onSuccess(Message2 sentMsg) {
                if (callback != null) {
                    callback.onSuccess(MessageTarget.this, buildResultMap(sentMsg));
                }
            }

            @Override
            public void onFailure(Message2 failedMsg, int code, String reason) {
                // The network toast is shown only when the device is offline. The error callback
                // fires either way, with the SDK's reason wrapped in a Throwable.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.error(com.dalrario.kwik.share.R.string.network_unavailable);
                }
                if (callback != null) callback.onError(new Throwable(reason), buildResultMap(failedMsg));
            }
        });
    }

    @Override
    public void configure(ShareTarget.ShareItemBuilder share2Builder) {
        share2Builder.setUrl("kwai_im");
        share2Builder.setType(com.dalrario.kwik.share.R.id.platform_id_kwai_im);
        share2Builder.setTitle("Private Message");
    }
}

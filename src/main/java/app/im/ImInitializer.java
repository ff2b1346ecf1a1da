/*
 * Starts the instant messaging client when the application is created. It configures the IM SDK
 * and the link's fallback server info, registers a factory that turns message type codes into
 * message classes, and installs listeners for loaded messages and added conversations. It then
 * logs in if a user is signed in. When the link asks for credentials, it refreshes the tokens over
 * the network, saves them on Me and passes them back as LoginInfo. Later lifecycle callbacks
 * switch the SDK's foreground flag, reconnect after login and stop the SDK after logout.
 */
package app.im;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dalrario.kwik.model.response.RefreshTokenResponse;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;
import com.dalrario.kwik.module.impl.message.msgtype.LinkMsg;
import com.dalrario.kwik.module.impl.message.msgtype.ProfileMsg;
import com.dalrario.kwik.module.impl.message.msgtype.TagMsg;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;

import app.account.session.SessionStore;
import app.core.badge.BadgeInfo;
import app.core.badge.BadgeManager;
import app.callback.MessageProperties;
import app.chat.util.UriCache;
import app.common.ui.AppContext;
import app.core.AppDirs;
import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.core.im.Conversation;
import app.core.im.ConversationAction;
import app.core.im.ConversationChangeListener;
import app.core.im.ConversationFactory;
import app.core.im.ConversationLoader;
import app.core.im.IMSDK;
import app.core.im.KwaiIMConfig;
import app.core.im.ListenerUtilsKt;
import app.core.im.LoginInfo;
import app.core.im.ResultCallback;
import app.core.im.TransferListener;
import app.core.im.resource.ResourceLoader;
import app.core.im.task.Message2;
import app.core.im.task.PlaceholderMessage;
import app.core.im.upload.UploadTask;
import app.main.feature.message.event.ConversationBatch;
import app.im.kit.NotificationHelper;
import user.cache.UserInfoCache;
import app.init.InitModule;
import app.net.retrofit.NetworkServices;
import app.network.rx.ResponseMapper;

import client.codec.ByteEncoder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class ImInitializer extends InitModule {

    /**
     * Port list passed to the link's default server info in initKwaiLink. The array is public and
     * can be changed by anyone who reads it.
     */
    public static final int[] ports = new int[] {80, 443, 14000};

    /**
     * Initializes the default IMSDK instance with a config that uses no retries and a one-second
     * timeout. It then registers a backup host, a backup IP and the ports with the link's IP
     * manager.
     */
    private void initKwaiLink(Application application) {
        KwaiIMConfig.Builder builder = KwaiIMConfig.builder();
        builder.setSupportedMsts(1, 2, 3, 4);
        builder.setLogDir(getLogDir().getAbsolutePath());
        builder.setFileSavePath(AppDirs.getImFileDir().getAbsolutePath());
        builder.setRetryCount(0);
        builder.setTimeoutSeconds(1);
        builder.setTokenSupplier(() -> "");
        KwaiIMConfig config = builder.build();
        IMSDK.getDefaultInstance().init(application, config);

        // setup im dns
        KwaiLinkDefaultServerInfo serverInfo = new KwaiLinkDefaultServerInfo();
        serverInfo.addDefaultBackupIp("203.0.113.10");
        serverInfo.setDefaultBackupHost("im-backup.service.example");
        serverInfo.setPortArray(ports);
        KwaiLinkIpInfoManager.getInstance().setKwaiLinkDefaultServerInfo(serverInfo);
    }

    /**
     * Debug builds write to the shared IM log directory from AppDirs. Other builds use a private
     * app directory named .im_log, which Context.getDir creates if it is missing and stores under
     * an app_ prefix.
     */
    private File getLogDir() {
        ConfigModuleManager configManager = ConfigModuleManager.getInstance();
        boolean isDebug =  configManager.isDebug();
        if (isDebug) {
            return AppDirs.getImLogDir();
        } else {
            return AppContext.getApplication().getDir(".im_log", Context.MODE_PRIVATE);
        }
    }

    /**
     * Does nothing unless Me reports a logged-in user; onLoginFinished calls it again later.
     * Otherwise it marks the SDK as in the foreground and logs in with the user id, service token,
     * device sid and base64 security token from Me.
     */
    private void connectIm() {
        if (Me.getInstance().isLoggedIn()) {
            IMSDK.getDefaultInstance().setForeground(true);
            String log = "connect: "
                    + "  id: " + Me.getInstance().getUserId()
                    + "  service-token: " + Me.getInstance().getServiceToken()
                    + "  sid: " + DeviceInfo.getSid()
                    + "  security-64: " + Me.getInstance().getTokenSecurityBase64();
            // onCallback is where the link asks for credentials: it refreshes the tokens and
            // answers through action.visit on both the success and the failure path.
            IMSDK.getDefaultInstance().login(Me.getInstance().getUserId(), Me.getInstance().getServiceToken(), DeviceInfo.getSid(), Me.getInstance().getTokenSecurityBase64(),new TransferListener() {
                @Override
                public void onCallback(@NonNull ConversationAction action) {
                    // The refresh request sends the stored refresh token and sid; ResponseMapper
                    // turns the response into the RefreshTokenResponse body.
                    NetworkServices.getApiService()
                            .refreshToken(Me.getInstance().getRefreshToken(), Me.getInstance().getSid())
                            .map(new ResponseMapper<>())
                            .subscribe(response -> {
                                // Tokens are saved before visit, so Me already holds the new
                                // values when the link goes on with its login.
                                saveTokens(response);

                                // The link receives the security token in its re-encoded form (see
                                // toLoginInfo), not the raw hex from the response.
                                action.visit(toLoginInfo(response));

                                // The session store is cleared only when the refresh succeeds.
                                SessionStore.INSTANCE.clearSession();
                            },
                                    new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed refresh still hands the link the tokens Me holds, so
                                // its login goes on (and its own re-login count with it).
                                action.visit(new LoginInfo(Me.getInstance().getTokenSecurityBase64(), Me.getInstance().getServiceToken(), Me.getInstance().getUserId()));
                            }
                        });
                }

                @Override
                public void onProgress(int state) {
                    final String message = "onStateChange: " + state;

                    // Only state 0 refreshes the cached user info.
                    if (state == 0) {
                        UserInfoCache.getInstance().refreshUsers();
                    }
                }

                // Start, finish, cancel and retry are forwarded to the shared dispatch helpers
                // with this listener. onRetry passes its code on as a progress value.
                @Override
                public void onStart() {
                    ListenerUtilsKt.dispatchStart(this);
                }

                @Override
                public void onFinish() {
                    ListenerUtilsKt.dispatchFinish(this);
                }

                @Override
                public void onCancel() {
                    ListenerUtilsKt.dispatchCancel(this);
                }

                @Override
                public void onRetry(int code) {
                    ListenerUtilsKt.dispatchProgress(this, code);
                }

            });
        }
    }

    /**
     * Builds a message object from each type code: 1100 gives FeedMsg, 1101 ProfileMsg, 1102
     * TagMsg and 1103 LinkMsg. Any other code, such as 1, gives a PlaceholderMessage, so create
     * never returns null.
     */
    private void registerMessageFactory() {
        IMSDK.getDefaultInstance().addInitialization(new ConversationFactory() {
            @NonNull
            @Override
            public Message2 create(MessageProperties properties, int type) {
                if (type == 1100) {
                    return new FeedMsg(properties);
                } else if (type == 1101) {
                    return new ProfileMsg(properties);
                } else if (type == 1102) {
                    return new TagMsg(properties);
                } else if (type == 1103) {
                    return new LinkMsg(properties);
                } else {
                    return new PlaceholderMessage(properties);
                }
            }
        });
    }

    /**
     * For each loaded batch, link resources are prefetched first, then the batch is posted on the
     * event bus, then a notification is shown. An added conversation triggers an unread-count
     * refresh; a removed one triggers nothing.
     */
    private void registerListeners() {
        IMSDK.getDefaultInstance().setEventListener(new ConversationLoader() {
            @Override
            public void onLoaded(int type, @NonNull List<Message2> messageList) {
                prefetchLinkMessages(messageList);

                dispatchNewMessages(type, messageList);

                NotificationHelper.showNotification(type, messageList);
            }
        });

        IMSDK.getDefaultInstance().setStatusListener(new ConversationChangeListener() {
            @Override
            public void onAdd(int type, List<Conversation> list) {
                refreshUnreadCount();
            }

            @Override
            public void onRemove(int type, List<Conversation> list) {

            }
        });
    }

    /**
     * Asks the SDK for the unread count with argument 0 and sends the result to BadgeManager as
     * BadgeInfo(99, count). On error the badge is left as it was.
     */
    private void refreshUnreadCount() {
        IMSDK.getDefaultInstance().getUnreadCount(0, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer t) {
                final String message = "getAllUnreadCount: success -  "
                    + " " + t;

                BadgeManager.getInstance().update(new BadgeInfo(99, t));
            }

            @Override
            public void onError(int errorCode, String reason) {
            }
        });
    }

    /**
     * Every batch is posted on the default EventBus as a ConversationBatch. Only batches of type 1
     * also trigger an unread-count refresh.
     */
    private void dispatchNewMessages(int type, @NonNull List<Message2> list) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ConversationBatch(list, type));
        final String message = "NewMessageUpdate: "
            + "type -- " + type + "   size -- " + list.size();

        if (type == 1) {
            refreshUnreadCount();
        }
    }

    private void prefetchLinkMessages(List<Message2> messageList) {
        for (Message2 message : messageList) {
            // The cache check comes first, so a message that is already resolved skips both the
            // type check and the load.
            if (UriCache.getInstance().getUri(message) != null) {
                continue;
            }

            if (!(message instanceof UploadTask)) {
                continue;
            }

            UploadTask uploadTask = (UploadTask) message;
            if (uploadTask.getUri().startsWith("ks://")) {
                ResourceLoader.getInstance().load("", message, uploadTask.getUri(), false, true, new ResourceLoader.Callback() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                    }
                });
            }
        }
    }

    /**
     * Copies the refreshed service token, refresh token, security token and sid onto Me, then
     * commits them together. The refresh success path calls this before building LoginInfo.
     */
    public void saveTokens(RefreshTokenResponse response) {
        Me currentUser = Me.getInstance();
        currentUser.setServiceToken(response.mServiceToken);
        currentUser.setRefreshToken(response.mRefreshToken);
        currentUser.setTokenSecurity(response.mTokenSecurity);
        currentUser.setSid(response.mSid);
        currentUser.commitEdits();
    }

    /**
     * The factory and the listeners are registered before connectIm logs in, so messages that
     * arrive right after login already find them.
     */
    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        initKwaiLink(application);
        registerMessageFactory();
        registerListeners();
        connectIm();
    }

    /**
     * Keeps the SDK's foreground flag in step with the app; onForeground sets it back to true.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        IMSDK.getDefaultInstance().setForeground(false);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        IMSDK.getDefaultInstance().setForeground(true);
    }

    @Override
    public void onLoginFinished() {
        super.onLoginFinished();

        // Reconnect when logged in.
        connectIm();
    }

    @Override
    public void onLogoutFinished() {
        super.onLogoutFinished();

        // The SDK stop is handed to post instead of running inside the logout callback.
        post(() -> IMSDK.getDefaultInstance().stop());
    }

    /**
     * Decodes the hex security token to bytes and re-encodes them with ByteEncoder. If anything
     * throws, such as Hex rejecting input of odd length or with non-hex characters, the raw
     * security token is used instead. In both cases the user id comes from Me, not from the
     * response.
     */
    private LoginInfo toLoginInfo(RefreshTokenResponse response) {
        try {
            byte[] securityKey = org.apache.commons.codec.binary.Hex.decodeHex(response.mTokenSecurity.toCharArray());
            String token = ByteEncoder.getInstance().encode(securityKey);
            String log = "getLoginInfo:   token: " + token
                    + "  app.api_st: " + response.mServiceToken
                    + "  sid: " + response.mSid;
            return new LoginInfo(token, response.mServiceToken, Me.getInstance().getUserId());
        } catch (Exception e) {
            return new LoginInfo(response.mTokenSecurity, response.mServiceToken, Me.getInstance().getUserId());
        }
    }

}

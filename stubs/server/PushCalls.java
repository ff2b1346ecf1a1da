/*
 * Stand-in for the app's server (no such server can be had): the push server's calls. A user's
 * push pull (the user named by the X-Push-User-Id header, as the push library sends it) hands out
 * a push for each of the user's notices that no pull has handed out yet; its tap opens the app's
 * notices page. The feedback log (what became of each push) is written to the server's log. The
 * push limits (how many a day, how far apart, the quiet hours, ...) are config.json's "push".
 */
package server;

import app.push.config.response.ConfigResponse;
import app.push.network.response.FeedbackResponse;
import app.push.pull.response.PullResponse;

import com.xyz.library.push.core.config.service.bean.XPushConfigBean;
import com.xyz.library.push.core.constants.XPushChannel;
import com.xyz.library.push.core.model.bean.XPushMessage;
import com.xyz.library.push.core.pull.service.bean.XPushListData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PushCalls {
    /** Where a notice's push leads: the app's notices page. */
    static final String NOTICES_URI = "ks://notifications";

    private PushCalls() {
    }

    public static void register(Server server) {
        server.on("push/pull/list", PushCalls::pull);
        server.on("push/feedback/log", PushCalls::feedback);
        server.on("push/pull/config", r -> {
            ConfigResponse reply = new ConfigResponse();
            reply.setResult(1);
            reply.setData(ConfigCalls.section(r, "push", XPushConfigBean.class));
            return reply;
        });
    }

    static PullResponse pull(Request r) {
        String userId = r.headers.getFirst("X-Push-User-Id");
        List<XPushMessage> messages = new ArrayList<>();
        for (Store.Notice n : r.store.notices) {
            if (!n.pushed && n.userId != null && n.userId.equals(userId)) {
                n.pushed = true;
                Store.User from = r.store.user(n.fromId);
                messages.add(new XPushMessage(Long.parseLong(n.id), from == null ? n.kind : from.name, null,
                        NoticeCalls.describe(r.store, n), null, null, null, null, NOTICES_URI, 0, true, false,
                        null, n.time, 0, 0, null, Long.parseLong(userId), 0, n.kind, 1, XPushChannel.UNKNOWN, false));
            }
        }
        PullResponse reply = new PullResponse();
        reply.setResult(1);
        reply.setData(new XPushListData(messages));
        return reply;
    }

    /** messages, action, reason (a JSON body). */
    static FeedbackResponse feedback(Request r) {
        Server.log("push feedback: " + new String(r.body, StandardCharsets.UTF_8));
        FeedbackResponse reply = new FeedbackResponse();
        reply.setResult(1);
        return reply;
    }
}

/*
 * RouterComponent that answers a SecurityRequest by sending its trimmed payload, as a string, to
 * the engine's router under command 10405. The call also passes the app key and context from the
 * SecurityMatrix config and the request's extra and tag. A non-empty reply is stored as the
 * request's result in UTF-8 and handle returns true. An empty payload or an empty reply returns
 * false. KSException and encoding failures are rethrown as KSException(613).
 */
package com.kuaishou.android.security.router;

import com.kuaishou.android.security.kfree.component.SecurityRequest;
import com.kuaishou.android.security.kfree.component.api.RouterComponent;
import com.kuaishou.android.security.kfree.engine.SecurityEngine;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.matrix.SecurityMatrix;

import java.io.UnsupportedEncodingException;

public class RouterDelegate implements RouterComponent {
    public SecurityEngine router = null;

    public RouterDelegate(SecurityEngine engine) {
        init(engine, new Object[0]);
    }

    @Override
    public int init(SecurityEngine engine, Object[] args) {
        this.router = engine;
        return 0;
    }

    @Override
    public boolean handle(SecurityRequest request, String key) throws KSException {
        byte[] data = null;
        try {
            if(request != null && request.getPayload() != null && request.getPayload().length != 0) {
                // The bytes are decoded and re-encoded with the platform default charset, so
                // leading and trailing whitespace is removed before dispatch.
                data = (new String(request.getPayload())).trim().getBytes();
            } else {
                return false;
            }
            String str = new String(data);

            // The reply is cast to String, so a non-String result from dispatch throws
            // ClassCastException, which neither catch block handles.
            String rtnString = (String) this.router.getRouter().dispatch(10405, new String[]{str}, SecurityMatrix.getInstance().getConfig().appkey(), Integer.valueOf(-1), Boolean.valueOf(false), SecurityMatrix.getInstance().getConfig().context(), null, request.getExtra(), request.getTag());

            if (rtnString == null || rtnString.length() == 0) {
                return false;
            }

            data = rtnString.getBytes("UTF-8");
            if (data != null)
                request.setResult(data);
            else
                return false;
            return true;
        } catch (KSException e) {
            e.printStackTrace();
            throw new KSException(613);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new KSException(613);
        }
    }
}

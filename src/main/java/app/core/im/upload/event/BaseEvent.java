package app.core.im.upload.event;

/**
 * An IM event posted on the EventBus. subBiz names the sub-business (account) it belongs to, so a
 * subscriber of one account can skip the others' events; the main business has the empty name.
 */
public class BaseEvent {
    private String subBiz = "";

    public String getSubBiz() {
        return subBiz;
    }

    public void setSubBiz(String subBiz) {
        this.subBiz = subBiz == null ? "" : subBiz;
    }
}

package lib.shared.logger.common;

/**
 * The product and device the logs come from; written at the head of each log session.
 */
public final class ClientInfo {
    private static final ClientInfo INSTANCE = new ClientInfo();

    private volatile String productName = "";
    private volatile String deviceModel = "";

    public static ClientInfo getInstance() {
        return INSTANCE;
    }

    public void setInfo(String productName, String deviceModel) {
        this.productName = productName == null ? "" : productName;
        this.deviceModel = deviceModel == null ? "" : deviceModel;
    }

    @Override
    public String toString() {
        return "product: " + productName + ", device: " + deviceModel;
    }
}

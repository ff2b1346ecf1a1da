package app.main.core.web.jsbridge.model;

/** A successful answer with nothing more to say. */
public class JsSuccessResponse extends JsResponse {
  public JsSuccessResponse() {
    super(1, (String) null);
  }
}

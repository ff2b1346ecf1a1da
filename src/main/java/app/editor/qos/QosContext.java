package app.editor.qos;

import java.util.Map;

/**
 * Where a preview player's QoS reports come from: the page that opened it and the extra
 * parameters (source, sub_source, media_type) that PassThroughLogger.createClickEvent fills in.
 * EditorPreviewPlayer hands it on with each upload.
 */
public class QosContext {
    public String pageName;
    public Map<String, String> extraParams;
}

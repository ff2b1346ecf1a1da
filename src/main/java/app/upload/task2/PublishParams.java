/*
 * Holds what a publish needs (description, tags, size, pass-through params, editor project, an
 * extra-info listener, title) as public mutable fields. PublishParamsBuilder fills a single
 * instance through chained setters and build() hands back that same instance.
 */
package app.upload.task2;

import app.editor.FilterChainListener;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布期间所需的相关参数
 */
public class PublishParams {
    /**
     * 描述
     */
    public String description;

    /**
     * 标签
     */
    public final List<String> tags = new ArrayList<>();

    /**
     * 宽
     */
    public int width;

    /**
     * 高
     */
    public int height;

    /**
     * 用于透传参数
     */
    public PassThroughParams passThroughParams;

    /**
     * EditorSDK2 相关配置的工程文件
     */
    public EditorSdk2.VideoEditorProject editorProject;

    public FilterChainListener extraInfo;

    /**
     * 标题
     */
    public String title;

    public static final class PublishParamsBuilder {
        /**
         * The one instance every setter writes into. build() returns it without copying, so
         * setters called on the builder after build() still change the object already handed out.
         */
        public final PublishParams params = new PublishParams();

        public PublishParamsBuilder() {
        }

        public PublishParams build() {
            return params;
        }

        public PublishParamsBuilder setDescription(String description) {
            params.description = description;
            return this;
        }

        public PublishParamsBuilder setExtraInfo(FilterChainListener extraInfo) {
            params.extraInfo = extraInfo;
            return this;
        }

        public PublishParamsBuilder setWidth(int width) {
            params.width = width;
            return this;
        }

        public PublishParamsBuilder setHeight(int height) {
            params.height = height;
            return this;
        }

        public PublishParamsBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public PublishParamsBuilder setPassThroughParams(PassThroughParams passThroughParams) {
            params.passThroughParams = passThroughParams;
            return this;
        }

        public PublishParamsBuilder setTags(List<String> tags) {
            // Replaces rather than appends. The final list is cleared and refilled with the
            // caller's elements, so later changes to the passed list don't reach params. A null
            // argument leaves the tags empty.
            params.tags.clear();
            if (tags != null) {
                params.tags.addAll(tags);
            }
            return this;
        }

        /**
         * Stored by reference, so edits to the project object after this call are visible through
         * params.
         */
        public PublishParamsBuilder setEditorProject(EditorSdk2.VideoEditorProject editorProject) {
            params.editorProject = editorProject;
            return this;
        }
    }
}

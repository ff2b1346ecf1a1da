/*
 * Describes one displayed element: id, content type, title, index, count, position, duration, page
 * name and common parameters. The builder fills defaults, offers setRefer as another way to set
 * the title and setExtras for bundle data. build checks the required fields after autoBuild.
 */
package app.debug.params;

import android.os.Bundle;

import app.util.Preconditions;
import app.util.StringUtils2;

public abstract class ElementParams {

    public abstract CommonParams getCommonParams();

    // 原子元素的Id
    public abstract String getElementId();

    // 原子元素的内容类别id
    public abstract String getContentType();

    public abstract String getRefer();

    // 原子元素外显内容的标题
    public abstract String getTitle();

    // 该条内容的原子元素的index和count数据
    public abstract Integer getIndex();

    public abstract Integer getCount();

    public abstract int getPosition();

    // 该条内容的原子元素的展示时长(毫秒)，默认值null
    public abstract Long getDuration();

    /*
    * 是该元素所在的页面。
    */
    public abstract String getPageName();

    /**
     * Leaves title, element id and duration unset, so callers must call setTitle or setRefer
     * before build, which requires a title. Index, count and position all start at 1, and the
     * content type and page name start empty.
     */
    public static ElementParamsBuilder defaultBuilder() {
        return new ElementParamsImpl.ElementParamsBuilderImpl().setContentType("")
                .setPageName("")
                .setIndex(1)
                .setCount(1)
                .setPosition(1)
                .setCommonParams(CommonParams.defaultBuilder().build());
    }

    public static abstract class ElementParamsBuilder {

        public abstract ElementParamsBuilder setCommonParams(CommonParams commonParams);

        public abstract ElementParamsBuilder setContentType(String contentType);

        public abstract ElementParamsBuilder setTitle(String title);

        public abstract ElementParamsBuilder setIndex(Integer index);

        public abstract ElementParamsBuilder setCount(Integer count);

        public abstract ElementParamsBuilder setPosition(int position);

        public abstract ElementParamsBuilder setDuration(Long duration);

        public abstract ElementParamsBuilder setElementId(String elementId);

        public abstract String getPageName();

        public abstract ElementParamsBuilder setPageName(String pageName);

        public abstract ElementParamsBuilder setExtrasJson(String extras);

        /**
         * The page a page event belongs to ("HOME", "DETAIL"): the title, which a page record keeps
         * as its identity (BasePageActivity sets it from getPageName()).
         */
        public ElementParamsBuilder setRefer(String refer) {
            return setTitle(refer);
        }

        /**
         * Extras are stored as JSON from BundleUtils.toJson, which gives an empty string for a
         * null bundle.
         */
        public ElementParamsBuilder setExtras(Bundle bundle) {
            setExtrasJson(BundleUtils.toJson(bundle));
            return this;
        }

        public abstract String getElementId();

        public abstract ElementParams autoBuild();

        public ElementParams build() {
            if (StringUtils2.isEmpty(getElementId())) {
                setPageName(getPageName());
            }

            ElementParams elementParams = autoBuild();

            // Position is a primitive int, so that argument is never null once boxed. The checks
            // that can fail are content type, title, index and count. Duration and element id may
            // stay null.
            Preconditions.checkAllNotNull(elementParams.getContentType(),
                    elementParams.getTitle(),
                    elementParams.getIndex(),
                    elementParams.getCount(),
                    elementParams.getPosition());
            return elementParams;

        }
    }

}

/*
 * Integer detail page type constants, also switched on by
 * DetailDataBinderMapper.convertBrIdToString.
 */
package app.detail.photo;

/**
 * 详情页类型常量.
 */
public class DetailTypes {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_PROFILE = 7;
    public static final int TYPE_OTHER = 9;
}

package app.decoration;

/**
 * 用于recyclerview,获取head、foot的类型
 */
public interface SectionAdapter {
    /**
     * @param position 位置
     * @return 是否为头部
     */
    boolean isHeader(int position);
    
    /**
     * @param position 位置
     * @return 是否为尾部
     */
    boolean isFooter(int position);
    
    /**
     * @return 头部的数量
     */
    int getHeaderCount();
    
    /**
     * @return 尾部的数量
     */
    int getFooterCount();
    
}

package zalrevan

/**
 * 标记器
 */
interface Marker

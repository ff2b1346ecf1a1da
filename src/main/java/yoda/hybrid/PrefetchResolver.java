package yoda.hybrid;

/** 请求URL拦截器 */
public interface PrefetchResolver {
  /**
   * 为一个请求URL返回新的请求URL
   *
   * @param url 原请求URL
   * @return 代理后的URL
   */
  String resolve(String url);
}

package g.o.s.interceptor;

/**
 * 处理器接口
 *
 * @param <T> 需要处理的模型
 */
public interface Interceptor<T> {

    /**
     * 执行处理逻辑
     *
     * @param t 需要处理的模型
     * @return 处理结果
     */
    T process(T t);
}

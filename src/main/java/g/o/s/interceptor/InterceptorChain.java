/*
 * Runs LaunchModel interceptors in the order they were added, feeding each result to the next one;
 * addInterceptor returns the chain so calls can be chained.
 */
package g.o.s.interceptor;

import com.kwai.yoda.model.LaunchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截器链
 */
public class InterceptorChain {

    /**
     * 拦截器集合
     */
    public List<Interceptor<LaunchModel>> interceptors = new ArrayList<>();

    /**
     * 添加拦截器，顺序添加
     *
     * @param interceptor 拦截器
     */
    public InterceptorChain addInterceptor(Interceptor<LaunchModel> interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * 以顺序的方式执行处理器
     *
     * @param launchModel 需要处理的模型
     * @return 处理结果
     */
    public LaunchModel proceed(LaunchModel launchModel) {
        LaunchModel result = launchModel;
        for (Interceptor<LaunchModel> interceptor : interceptors) {
            // An empty chain returns the input unchanged, and a null result is passed on to the
            // next interceptor.
            result = interceptor.process(result);
        }
        return result;
    }
}

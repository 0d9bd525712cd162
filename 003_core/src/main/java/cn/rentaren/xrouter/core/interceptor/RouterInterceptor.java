package cn.rentaren.xrouter.core.interceptor;

public interface RouterInterceptor {
    /**
     * Calling chain.proceed() runs the remaining queue and the call; its result can be returned.
     */
    Object intercept(Chain chain);
}

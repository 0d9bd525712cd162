/*
 * Declares a handle an interceptor uses to continue the chain and to reach its BaseCall.
 */
package cn.rentaren.xrouter.core.interceptor;

import cn.rentaren.xrouter.core.call.BaseCall;

public interface Chain {
    // 拦截队列逻辑，执行业务核心代码，即Call类的实现
    Object proceed();
    // Call类
    BaseCall<?> call();
}

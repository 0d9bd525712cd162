/*
 * An interceptor receives a Chain exposing the current BaseCall; the chain can proceed with a
 * call, yielding an Invokable, or shut down with error text.
 */
package cn.rentaren.xrouter.core.interceptor;

import cn.rentaren.xrouter.core.call.BaseCall;
import cn.rentaren.xrouter.core.exception.RouterException;
import cn.rentaren.xrouter.core.invok.Invokable;

public interface RouterInterceptor {

    Invokable intercept(Chain chain) throws RouterException;

    interface Chain {

        BaseCall call();

        Invokable proceed(BaseCall baseCall);

        void shutDown(String errorInfo);
    }

}

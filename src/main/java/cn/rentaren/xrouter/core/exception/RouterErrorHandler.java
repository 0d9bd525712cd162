/*
 * Callback that receives the requested route path and a text describing the error.
 */
package cn.rentaren.xrouter.core.exception;

/**
 * 当无法响应路由请求时返回
 */

public interface RouterErrorHandler {

    void onError(String path, String info);
}

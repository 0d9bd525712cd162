/*
 * Declares a callback that receives a routing result as a map of named extra values.
 */
package cn.rentaren.xrouter.core.callback;

import java.util.Map;

/**
 * 路由回调
 */
public interface RouteCallback {

    void onResult(Map<String, Object> extra);
}

/*
 * Callback that receives a route call's result as a name-to-value map.
 */
package cn.rentaren.xrouter.core;

import java.util.Map;

public interface RouteCallback {
    /**
     * 回调消息
     */
    void onResult(Map<String, Object> result);
}

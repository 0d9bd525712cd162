/*
 * Implemented by generated classes that add their routes to a shared map.
 */
package cn.rentaren.xrouter.core;

import java.util.Map;

/**
 * 编译时生成的模块路由表
 */
public interface RouteModule {

    void loadInto(Map<String, RouteMeta> routes);
}

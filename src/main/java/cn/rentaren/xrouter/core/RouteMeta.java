/*
 * One route table entry: the target class, plus, for METHOD routes, the Java method name and its
 * parameter names in declaration order.
 */
package cn.rentaren.xrouter.core;

import cn.rentaren.xrouter.constant.RouteType;

/**
 * 路由信息
 */
public class RouteMeta {

    public final RouteType type;
    public final Class<?> target;
    public final String method;
    public final String[] params;

    public RouteMeta(RouteType type, Class<?> target, String method, String... params) {
        this.type = type;
        this.target = target;
        this.method = method;
        this.params = params;
    }
}

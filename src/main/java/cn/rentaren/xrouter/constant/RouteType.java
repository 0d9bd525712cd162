/*
 * Names the two kinds of route target: activities and methods.
 */
package cn.rentaren.xrouter.constant;

/**
 * @Description 独立组件路由类型
 */

public enum  RouteType {
    ACTIVITY,METHOD;
}

/*
 * Runs a routed call and returns the method's result, or null for Activity launches.
 */
package cn.rentaren.xrouter.core.invok;

/**
 * 执行路由，返回其结果
 */
public interface Invokable {

    Object invoke();
}

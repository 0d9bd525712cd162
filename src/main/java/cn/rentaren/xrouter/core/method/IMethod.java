package cn.rentaren.xrouter.core.method;

/**
 * 标记接口
 */
public interface IMethod {
}

package cn.rentaren.xrouter.core.syringe;

/**
 * 注入器
 */
public interface Syringe {

    /**
     * 注入解析结果到指定的容器中
     * @param target 目标容器
     */
    void inject(Object target);

}

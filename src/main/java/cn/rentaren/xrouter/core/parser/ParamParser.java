package cn.rentaren.xrouter.core.parser;

import java.lang.reflect.Type;

/**
 * 参数解析接口
 *
 */
public interface ParamParser {

    /**
     *
     * @param key 参数名
     * @param rawValue 参数值
     * @param type 类型
     * @return 解析后的值
     */
    Object parse(String key, String rawValue, Type type);

}

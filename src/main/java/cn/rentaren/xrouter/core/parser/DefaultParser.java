/*
 * Converts a raw string parameter into a value of the requested reflective type. String is
 * returned unchanged, boxed and primitive scalars are parsed by hand, and arrays, List and every
 * other type go through fastjson. parse picks its branch by exact Type identity, so a generic type
 * such as List<String> is not equal to List.class and falls to the final JSON branch.
 */
package cn.rentaren.xrouter.core.parser;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 默认参数解析器
利用fastjson解析
1，String类型直接返回字符串
2，String[]类型返回数组
3，List类型返回列表
4, Integer,Long类型，去除最后的".0"，并解析为对应类型；Boolean,Float,Double类型解析为对应类型
5，其他类型，JSON解析
 */
public class DefaultParser implements ParamParser {

    @Override
    public Object parse(String key, String rawValue, Type originType) {
        if (originType == String.class) {
            return rawValue;
        } else if (originType == boolean.class || originType == Boolean.class) {
            // A null raw value yields null here, even when the target type is primitive.
            return rawValue == null ? null : parseBoolean(rawValue.toString());
        } else if (originType == int.class || originType == Integer.class) {
            // Parsed as long first so "3.0" becomes 3; Math.toIntExact then throws
            // ArithmeticException for values outside int range, such as "3000000000".
            return rawValue == null ? null : Math.toIntExact(parseLong(rawValue.toString()));
        } else if (originType == long.class || originType == Long.class) {
            return rawValue == null ? null : parseLong(rawValue.toString());
        } else if (originType == float.class || originType == Float.class) {
            return rawValue == null ? null : Float.valueOf(rawValue.toString());
        } else if (originType == double.class || originType == Double.class) {
            return rawValue == null ? null : Double.valueOf(rawValue.toString());
        } else if (originType == String[].class) {
            return JSON.parseObject(rawValue, String[].class);
        } else if (originType == int[].class) {
            return JSON.parseObject(rawValue, int[].class);
        } else if (originType == float[].class) {
            return JSON.parseObject(rawValue, float[].class);
        } else if (originType == double[].class) {
            return JSON.parseObject(rawValue, double[].class);
        } else if (originType == long[].class) {
            return JSON.parseObject(rawValue, long[].class);
        } else if (originType == List.class) {
            // JSON.parseArray returns a fastjson JSONArray, which is a List whose elements keep
            // their JSON-derived types.
            return JSON.parseArray(rawValue);
        } else {
            //其他类型，JSON解析
            return JSON.parseObject(rawValue, originType);
        }
    }

    /**
     * Accepts true/false or 1/0, ignoring case; any other text, including an empty string, throws
     * IllegalArgumentException.
     */
    private Boolean parseBoolean(String in) {
        if (in.equalsIgnoreCase("true") || in.equalsIgnoreCase("1")) {
            return true;
        } else if (in.equalsIgnoreCase("false") || in.equalsIgnoreCase("0")) {
            return false;
        }
        throw new IllegalArgumentException("cannot parse to Boolean");
    }

    /**
     * Only one trailing ".0" is stripped, so "5.0" gives 5, while "5.5" or "5.00" reach
     * Long.parseLong and throw NumberFormatException.
     */
    private long parseLong(String in) {
        //类似1.0这样，只需要去掉后面的“.0”
        if (in.endsWith(".0")) {
            in = in.substring(0, in.length() - 2);
        }
        return Long.parseLong(in);
    }
}

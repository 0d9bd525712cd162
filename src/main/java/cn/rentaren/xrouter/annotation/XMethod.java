/*
 * Marks a method as a route; the annotation stays in class files but is not readable by reflection
 * at runtime.
 */
package cn.rentaren.xrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 声明一个路由方法
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface XMethod {

    /**
     * Has no default, so each use must give a name.
     */
    String name();
}

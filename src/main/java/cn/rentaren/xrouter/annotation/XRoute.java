package cn.rentaren.xrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 独立组件路由路径
 */
@Target(ElementType.TYPE) //作用在类文件上
@Retention(RetentionPolicy.CLASS)//编译时注解
public @interface XRoute {

    //路由路径  例： "/app/MyActivity"
    String path() default "";

    //模块名 例："app"
    String module();
}

/*
 * Carries one routed request (its path, query parameters, route entry and optional callback) and
 * executes it once the interceptor chain finishes. ACTIVITY routes start the target with every
 * parameter as a string extra, which XRouter.inject reads back. METHOD routes find the target
 * method by reflection and convert each query value to the declared parameter type with XRouter's
 * current parser.
 */
package cn.rentaren.xrouter.core.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.rentaren.xrouter.constant.RouteType;
import cn.rentaren.xrouter.core.RouteCallback;
import cn.rentaren.xrouter.core.RouteMeta;
import cn.rentaren.xrouter.core.XRouter;
import cn.rentaren.xrouter.core.exception.RouterException;
import cn.rentaren.xrouter.core.invok.Invokable;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 一次路由请求
 */
public class BaseCall<T> implements Invokable {

    private final Context context;
    private final String path;
    private final Map<String, String> params;
    private final RouteMeta meta;
    private final RouteCallback callback;

    public BaseCall(Context context, String path, Map<String, String> params, RouteMeta meta, RouteCallback callback) {
        this.context = context;
        this.path = path;
        this.params = params;
        this.meta = meta;
        this.callback = callback;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public Object invoke() {
        if (meta.type == RouteType.ACTIVITY) {
            Intent intent = new Intent(context, meta.target);
            for (Map.Entry<String, String> param : params.entrySet()) {
                intent.putExtra(param.getKey(), param.getValue());
            }
            // Android requires the new-task flag when an Activity is started from a context that
            // is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return null;
        }
        try {
            // Picks the first public method, inherited ones included, whose name equals the Java
            // method name and whose parameter count matches the recorded names. Overloads with the
            // same count are not told apart.
            for (Method method : meta.target.getMethods()) {
                Type[] types = method.getGenericParameterTypes();
                if (method.getName().equals(meta.method) && types.length == meta.params.length) {
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // RouteCallback parameters receive the callback by type. Other parameters
                        // are parsed from the query value under the recorded name, which is null
                        // when the query lacks it.
                        args[i] = types[i] == RouteCallback.class ? callback
                                : XRouter.getParamParser().parse(meta.params[i], params.get(meta.params[i]), types[i]);
                    }
                    // A new instance is built through the no-arg constructor on every call.
                    // Exceptions thrown by the method itself arrive wrapped in
                    // InvocationTargetException.
                    return method.invoke(meta.target.getDeclaredConstructor().newInstance(), args);
                }
            }
            throw new NoSuchMethodException(meta.method);
        } catch (Exception e) {
            // Every failure surfaces as a RouterException carrying the original's toString, e.g.
            // java.lang.NumberFormatException: For input string: "x".
            throw new RouterException(e.toString());
        }
    }
}

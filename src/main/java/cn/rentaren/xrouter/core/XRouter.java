/*
 * Static entry point that resolves a URL to a route, runs it through the registered interceptors
 * and executes it. Routes load lazily per module: when a path is not yet cached, its first segment
 * names a generated RouteModule, whose entries merge into one shared map. Query parameters become
 * a string map carried by a BaseCall, and chain() passes that call from interceptor to interceptor
 * before invoking it. Any RouterException raised along the way goes to the error handler. The
 * parser set here serves both method arguments and Activity field injection.
 */
package cn.rentaren.xrouter.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.rentaren.xrouter.constant.GenerateFileConstant;
import cn.rentaren.xrouter.core.call.BaseCall;
import cn.rentaren.xrouter.core.exception.RouterErrorHandler;
import cn.rentaren.xrouter.core.exception.RouterException;
import cn.rentaren.xrouter.core.interceptor.RouterInterceptor;
import cn.rentaren.xrouter.core.invok.Invokable;
import cn.rentaren.xrouter.core.parser.DefaultParser;
import cn.rentaren.xrouter.core.parser.ParamParser;
import cn.rentaren.xrouter.core.syringe.Syringe;
import cn.rentaren.xrouter.core.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由入口
 */
public class XRouter {

    /**
     * Shared cache filled by loaded modules; entries stay for the life of the process.
     */
    private static final Map<String, RouteMeta> routes = new HashMap<>();
    private static final List<RouterInterceptor> interceptors = new ArrayList<>();
    private static ParamParser paramParser = new DefaultParser();
    /**
     * The default handler only logs; setErrorHandler replaces it.
     */
    private static RouterErrorHandler errorHandler = (path, info) -> Logger.e(path + ": " + info);

    //把Intent的字符串参数注入同名字段
    private static final Syringe syringe = target -> {
        // The target must be an Activity, or this cast fails.
        Bundle extras = ((Activity) target).getIntent().getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            // Only string extras are handled, which matches what BaseCall puts into Intents.
            if (!(extras.get(key) instanceof String)) {
                continue;
            }
            try {
                // Looks only at fields declared on the runtime class itself, not its superclasses.
                // A missing field or a parse failure is logged and leaves the field unchanged.
                Field field = target.getClass().getDeclaredField(key);
                field.setAccessible(true);
                field.set(target, paramParser.parse(key, extras.getString(key), field.getGenericType()));
            } catch (Exception e) {
                Logger.w("inject " + key + ": " + e);
            }
        }
    };

    public static void addInterceptor(RouterInterceptor interceptor) {
        // Interceptors run in the order they were added.
        interceptors.add(interceptor);
    }

    public static void setErrorHandler(RouterErrorHandler handler) {
        errorHandler = handler;
    }

    public static void setParamParser(ParamParser parser) {
        paramParser = parser;
    }

    public static ParamParser getParamParser() {
        return paramParser;
    }

    public static void inject(Object target) {
        syringe.inject(target);
    }

    //路由到url，失败时交给错误处理并返回null
    public static Object call(Context context, String url, RouteCallback callback) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        try {
            if (!routes.containsKey(path)) {
                //加载路径第一段所指的模块
                try {
                    // For /shop/detail the segments are shop and detail, so the class loaded is
                    // MODULE_CLASS_PREFIX plus shop. Failures, including a path with no segments,
                    // are only logged and end as no route found below.
                    String module = GenerateFileConstant.MODULE_CLASS_PREFIX + uri.getPathSegments().get(0);
                    ((RouteModule) Class.forName(module).getDeclaredConstructor().newInstance()).loadInto(routes);
                } catch (Exception e) {
                    Logger.w(e.toString());
                }
            }
            RouteMeta meta = routes.get(path);
            if (meta == null) {
                throw new RouterException("no route found");
            }
            Map<String, String> params = new HashMap<>();
            // Each name maps to its first value.
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            Logger.d("route " + url);
            BaseCall<?> call = new BaseCall<>(context, path, params, meta, callback);
            // Interceptors may stop the call or pass a different BaseCall on. Whatever comes out
            // of the chain is invoked, and its result is returned.
            return chain(call, 0).proceed(call).invoke();
        } catch (RouterException e) {
            errorHandler.onError(path, e.getMessage());
            return null;
        }
    }

    //拦截队列，最后一个拦截器之后返回call本身
    private static RouterInterceptor.Chain chain(BaseCall call, int index) {
        return new RouterInterceptor.Chain() {
            @Override
            public BaseCall call() {
                return call;
            }

            @Override
            public Invokable proceed(BaseCall baseCall) {
                // Index 0 calls the first interceptor with a chain for index 1, and so on. When
                // the index equals the size, the call itself is returned as the Invokable, so with
                // no interceptors proceed returns the call directly.
                return index == interceptors.size() ? baseCall : interceptors.get(index).intercept(chain(baseCall, index + 1));
            }

            @Override
            public void shutDown(String errorInfo) {
                // Unwinds the whole chain; call() catches it, reports errorInfo and returns null.
                throw new RouterException(errorInfo);
            }
        };
    }
}

/*
 * Runs at compile time over every class marked with XRoute and writes one generated route-table
 * class per module name. Each annotated class adds either one METHOD entry per XMethod member or,
 * if it has none, a single ACTIVITY entry under its declared path. Entries are gathered as Java
 * statement text in a buffer for each module. Each buffer is then wrapped in a class whose
 * loadInto fills a map. XRouter later loads that class by reflection, using the same
 * MODULE_CLASS_PREFIX plus the module name.
 */
package cn.rentaren.xrouter.compiler;

import cn.rentaren.xrouter.annotation.XMethod;
import cn.rentaren.xrouter.annotation.XRoute;
import cn.rentaren.xrouter.constant.GenerateFileConstant;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;

/**
 * 为每个模块生成路由表
 */
@SupportedAnnotationTypes("cn.rentaren.xrouter.annotation.XRoute")
public class XRouteProcessor extends AbstractProcessor implements GenerateFileConstant {

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // Built fresh in every round and keyed by module name, so classes that share a module
        // append to one buffer.
        Map<String, StringBuilder> modules = new HashMap<>();
        for (Element type : roundEnv.getElementsAnnotatedWith(XRoute.class)) {
            XRoute route = type.getAnnotation(XRoute.class);
            StringBuilder code = modules.computeIfAbsent(route.module(), module -> new StringBuilder());
            // Template that leaves the route key, the route type and the tail of the constructor
            // open, while the target class name is fixed for this type.
            String put = "        routes.put(\"%s\", new RouteMeta(RouteType.%s, " + ((TypeElement) type).getQualifiedName() + ".class, %s));\n";
            // Buffer length before this class, used below to tell whether any XMethod entry was
            // appended.
            int length = code.length();
            for (Element element : type.getEnclosedElements()) {
                XMethod xMethod = element.getAnnotation(XMethod.class);
                if (xMethod != null) {
                    // Builds the RouteMeta varargs tail: the quoted Java method name, then each
                    // parameter name, so sum(price, count, callback) gives "sum", "price",
                    // "count", "callback".
                    String method = "\"" + element.getSimpleName() + "\"";
                    for (Element param : ((ExecutableElement) element).getParameters()) {
                        method += ", \"" + param.getSimpleName() + "\"";
                    }
                    // Method keys ignore the path and combine the module with the XMethod name,
                    // e.g. /shop/total.
                    code.append(String.format(put, "/" + route.module() + "/" + xMethod.name(), "METHOD", method));
                }
            }
            if (code.length() == length) {
                // The null fills the method argument, which leaves params empty.
                code.append(String.format(put, route.path(), "ACTIVITY", "null"));
            }
        }
        for (Map.Entry<String, StringBuilder> module : modules.entrySet()) {
            try (Writer writer = processingEnv.getFiler().createSourceFile(MODULE_CLASS_PREFIX + module.getKey()).openWriter()) {
                writer.write("// " + WARNING_TIPS + "\npackage " + ROUTER_PACKAGE_NAME + ";\n\n"
                        + "import cn.rentaren.xrouter.constant.RouteType;\nimport cn.rentaren.xrouter.core.RouteMeta;\n\n"
                        + "public class " + MODULE_FILE_PREFIX + module.getKey() + " implements cn.rentaren.xrouter.core.RouteModule {\n"
                        + "    public void loadInto(java.util.Map<String, RouteMeta> routes) {\n" + module.getValue() + "    }\n}\n");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Claims XRoute, so no later processor is asked to handle it.
        return true;
    }
}

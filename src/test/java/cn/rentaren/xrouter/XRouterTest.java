/*
 * Robolectric tests that drive XRouter end to end through the shop module, which the processor
 * generates from the two nested annotated classes: a DetailActivity route and the method route
 * /shop/total. Each test records outcomes in results, fed either by the error handler installed
 * before every test or by route callbacks, and compares them with expected values. The last test
 * checks the DefaultParser conversion rules that the routing tests rely on.
 */
package cn.rentaren.xrouter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.rentaren.xrouter.annotation.XMethod;
import cn.rentaren.xrouter.annotation.XRoute;
import cn.rentaren.xrouter.core.RouteCallback;
import cn.rentaren.xrouter.core.XRouter;
import cn.rentaren.xrouter.core.method.IMethod;
import cn.rentaren.xrouter.core.parser.DefaultParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XRouterTest {

    /**
     * Has no XMethod members, so it becomes an ACTIVITY route at /shop/detail.
     */
    @XRoute(path = "/shop/detail", module = "shop")
    public static class DetailActivity extends Activity {
        int id;
        String[] tags;
        boolean vip;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            XRouter.inject(this);
        }
    }

    /**
     * Has an XMethod, so only /shop/total is registered and no path is needed.
     */
    @XRoute(module = "shop")
    public static class ShopMethod implements IMethod {

        @XMethod(name = "total")
        public int sum(int price, int count, RouteCallback callback) {
            callback.onResult(Map.of("total", price * count));
            return price * count;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Records each error as path, a space, then info, so assertions can match the exact text.
        XRouter.setErrorHandler((path, info) -> results.add(path + " " + info));
    }

    @Test
    public void opensActivityAndInjectsParams() {
        // All three values travel in the Intent as string extras. Injection then parses id into an
        // int and the JSON array into a String[].
        XRouter.call(app, "/shop/detail?id=7&tags=[\"a\",\"b\"]&vip=maybe", null);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).create().get();
        assertEquals(7, activity.id);
        assertArrayEquals(new String[]{"a", "b"}, activity.tags);
        // The value maybe is expected to leave vip at its default false; injection only logs the
        // failed parse.
        assertEquals(false, activity.vip);
    }

    @Test
    public void callsMethodWithParsedArguments() {
        // count=2.0 parses to the int 2 under the same rule as 3.0 below, so sum returns 3 * 2 = 6
        // and the callback also records 6.
        assertEquals(6, XRouter.call(app, "/shop/total?price=3&count=2.0", result -> results.add(result.get("total"))));
        assertEquals(Arrays.asList(6), results);
    }

    @Test
    public void interceptorShutsCallDown() {
        // The interceptor stays in the static list for later tests, but it acts only on calls that
        // carry a deny parameter.
        XRouter.addInterceptor(chain -> {
            if (chain.call().getParams().containsKey("deny")) {
                chain.shutDown("denied");
            }
            return chain.proceed(chain.call());
        });
        // deny triggers shutDown, so the call never reaches ShopMethod and returns null.
        assertNull(XRouter.call(app, "/shop/total?price=3&count=2&deny", null));
        assertEquals(Arrays.asList("/shop/total denied"), results);
    }

    @Test
    public void errorsReachHandler() {
        // Module shop loads, but it has no entry for none.
        assertNull(XRouter.call(app, "/shop/none", null));
        // Parsing x fails before the method runs.
        assertNull(XRouter.call(app, "/shop/total?price=x&count=2", null));
        assertEquals(Arrays.asList("/shop/none no route found",
                "/shop/total java.lang.NumberFormatException: For input string: \"x\""), results);
    }

    @Test
    public void defaultParserRules() {
        DefaultParser parser = new DefaultParser();
        assertEquals(true, parser.parse("k", "1", boolean.class));
        assertEquals(3, parser.parse("k", "3.0", int.class));
        assertNull(parser.parse("k", null, Long.class));
        assertArrayEquals(new int[]{1, 2}, (int[]) parser.parse("k", "[1,2]", int[].class));
        // An untyped List keeps each JSON element's own type, here an integer and a string.
        assertEquals(Arrays.asList(1, "a"), parser.parse("k", "[1,\"a\"]", List.class));
        assertThrows(IllegalArgumentException.class, () -> parser.parse("k", "yes", Boolean.class));
        // Whole-valued decimals convert to int, but 3.5 has a fraction and is rejected.
        assertThrows(NumberFormatException.class, () -> parser.parse("k", "3.5", int.class));
    }
}

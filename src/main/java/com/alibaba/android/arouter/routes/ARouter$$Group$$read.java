/*
 * Registers one activity route, /read/reward in group read: loadInto puts its RouteMeta into the
 * atlas map, listing the names and type codes of its three extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralnoro.ydxw.ui.activity.Test3Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table of the group "read", as arouter-compiler writes it (param types are TypeKind ordinals).
 */
public class ARouter$$Group$$read implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key repeats the path, so a lookup by path finds this entry; putting the same
        // path again would replace it.
        atlas.put("/read/reward", RouteMeta.build(RouteType.ACTIVITY, Test3Activity.class, "/read/reward", "read", new HashMap<String, Integer>() {{
            put("name", 8);
            put("age", 3);
            put("boy", 0);
        }}, -1, -2147483648));
    }
}

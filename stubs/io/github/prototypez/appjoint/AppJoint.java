// Stand-in for AppJoint (io.github.prototypez:appjoint-core, not served here): service(Class) hands out
// the implementation that the app declares for an interface, found through java.util.ServiceLoader and
// the app's META-INF/services file, one instance per interface.
package io.github.prototypez.appjoint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public class AppJoint {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized <T> T service(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            Iterator<T> found = ServiceLoader.load(type, type.getClassLoader()).iterator();
            if (!found.hasNext()) {
                return null;
            }
            service = found.next();
            services.put(type, service);
        }
        return type.cast(service);
    }
}

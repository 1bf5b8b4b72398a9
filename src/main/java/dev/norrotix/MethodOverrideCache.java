/*
 * Answers, per class, whether the public method with the given name and parameter types is
 * declared outside the listed base classes. ClassValue computes each answer once per class and
 * caches it with that class.
 */
package dev.norrotix;

import java.lang.reflect.Method;
import java.util.Set;

/** Per-class method-override decision cache. */
public final class MethodOverrideCache {
    private final ClassValue<Boolean> decisions;

    public MethodOverrideCache(String name, Set<Class<?>> baseOwners, Class<?>... parameters) {
        // Copies the array and set so later caller changes cannot alter decisions computed
        // afterwards.
        Class<?>[] signature = parameters.clone();
        Set<Class<?>> bases = Set.copyOf(baseOwners);
        this.decisions = new ClassValue<>() {
            @Override
            protected Boolean computeValue(Class<?> type) {
                try {
                    Method method = type.getMethod(name, signature);
                    // getMethod also finds inherited public methods, so a class that only inherits
                    // the base version yields false.
                    return !bases.contains(method.getDeclaringClass());
                } catch (NoSuchMethodException exception) {
                    // A missing method surfaces as an unchecked exception from overridden.
                    throw new IllegalStateException("Unable to find " + name + " method on Item", exception);
                }
            }
        };
    }

    public boolean overridden(Class<?> type) {
        return decisions.get(type);
    }
}

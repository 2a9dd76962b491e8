// Stand-in for a small reflection helper that no registry serves (lib.reflect):
// only the chain DeviceUtils calls, on plain java.lang.reflect. Answers null when a
// field or method can't be reached.
package lib.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflector {
    private Object target;

    public Reflector on(Object target) {
        this.target = target;
        return this;
    }

    public Getter get() {
        return new Getter();
    }

    public Invoker invoke() {
        return new Invoker();
    }

    public class Getter {
        public Object field(String name) {
            for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
    }

    public class Invoker {
        private String methodName;

        public Invoker method(String name) {
            this.methodName = name;
            return this;
        }

        public Object call() {
            for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(methodName);
                    method.setAccessible(true);
                    return method.invoke(target);
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
    }
}

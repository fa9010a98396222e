/*
 * Wraps either a Class or an object and uses reflection to set fields, call methods and run
 * constructors, wrapping each result again so calls can be chained. The static factories load or
 * wrap the target. invoke and create take argument classes from the runtime arguments, then search
 * for an exact declared signature before accepting the first member whose parameters accept the
 * boxed argument types. invokeSignature instead parses a method name followed by parenthesised
 * parameter type names, resolving each name through the primitive table or by loading it with the
 * target's class loader. Lookup and access failures are rethrown as ReflectException, which
 * invokeOr catches to fall back to a default.
 */
package com.dorvivan.qiuhl.bleraa.pv.reflect;

import com.mediation.sdk.client.util.text.StringCodec;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

// 反射工具类
public class Reflect {

    // 基本类型名称与类的映射
    private static final Map<String, Class<?>> primitiveTypes = new HashMap<>();

    static {
        // Keys come from StringCodec.decode when the class is initialised; resolveSignature checks
        // this table before loading a name as a class, because Class.forName cannot load primitive
        // types.
        primitiveTypes.put(StringCodec.decode("", ""), byte.class);
        primitiveTypes.put(StringCodec.decode("", ""), int.class);
        primitiveTypes.put(StringCodec.decode("", ""), char.class);
        primitiveTypes.put(StringCodec.decode("", ""), boolean.class);
        primitiveTypes.put(StringCodec.decode("", ""), short.class);
        primitiveTypes.put(StringCodec.decode("", ""), long.class);
        primitiveTypes.put(StringCodec.decode("", ""), float.class);
        primitiveTypes.put(StringCodec.decode("", ""), double.class);
    }

    // 要封装的类或实例
    public final Object target;
    // 反射对象是类或实例标志
    private final boolean holdsClass;

    /**
     * With a null loader the one-argument Class.forName is used; otherwise the three-argument form
     * runs with initialize set to true, so static initialisers run on load. The checked
     * ClassNotFoundException becomes an unchecked ReflectException.
     */
    private static Class<?> loadClass(String type, ClassLoader classLoader) {
        try {
            return classLoader == null ? Class.forName(type) : Class.forName(type, true, classLoader);
        }catch (ClassNotFoundException e){
            throw new ReflectException(e);
        }
    }

    public static Reflect forClass(String type) {
        return wrapClass(loadClass(type, null));
    }

    public static Reflect forClass(String type, ClassLoader classLoader) {
        return wrapClass(loadClass(type, classLoader));
    }

    private static Reflect wrapClass(Class<?> type) {
        return new Reflect(type);
    }

    /**
     * The argument is held as an instance even when it is a Class, so wrap(String.class) looks up
     * members of Class itself, not of String; use forClass to reach a class's static members.
     */
    public static Reflect wrap(Object obj) {
        return new Reflect(obj);
    }

    private Reflect(Class<?> type) {
        this.target = type;
        this.holdsClass = true;
    }

    private Reflect(Object obj) {
        this.target = obj;
        this.holdsClass = false;
    }

    /**
     * When holding a class the target is its own type; otherwise the runtime class of the wrapped
     * object is used.
     */
    private Class<?> getTargetClass() {
        return holdsClass ? (Class) target : target.getClass();
    }

    /**
     * getDeclaredField sees fields of any access level but only those declared in this exact
     * class, so callers walk superclasses; absence returns null, other exceptions are wrapped.
     */
    private static Field findField(Class<?> type, String name) {
        try {
            return type.getDeclaredField(name);
        }catch (NoSuchFieldException ignore){
            // 吃掉的异常不需要输出
        }catch (Exception e){
            throw new ReflectException(e);
        }
        return null;
    }

    /**
     * Runtime argument classes are always wrapper types, so primitive parameters are boxed before
     * isAssignableFrom. An int parameter with an Integer argument passes, but a long parameter
     * with an Integer argument fails because Long is not assignable from Integer.
     */
    private static Class<?> boxedType(Class<?> type) {
        if (type == null) return null;
        if (!type.isPrimitive()) return type;
        if (boolean.class == type) return Boolean.class;
        if (int.class == type) return Integer.class;
        if (long.class == type) return Long.class;
        if (short.class == type) return Short.class;
        if (byte.class == type) return Byte.class;
        if (double.class == type) return Double.class;
        if (float.class == type) return Float.class;
        if (char.class == type) return Character.class;
        if (void.class == type) return Void.class;
        return null;
    }

    /**
     * Arity must match exactly; a NullMarker position accepts any parameter type.
     */
    private static boolean isCompatible(Class<?>[] types, Class<?>[] argTypes) {
        if (types.length != argTypes.length) return false;
        for (int i = 0; i < argTypes.length; i++) {
            if (argTypes[i] == NullMarker.class) continue;
            if (!boxedType(types[i]).isAssignableFrom(boxedType(argTypes[i]))) return false;
        }
        return true;
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] argTypes) {
        try {
            return type.getDeclaredMethod(name, argTypes);
        }catch (NoSuchMethodException ignore){
            // 吃掉的异常不需要输出
        }catch (Exception e){
            throw new ReflectException(e);
        }
        return null;
    }

    /**
     * The exact pass covers the whole hierarchy before any compatible match, so an exact method in
     * a superclass beats a compatible one in a subclass. Example: invoke("m", 5) gives
     * [Integer.class], the exact search for m(Integer) fails, and the second pass finds m(int).
     * Only the superclass chain is walked, not interfaces.
     */
    private Method lookupMethod(String name, Class<?>[] argTypes) {
        if (getTargetClass() == null) {
            throw new ReflectException(StringCodec.decode("", ""));
        }
        // 尝试在类层次中精确查找声明的方法
        for (Class<?> type = getTargetClass();type!=null;type = type.getSuperclass()){
            Method m = findMethod(type, name, argTypes);
            if (m!=null) {
                return m;
            }
        }
        // 尝试在类层次中兼容匹配声明的方法
        for (Class<?> type = getTargetClass();type!=null;type = type.getSuperclass()){
            Method res = null;
            // Within one class the first compatible method in getDeclaredMethods order wins, and
            // that order is unspecified.
            for (Method m : type.getDeclaredMethods()){
                if (m.getName().equals(name) && isCompatible(m.getParameterTypes(), argTypes)){
                    res = m;
                    break;
                }
            }
            if (res!=null) {
                return res;
            }
        }
        throw new ReflectException(StringCodec.decode("", ""));
    }

    /**
     * Exact matching only, because the signature path supplies declared parameter types rather
     * than runtime argument classes.
     */
    private Method getMethod(String name, Class<?>[] argTypes) {
        if (getTargetClass() == null) {
            throw new ReflectException(StringCodec.decode("", ""));
        }
        for (Class<?> type = getTargetClass();type!=null;type = type.getSuperclass()){
            Method m = findMethod(type, name, argTypes);
            if (m!=null) return m;
        }
        throw new ReflectException(StringCodec.decode("", ""));
    }

    private Method resolveSignature(String signature) {
        int leftParenthesis = signature.indexOf('(');
        int rightParenthesis = signature.lastIndexOf(')');
        Method method;

        // Without a parenthesis the whole string is the method name and a no-argument method is
        // required.
        if (leftParenthesis == -1) {
            method = getMethod(signature, new Class<?>[] {});
        } else {
            String methodName = signature.substring(0, leftParenthesis);
            String argumentList = signature.substring(leftParenthesis + 1, rightParenthesis);
            // An empty list gives zero parameters without calling split.
            String[] arguments = argumentList.isEmpty() ? new String[0]
                    : argumentList.split(StringCodec.decode("", ""));
            Class<?>[] parameterTypes = new Class<?>[arguments.length];

            for (int i = 0; i < arguments.length; i++) {
                Class<?> parameterType = primitiveTypes.get(arguments[i]);

                if (parameterType != null) {
                    parameterTypes[i] = parameterType;
                } else {
                    // The target's class loader is used so that names visible to the target's
                    // loader can be resolved.
                    parameterTypes[i] = loadClass(arguments[i], holdsClass
                            ? ((Class) target).getClassLoader()
                            : target.getClass().getClassLoader());
                }
            }

            method = getMethod(methodName, parameterTypes);
        }

        return method;
    }

    /**
     * getConstructor finds only public constructors; the compatible fallback in lookupConstructor
     * also reaches non-public ones.
     */
    private static Constructor<?> findConstructor(Class<?> type, Class<?>[] argTypes) {
        try {
            return type.getConstructor(argTypes);
        } catch (NoSuchMethodException ignore) {
            // 吃掉的异常不需要输出
        }catch (Exception e) {
            throw new ReflectException(e);
        }
        return null;
    }

    /**
     * Only the target class is searched, since constructors are not inherited.
     */
    private Constructor<?> lookupConstructor(Class<?>[] argTypes) {
        if (getTargetClass() == null) {
            throw new ReflectException(StringCodec.decode("", ""));
        }
        Class<?> type = getTargetClass();
        // 尝试精确查找公共构造函数
        Constructor<?> exact = findConstructor(type, argTypes);
        if (exact!=null) {
            return exact;
        }
        // 尝试兼容匹配声明的构造函数
        for (Constructor<?> m : type.getDeclaredConstructors()){
            if (isCompatible(m.getParameterTypes(), argTypes)) {
                return m;
            }
        }
        throw new ReflectException(StringCodec.decode("", ""));
    }

    /**
     * 获取方法参数类型
     *
     * @param args 方法参数
     * @return 方法参数类型
     */
    private static Class<?>[] typesOf(Object... args) {
        // A null array, as from passing a bare null as the varargs, is treated as no arguments.
        if (args == null) {
            return new Class[]{};
        }
        Class<?>[] classes = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            Object object = args[i];
            // A null element has no class, so NullMarker.class marks the position and isCompatible
            // skips it.
            classes[i] = object == null ? NullMarker.class : object.getClass();
        }
        return classes;
    }

    /**
     * 调用方法
     *
     * @param method 方法
     * @param receiver 调用对象，静态方法时为null
     * @param args 方法参数
     * @return 返回值
     */
    private static Reflect invokeMethod(Method method, Object receiver, Object... args) {
        try {
            // Declared lookups can return private methods, so access checks are switched off
            // before invoking; exceptions thrown by the method itself are also wrapped.
            method.setAccessible(true);
            Object result = method.invoke(receiver, args);
            // A void method wraps the receiver so chaining continues on the same object; for a
            // static call that receiver is null.
            return method.getReturnType() == void.class ? wrap(receiver) : wrap(result);
        }catch (Exception e){
            throw new ReflectException(e);
        }
    }

    private static Reflect instantiate(Constructor<?> constructor, Object... args) {
        try {
            constructor.setAccessible(true);
            return wrap(constructor.newInstance(args));
        }catch (Exception e){
            throw new ReflectException(e);
        }
    }

    /**
     * 对外部类的属性设值
     *
     * @param name 属性名称
     * @param value 外部类属性值
     * @return 当前反射实例
     */
    public final Reflect setField(String name, Object value) {
        try {
            if (getTargetClass() == null) {
                throw new ReflectException(StringCodec.decode("", ""));
            }
            for (Class<?> type = getTargetClass();type!=null;type = type.getSuperclass()){
                Field field = findField(type, name);
                if (field!=null) {
                    field.setAccessible(true);
                    // Searching from the most derived class upward means a subclass field hides a
                    // superclass field of the same name; a Reflect value is unwrapped to its
                    // target first.
                    field.set(target, value instanceof Reflect ? ((Reflect) value).target : value);
                    return this;
                }
            }
            throw new ReflectException(StringCodec.decode("", ""));
        }catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * 调用实例或类的方法
     *
     * @param name 方法名
     * @param args 方法参数
     * @return 封装后的实例
     */
    public final Reflect invoke(String name, Object... args) {
        Class<?>[] types = typesOf(args);
        Method method = lookupMethod(name, types);
        // Holding a class passes a null receiver, which suits static methods.
        return invokeMethod(method, holdsClass ? null : target, args);
    }

    /**
     * 调用无参数的方法
     *
     * @param name 方法名
     * @return 封装后的实例
     */
    public final Reflect getField(String name) {
        // Delegates to invoke with no arguments, so a zero-argument method with this name is
        // called rather than a field read.
        return invoke(name);
    }

    /**
     * 通过方法签名字符串，调用类的方法
     *
     * @param signature 方法签名字符串
     * @param args 方法参数
     * @return 封装后的实例
     */
    public final Reflect invokeSignature(String signature, Object... args) {
        // Overloads are chosen by the declared types in the signature, not by the arguments, which
        // are passed unchanged.
        Method method = resolveSignature(signature);
        return invokeMethod(method, holdsClass ? null : target, args);
    }

    /**
     * 创建实例
     *
     * @param args 方法参数
     * @return 封装后的实例
     */
    public final Reflect create(Object... args) {
        Class<?>[] types = typesOf(args);
        Constructor<?> constructor = lookupConstructor(types);
        return instantiate(constructor, args);
    }

    /**
     * 创建实例
     *
     * @return 封装后的实例
     */
    public final Reflect create() {
        // An empty array yields zero argument types, so the no-argument constructor is chosen.
        return create(new Object[0]);
    }

    /**
     * 调用方法，失败时返回包装的默认值
     *
     * @param name 方法名称
     * @param defaultObject 默认值
     * @param args 参数
     * @param <T> 返回值封装类型
     * @return 结果封装实例
     */
    public final <T> Reflect invokeOr(String name, T defaultObject, Object... args) {
        Reflect reflect;
        try {
            // Lookup failures and exceptions from the called method both arrive as
            // ReflectException and select the default.
            reflect = invoke(name, args);
        }catch (ReflectException e){
            reflect = wrap(defaultObject);
        }
        return reflect;
    }

    /**
     * 调用方法，默认结果为null
     *
     * @param name 方法名称
     * @param <T> 缺省结果封装的数据类型
     * @return 结果封装实例
     */
    public final <T> Reflect invokeOrNull(String name, T defaultObject) {
        // The default is null and no method arguments are passed, so a failed call yields a
        // Reflect wrapping null.
        return invokeOr(name, null);
    }

}

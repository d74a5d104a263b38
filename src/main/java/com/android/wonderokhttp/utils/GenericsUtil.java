/*
 * Reads the concrete type argument a class passes to its direct superclass, falling back to
 * Object.class whenever it can't be read as a plain class.
 */
package com.android.wonderokhttp.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Java泛型工具。
 */

public class GenericsUtil {

    /**
     * 获取clazz类父类的第一个泛型正式类型。
     */
    public static Type getSuperClassGenricType(Class clazz) {
        return getSuperClassGenricType(clazz, 0);
    }


    /**
     * 获取clazz类父类的第index个泛型正式类型。
     */
    public static Type getSuperClassGenricType(Class clazz, int index) throws IndexOutOfBoundsException {

        // Only the direct superclass is read: for class B extends A<Foo>, index 0 gives Foo.class,
        // but for class C extends B it gives Object.class.
        Type genType = clazz.getGenericSuperclass();

        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }

        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) {
            return Object.class;
        }

        // An argument such as List<Foo> or a type variable is not a Class, so it also yields
        // Object.class.
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }

        return params[index];
    }
}

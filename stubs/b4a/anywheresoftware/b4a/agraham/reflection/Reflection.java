// Stand-in for the B4A Reflection library.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	private static Class<?> classFor(String name) throws ClassNotFoundException {
		switch (name) {
		case "java.lang.int":
			return int.class;
		case "java.lang.long":
			return long.class;
		case "java.lang.float":
			return float.class;
		case "java.lang.double":
			return double.class;
		case "java.lang.boolean":
			return boolean.class;
		case "java.lang.short":
			return short.class;
		case "java.lang.byte":
			return byte.class;
		case "java.lang.char":
			return char.class;
		default:
			return Class.forName(name, true, Reflection.class.getClassLoader());
		}
	}

	private static Class<?>[] classesFor(String[] types) throws ClassNotFoundException {
		Class<?>[] c = new Class<?>[types == null ? 0 : types.length];
		for (int i = 0; i < c.length; i++)
			c[i] = classFor(types[i]);
		return c;
	}

	/** Brings an argument to the parameter's type: numbers and numeric strings to the numeric type. */
	private static Object convert(Object v, Class<?> t) {
		if (v == null || t.isInstance(v))
			return v;
		boolean isString = v instanceof String;
		if (t == boolean.class || t == Boolean.class)
			return isString ? Boolean.valueOf((String) v) : v;
		if (!isString && !(v instanceof Number))
			return v;
		double d = isString ? Double.parseDouble((String) v) : ((Number) v).doubleValue();
		if (t == int.class || t == Integer.class)
			return (int) d;
		if (t == long.class || t == Long.class)
			return isString ? (long) d : ((Number) v).longValue();
		if (t == float.class || t == Float.class)
			return (float) d;
		if (t == double.class || t == Double.class)
			return d;
		if (t == short.class || t == Short.class)
			return (short) d;
		if (t == byte.class || t == Byte.class)
			return (byte) d;
		return v;
	}

	private static Object[] convertAll(Object[] args, Class<?>[] types) {
		Object[] a = new Object[types.length];
		for (int i = 0; i < a.length; i++)
			a[i] = convert(args[i], types[i]);
		return a;
	}

	private static Object invoke(Method m, Object target, Object[] args) throws Exception {
		accessible(m);
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	private static void accessible(AccessibleObject o) {
		try {
			o.setAccessible(true);
		} catch (RuntimeException e) {
			// public members of exported classes stay callable
		}
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return classFor(className).getField(field).get(null);
	}

	public Object RunStaticMethod(String className, String method, Object[] params, String[] types)
			throws Exception {
		Class<?>[] c = classesFor(types);
		return invoke(classFor(className).getMethod(method, c), null, convertAll(params == null ? new Object[0] : params, c));
	}

	public Object RunMethod(String method) throws Exception {
		return RunMethod4(method, null, null);
	}

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return RunMethod4(method, new Object[] { arg }, new String[] { type });
	}

	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Class<?>[] c = classesFor(types);
		return invoke(Target.getClass().getMethod(method, c), Target, convertAll(args == null ? new Object[0] : args, c));
	}

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
		Class<?>[] c = classesFor(types);
		java.lang.reflect.Constructor<?> k = classFor(className).getConstructor(c);
		accessible(k);
		try {
			return k.newInstance(convertAll(args, c));
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}

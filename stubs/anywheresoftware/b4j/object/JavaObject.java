// Stand-in for the B4A JavaObject library: calls methods and reads fields by name; a wrapped Class
// stands for its static members.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** A class by its name, where a nested class may be written with '.'. */
	private static Class<?> classByName(String name) throws ClassNotFoundException {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			int dot = name.lastIndexOf('.');
			if (dot < 0)
				throw e;
			return classByName(name.substring(0, dot) + "$" + name.substring(dot + 1));
		}
	}

	private boolean isStatic() {
		return getObject() instanceof Class;
	}

	private Class<?> targetClass() {
		return isStatic() ? (Class<?>) getObject() : getObject().getClass();
	}

	/** Whether the arguments fit the parameters, boxed values fitting their primitive types. */
	private static boolean fits(Executable e, Object[] args) {
		Class<?>[] types = e.getParameterTypes();
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			if (t.isPrimitive() ? args[i] == null || MethodType.methodType(t).wrap().returnType() != args[i].getClass()
					: args[i] != null && !t.isInstance(args[i]))
				return false;
		}
		return true;
	}

	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classByName(className));
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		for (Constructor<?> c : classByName(className).getConstructors())
			if (fits(c, args)) {
				setObject(c.newInstance(args));
				return;
			}
		throw new NoSuchMethodException(className);
	}

	/** The activity or service of the BA, else its context. */
	public void InitializeContext(BA ba) {
		setObject(ba.activity != null ? ba.activity : ba.service != null ? ba.service : ba.context);
	}

	public Object RunMethod(String method, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		for (Method m : targetClass().getMethods())
			if (m.getName().equals(method) && fits(m, args)) {
				try {
					m.setAccessible(true);
				} catch (RuntimeException notOpen) {
					// A public method of a class that is not public, in a module that is not open.
				}
				return m.invoke(isStatic() ? null : getObject(), args);
			}
		throw new NoSuchMethodException(targetClass().getName() + "." + method);
	}

	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(method, args));
		return jo;
	}

	public Object GetField(String field) throws Exception {
		java.lang.reflect.Field f = targetClass().getField(field);
		return f.get(isStatic() ? null : getObject());
	}

	public JavaObject GetFieldJO(String field) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(GetField(field));
		return jo;
	}

	/** A proxy of the interface whose calls raise prefix_event(method name, arguments). */
	public Object CreateEvent(final BA ba, String interfaceName, final String prefix, final Object defaultValue) throws ClassNotFoundException {
		Class<?> type = classByName(interfaceName);
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				Object result = ba.raiseEvent(proxy, prefix + "_event", method.getName(), args);
				return result == null ? defaultValue : result;
			}
		});
	}
}

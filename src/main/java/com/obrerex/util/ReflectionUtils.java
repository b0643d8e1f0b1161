package com.obrerex.util;

import com.obrerex.exception.EHRuntimeException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;

public class ReflectionUtils {
	
	/**
	 * Matched by exact class name, so subclasses and java.lang.Byte are not counted.
	 */
	private static final String[] PRIMITIVE_OBJECT_TYPES = new String[] {"java.lang.String",
																		 "java.lang.Integer",
																		 "java.lang.Boolean",
																		 "java.lang.Float",
																		 "java.lang.Double",
																		 "java.lang.Long",
																		 "java.lang.Short",
																		 "java.lang.Character",
																		 "java.math.BigInteger",
																		 "java.math.BigDecimal"
																		};

	/**
	 * Same entries minus String, Boolean and Character. Primitive names such as "int" are absent,
	 * so isNumber(int.class) is false.
	 */
	private static final String[] NUMBER_OBJECT_TYPES = new String[] {"java.lang.Integer",
																	  "java.lang.Float",
																	  "java.lang.Double",
																	  "java.lang.Long",
																	  "java.lang.Short",
																	  "java.math.BigInteger",
																	  "java.math.BigDecimal"
																	 };
	
	private static final String  ARRAY_STR = "[]";																		  
	
	public static final String SETTER_METHOD = "set";
	public static final String GETTER_METHOD = "get";

	/**
	 * @param name
	 * @return
	 */
	public static Class getClass(String name) {
		try {
			// ClassNotFoundException is rethrown as the unchecked EHRuntimeException, so every
			// String-based overload throws for an unknown name.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new EHRuntimeException(e);
		}
	}

	/**
	 * @param clazz
	 * @return
	 */
	public static Object getInstance(Class clazz) {
		try {
			// Needs a no-argument constructor. A null class returns null rather than throwing.
			return clazz == null ? null : clazz.newInstance();
		} catch (InstantiationException e) {
			throw new EHRuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new EHRuntimeException(e);
		}
	}

	/**
	 * @param className
	 * @return
	 */
	public static Object getInstance(String className) {
		return getInstance(getClass(className)); 
	}


	/**
	 * @param clazz
	 * @param params
	 * @return
	 */
	public static Object getInstance(Class clazz, Object[] params) {
		try {
			// Null or empty params give a null constructor here, and the failure is rethrown as
			// EHRuntimeException.
			return clazz == null ? null : getConstructor(clazz, params).newInstance(params);
		} catch (Exception e) {
			throw new EHRuntimeException(e);
		}
	}

	/**
	 * @param clazz
	 * @param param
	 * @return
	 */
	public static Object getInstance(Class clazz, Object param) {
		try {
			return clazz == null ? null : getConstructor(clazz, param).newInstance(param);
		} catch (Exception e) {
			throw new EHRuntimeException(e);
		}
	}

	/**
	 * @param className
	 * @param params
	 * @return
	 */
	public static Object getInstance(String className, Object[] params) {
		Object instance = null;
		try {
			// A null params array uses the no-argument constructor. A non-null array with a null
			// element yields a null constructor, and the resulting exception is wrapped.
			if (params == null) {
				instance = getInstance(className) ;
			} else {
				instance = getConstructor(className , params).newInstance(params);
			}
		} catch (Exception e) {
			throw new EHRuntimeException(e);
		}
		return instance;
	}

	/**
	 * @param className
	 * @param param
	 * @return
	 */
	public static Object getInstance(String className, Object param) {
		Object instance = null;
		try {
			// A null argument gives a null constructor, so the call fails and is rethrown as
			// EHRuntimeException.
			instance = getConstructor(className, param).newInstance(param);
		} catch (Exception e) {
			throw new EHRuntimeException(e);
		}
		return instance;
	}

	/**
	 * @param clazz
	 * @param paramTypes
	 * @param paramValues
	 * @return
	 */
	public static Object getInstance(Class clazz, Class[] paramTypes, Object[] paramValues) {
		Object obj = null;
		if (clazz != null) {
			try {
				// Uses only public constructors with exactly these parameter types.
				Constructor constructor = clazz.getConstructor(paramTypes);
				obj = constructor.newInstance(paramValues);
			} catch (Exception e) {
				throw new EHRuntimeException(e);
			}
		}
		return obj; 
	}

	/**
	 * @param className
	 * @param paramTypes
	 * @param paramValues
	 * @return
	 */
	public static Object getInstance(String className, Class[] paramTypes, Object[] paramValues) {
		return getInstance(getClass(className), paramTypes, paramValues);
	}

	/**
	 * @param className
	 * @param methodName
	 * @param params
	 * @return
	 */
	public static Object executeMethod(String className, String methodName, Object[] params) {
		// A fresh instance is created for each call and discarded afterwards.
		Object obj = getInstance(className);
		return executeMethod(obj, methodName, params);
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @param propertyValue
	 */
	public static void executeSetterMethod(Object obj, String propertyName, Object[] propertyValue) {
		String methodName = SETTER_METHOD + StringUtils.toWordCase(propertyName);
		executeMethod(obj, methodName, propertyValue);
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @param propertyValue
	 */
	public static void executeSetterMethod(Object obj, String propertyName, Object propertyValue) {
		String methodName = SETTER_METHOD + StringUtils.toWordCase(propertyName);
		executeMethod(obj, methodName, propertyValue);
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @param propertyValue
	 */
	public static void executeSetterMethod(Object obj, String propertyName, String propertyValue, boolean storeOriginalValue) {
		// The raw string is the result only when the property has no field. A field of a type
		// getPrimitiveObject does not handle, such as Date, yields null.
		Object value = getPrimitiveObject(obj, propertyName, propertyValue);
		// With storeOriginalValue, an unconvertible value is passed to the setter as the raw
		// string. Without it, the setter is skipped entirely.
		if (storeOriginalValue && value == null) value = propertyValue;
		if (value != null) {
			String methodName = SETTER_METHOD + StringUtils.toWordCase(propertyName);
			executeMethod(obj, methodName, value);
		}
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @param propertyValue
	 */
	public static void executeSetterMethod(Object obj, String propertyName, String propertyValue) {
		executeSetterMethod(obj, propertyName, propertyValue, false);
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @return
	 */
	public static Object executeGetterMethod(Object obj, String propertyName) {
		// Null params resolve the getter by name alone and invoke it with no arguments.
		return executeGetterMethod(obj, propertyName, null, true);
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @return
	 */
	public static Object executeGetterMethod(Object obj, String propertyName, boolean toWordCase) {
		return executeGetterMethod(obj, propertyName, null, toWordCase);
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @param params
	 * @return
	 */
	public static Object executeGetterMethod(Object obj, String propertyName, Object[] params) {
		return executeGetterMethod(obj, propertyName, params, true);
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @param params
	 * @return
	 */
	public static Object executeGetterMethod(Object obj, String propertyName, Object[] params, boolean toWordCase) {
		String methodName = GETTER_METHOD + (toWordCase ? StringUtils.toWordCase(propertyName) : propertyName);
		return executeMethod(obj, methodName, params);
	}

	/**
	 * @param obj
	 * @param methodName
	 * @param params
	 * @return
	 */
	public static Object executeMethod(Object obj, String methodName, Object[] params) {
		Method method = getMethod(obj, methodName, params) ;
		return executeMethod(obj, method, params);
	}

	/**
	 * @param obj
	 * @param methodName
	 * @param param
	 * @return
	 */
	public static Object executeMethod(Object obj, String methodName, Object param) {
		Method method = getMethod(obj, methodName, param) ;
		return executeMethod(obj, method, param);
	}

	/**
	 * @param obj
	 * @param method
	 * @param param
	 * @return
	 */
	public static Object executeMethod(Object obj, Method method, Object param) {
		Object returnObj = null;
		if (obj != null) {
			if (method != null) {
				try {
					// A single argument is checked against every declared parameter type in turn
					// and replaced when it is not assignable. A boxed Integer is not assignable to
					// an int parameter under isAssignableFrom, so it goes through toString and is
					// parsed back by getPrimitiveObject: 42 becomes "42", then 42.
					if (param != null) {
						Class[] types = method.getParameterTypes() ;
						int len = types == null ? 0 : types.length;
						for (int k = 0 ; k < len; k++){
							if (param != null && !types[k].isAssignableFrom(param.getClass()) ){
								// A non-primitive, non-wrapper target type is built from the
								// argument's string form. That target needs a constructor
								// reachable from String through getConstructor(Class, Class).
								if( !types[k].isPrimitive() && !isPrimitive(types[k])){
									param = ReflectionUtils.getInstance(types[k], param.toString());
								}
								else {
									param = ReflectionUtils.getPrimitiveObject(types[k], param.toString());	
								}
							} 
						}
					}
					returnObj = method.invoke(obj, param);
				} catch (Exception e) {
					throw new EHRuntimeException(e);
				}
			}
		}
		return returnObj;
	}

	/**
	 * Executes the method denoted by 'method' object on the object 'obj' and with the arguments 'params'
	 * @param obj 		the object on which the method is to be invoked eg. a bean object
	 * @param method	method on 'obj' that needs to be invoked
	 * @param params 	arguments for the 'method'
	 * @return result 	of the invocation
	 */
	public static Object executeMethod(Object obj, Method method, Object[] params) {
		Object returnObj = null;
		// A null target or method returns null without invoking anything, so static methods cannot
		// be called through here with a null object.
		if (obj != null) {
			if (method != null) {
				try {
					// Converted values are written back into the caller's array, so the caller
					// sees them after the call. The array must have at least as many elements as
					// the method has parameters. A shorter one fails inside the try and surfaces
					// as EHRuntimeException.
					if (params != null) {
						Class[] types = method.getParameterTypes() ;
						int len = types == null ? 0 : types.length ;
						for (int k = 0 ; k < len; k++){
							if (params[k] != null && !types[k].isAssignableFrom(params[k].getClass()) ){
								if( !types[k].isPrimitive() && !isPrimitive(types[k])){
									params[k] = ReflectionUtils.getInstance(types[k], params[k].toString());
								}
								else {
									params[k] = ReflectionUtils.getPrimitiveObject(types[k], params[k].toString());
								}
							}
						}
					}
					returnObj = method.invoke(obj, params); 
				} catch (Exception e) {
					throw new EHRuntimeException(e);
				}
			}
		}
		return returnObj;
	}

	/**
	 * @param className
	 * @param methodName
	 * @return
	 */
	public static Method getMethod(String className , String methodName){
		return getMethod(getClass(className), methodName);
	}

	/**
	 * @param className
	 * @return
	 */
	public static String[] getPublicMethods(String className){
		return getPublicMethods(className, true, true);
	}

	/**
	 * @param className
	 * @param shallNotHaveParams
	 * @param shallHaveReturnType
	 * @return
	 */
	public static String[] getPublicMethods(String className , boolean shallNotHaveParams, boolean shallHaveReturnType) {
		return getPublicMethods(getClass(className) , shallNotHaveParams, shallHaveReturnType);
	}

	/**
	 * @param clazz
	 * @param shallNotHaveParams
	 * @param shallHaveReturnType
	 * @return
	 */
	public static String[] getPublicMethods(Class clazz , boolean shallNotHaveParams, boolean shallHaveReturnType) {
		// A null class or any reflection failure is swallowed, giving an empty or partial list.
		ArrayList alMethods  = new ArrayList() ;
		try {
			Method[] methods = clazz.getMethods() ;
			int len = methods == null ? 0 : methods.length ;
			Class[] clazzParams = null;
			int paramLength = 0;
			for (int i = 0; i < len; i++) {
				// shallHaveReturnType is consulted only when shallNotHaveParams is true. With true
				// and false, void zero-argument methods are dropped. With true and true, every
				// zero-argument public method is kept.
				if (shallNotHaveParams ){
					clazzParams = methods[i].getParameterTypes();
					paramLength = clazzParams == null ? 0 : clazzParams.length;
					if (paramLength > 0){
						continue;
					}
					if (!shallHaveReturnType){
						if (void.class.equals(methods[i].getReturnType())){
							continue;
						}
					}
				}
				alMethods.add(methods[i].getName() + getParametersSignature(methods[i])) ;
			}
		} catch (Exception e) {}
		return (String[]) alMethods.toArray(new String[alMethods.size()]);
	}

	/**
	 * @param method
	 * @return
	 */
	public static String getParametersSignature(Method method){
		StringBuffer signature = new StringBuffer();
		Class[] params = method.getParameterTypes() ;
		int len = params == null ? 0 : params.length;
		// A method without parameters gives "()".
		signature.append('(');
		int noOfBrackets = 0;
		for (int i = 0; i < len; i++) {
			signature.append(params[i]);
			noOfBrackets = getArrayDimension(params[i]);
			for (int j = 0; j < noOfBrackets; j++){
				signature.append('[');
				signature.append(']');
			}
			signature.append(' ');
			signature.append(params[i].getName().toLowerCase());
			if (i != len-1) {
				signature.append(',');
			}
		}
		signature.append(')');
		return signature.toString();
	}


	/**
	 * @param obj
	 * @param methodName
	 * @return
	 */
	public static Method getMethod(Object obj, String methodName) {
		return obj != null ? getMethod(obj.getClass(), methodName) : null;
	}

	/**
	 * @param clazz
	 * @param methodName
	 * @return
	 */
	public static Method getMethod(Class clazz, String methodName) {
		// Matches by name only, ignoring case and parameters, so with overloads the first one
		// returned by getDeclaredMethods wins. That order is not specified by the JDK. The search
		// goes up the superclass chain but never into Object.
		if (clazz != null && methodName != null) {
			Method[] methods = clazz.getDeclaredMethods();
			for (int i=0; i < methods.length; i++) {
				if (methods[i].getName().equalsIgnoreCase(methodName)) {
					return methods[i];
				}
			}
			Class parentClazz = clazz.getSuperclass();
			if (parentClazz != null && !parentClazz.getName().equals(Object.class.getName())) {
				return getMethod(parentClazz, methodName);
			}
		}
		return null;
	}

	/**
	 * @param className
	 * @param methodName
	 * @param params
	 * @return
	 */
	public static Method getMethod(String className , String methodName, Object[] params){
		return getMethod(getClass(className), methodName, params);
	}

	/**
	 * @param obj
	 * @param methodName
	 * @param params
	 * @return
	 */
	public static Method getMethod(Object obj, String methodName, Object[] params) {
		return obj != null ? getMethod(obj.getClass(), methodName, params) : null;
	}

	/**
	 * @param obj
	 * @param methodName
	 * @param param
	 * @return
	 */
	public static Method getMethod(Object obj, String methodName, Object param) {
		return obj != null ? getMethod(obj.getClass(), methodName, param) : null;
	}

	/**
	 * @param param
	 * @return
	 */
	public static Class[] getTypes(Object[] param){
		// Returns null, not an empty array, for a null or empty input. A null element leaves its
		// slot null.
		Class[] types = null;
		int len = param == null ? 0 : param.length;
		if (len > 0) {
			types = new Class[len];
			for (int i = 0; i < len; i++) {
				if (param[i] != null) {
					types[i] = param[i].getClass();
				}
			}
		}
		return types;
	}

	/**
	 * @param clazz
	 * @param methodName
	 * @param params
	 * @return
	 */
	public static Method getMethod(Class clazz, String methodName, Object[] params) {
		if (clazz != null && methodName != null) {
			return getMethodByParams(clazz, methodName, getTypes(params));
		}
		return null;
	}

	/**
	 * @param clazz
	 * @param methodName
	 * @param param
	 * @return
	 */
	public static Method getMethod(Class clazz, String methodName, Object param) {
		if (clazz != null && methodName != null) {
			// A null argument skips the typed lookup and falls back to matching by name only.
			return getMethodByParam(clazz, methodName, param == null ? null : param.getClass());
		}
		return null;
	}

	/**
	 * @param clazz
	 * @param methodName
	 * @param params
	 * @return
	 */
	public static Method getMethodByParams(Class clazz, String methodName, Class[] params){
		Method method = null;
		// The exact lookup needs the runtime classes to equal the declared parameter types. An
		// Integer argument for an int parameter does not match, so the failure is swallowed and
		// the name-only lookup below is used.
		if (params != null){
			try {
				method = getMethod(clazz, methodName, params);
			} catch (Exception e) {}
			if (method == null) {
				method = getMethod(clazz, methodName);
			}
		} else {
			method = getMethod(clazz, methodName);
		}
		return method;
	}

	/**
	 * @param clazz
	 * @param methodName
	 * @param param
	 * @return
	 */
	public static Method getMethodByParam(Class clazz, String methodName, Class param){
		Method method = null;
		if (param != null){
			try {
				method = getMethod(clazz, methodName, param);
			} catch (Exception e) {}
			if (method == null) {
				method = getMethod(clazz, methodName);
			}
		} else {
			method = getMethod(clazz, methodName);
		}
		return method;
	}

	/**
	 * @param clazz
	 * @param methodName
	 * @param params
	 * @return
	 */
	public static Method getMethod(Class clazz, String methodName, Class[] params) {
		Method method = null;
		if (clazz != null) {
			try {
				// Class.getMethod sees only public methods, inherited ones included, and needs
				// exact parameter types. A miss is rethrown as EHRuntimeException.
				method = clazz.getMethod(methodName, params);
			} catch (NoSuchMethodException e) {
				throw new EHRuntimeException(e);
			}
		}
		return method;
	}

	/**
	 * @param clazz
	 * @param methodName
	 * @param param
	 * @return
	 */
	public static Method getMethod(Class clazz, String methodName, Class param) {
		Method method = null;
		if (clazz != null) {
			try {
				method = clazz.getMethod(methodName, param);
			} catch (NoSuchMethodException e) {
				throw new EHRuntimeException(e);
			}
		}
		return method;
	}

	/**
	 * @param className
	 * @param params
	 * @return
	 */
	public static Constructor getConstructor(String className , Object[] params){
		return getConstructor(getClass(className), params);
	}

	/**
	 * @param className
	 * @param param
	 * @return
	 */
	public static Constructor getConstructor(String className , Object param){
		return getConstructor(getClass(className), param);
	}

	/**
	 * @param clazz
	 * @param params
	 * @return
	 */
	public static Constructor getConstructor(Class clazz, Object[] params) {
		// Returns null for a null or empty array, or when any element is null, because a type
		// cannot be taken from a null element. Callers then fail on newInstance, and the exception
		// is rethrown as EHRuntimeException.
		int len = ArrayUtils.getLength(params);
		if (clazz != null && len > 0) {
			Class[] types = new Class[len];
			for (int i = 0; i < len; i++) {
				if (params[i] != null) {
					types[i] = params[i].getClass();
				} else {
					return null;
				}
			}
			return getConstructor(clazz, types);
		}
		return null;
	}

	/**
	 * @param clazz
	 * @param param
	 * @return
	 */
	public static Constructor getConstructor(Class clazz, Object param) {
		if (clazz != null && param != null) {
			return getConstructor(clazz, param.getClass());
		}
		return null;
	}

	/**
	 * @param className
	 * @param types
	 * @return
	 */
	public static Constructor getConstructor(String className , Class[] types){
		return getConstructor(getClass(className), types);
	}

	/**
	 * @param clazz
	 * @param paramTypes
	 * @return
	 */
	public static Constructor getConstructor(Class clazz, Class[] paramTypes) {
		Constructor constructor = null;
		if (clazz != null) {
			try {
				constructor = clazz.getDeclaredConstructor(paramTypes);
				if (constructor == null) {
					constructor = clazz.getConstructor(paramTypes);
				}
			} catch (NoSuchMethodException e) {
				// Fallback: the first public constructor with the same number of parameters where
				// each declared type is assignable from the given type. A constructor taking int
				// does not match an Integer argument under isAssignableFrom.
				if (paramTypes != null) {
					Constructor[] constructors = clazz.getConstructors();
					boolean matchFound = false; //to tell us if a match has been found
					int len = constructors == null ? 0 : constructors.length;
					Class[] types = null;
					for (int i = 0; i < len; i++) {
						types = constructors[i].getParameterTypes();
						matchFound = true;
						if (types != null && types.length == paramTypes.length){ //no. of arguments match
							for (int j = 0; j < types.length; j++) {
								if (paramTypes[j] != types[j] && !types[j].isAssignableFrom(paramTypes[j])){ //compatible classes
									matchFound = false;
								}
							}
						} else {
							matchFound = false;
						}
						if (matchFound){
							constructor = constructors[i];
							break;
						}
					}
				}
			}
		}
		return constructor;
	}

	/**
	 * @param clazz
	 * @param paramType
	 * @return
	 */
	public static Constructor getConstructor(Class clazz, Class paramType) {
		// Tries the exact argument type, first among declared constructors and then public ones.
		// It then walks up the argument type's superclasses, never its interfaces. For Integer it
		// tries (Integer), then (Number), and throws once the next superclass is Object.
		Constructor constructor = null;
		if (clazz != null && paramType != null) {
			Class[] paramTypes = new Class[] {paramType};
			try {
				constructor = clazz.getDeclaredConstructor(paramTypes);
			} catch (NoSuchMethodException e) {}
			try {
				if (constructor == null) {
					constructor = clazz.getConstructor(paramTypes);
				}
			} catch (NoSuchMethodException e1){}
			if (constructor == null) {
				Class parentClass = paramType.getSuperclass();
				if (parentClass != null && !parentClass.getName().equals(Object.class.getName())) {
					return getConstructor(clazz, parentClass);
				} else {
					// Reaching Object without a match is an error here, unlike the array overload,
					// which returns null.
					throw new EHRuntimeException("Constructor not found for [" + clazz + "]");
				}
			}
		}
		return constructor;
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @return
	 */
	public static Field getField(Object obj, String propertyName) {
		if (obj == null) { return null; }
		return getField(obj.getClass(), propertyName);
	}

	/**
	 * Attempts to return the java.lang.reflect.Field for the specified property
	 * @param clazz the Class to search for the property
	 * @param propertyName the name of the property
	 * @return returns the Field for the specified property
	 */
	public static Field getField(Class clazz, String propertyName) {
		// Checks declared fields of any access first, then public ones, which include inherited
		// public and interface fields. Then it recurses into the superclass, stopping before
		// Object. The result is null when nothing matches.
		if (clazz == null) { return null; }
		Field field = null;
		try {
			field = clazz.getDeclaredField(propertyName);
		} catch (NoSuchFieldException e) {}

		if (field == null) {
			try {
				field = clazz.getField(propertyName);
			} catch (NoSuchFieldException e1){}
		}

		if (field == null) {
			Class parentClass = clazz.getSuperclass();
			if (parentClass != null && !parentClass.getName().equals(Object.class.getName())) {
				return  getField(parentClass, propertyName);
			} else {
				return null;
			}
		}

		return field;
	}

	/**
	 * This method will update the object referenced by parentProperty, which is a property of childObj
	 * @param parentProperty 
	 * @param parentObj
	 * @param childObj 
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	public static void updateChildObject(String parentProperty, Object parentObj, Object childObj) throws NoSuchFieldException, IllegalAccessException {
		if (parentObj != null && childObj != null) {
			Field parentField = ReflectionUtils.getField(childObj , parentProperty) ;
			updateFieldValue(parentField , childObj , parentObj);
		}
	}

	/**
	 * @param field
	 * @param obj
	 * @return
	 */
	public static boolean isPrimitive(Field field, Object obj) {
		// Primitive types qualify by declared type, and String and Character fields by declared
		// type name. Other fields qualify only if their current value is a Number, so an Integer
		// field holding null, or any Boolean field, gives false.
		boolean isPrimitive = false;
		if (field.getType().isPrimitive()){
			isPrimitive =  true;
		} else {
			Object fieldObj = getFieldValue(field, obj);
			if (fieldObj instanceof Number) {
				isPrimitive =  true;
			} else {
				String className = field.getType().getName();
				if (className.equals("java.lang.Character") || className.equals("java.lang.String")) {
					isPrimitive =  true;
				}
			}
		}
		return isPrimitive;
	}

	/**
	 * Returns if the <code>field</code> is primitive.
	 * A field is also considered primitive if it is primitive object.
	 * @param field
	 * @return
	 */
	public static boolean isPrimitive(Field field) {
		if (field != null) {
			if (field.getType().isPrimitive() || isPrimitiveObject(field.getType().getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param className Fully qualified class name
	 * @return
	 */
	public static boolean isPrimitive(String className) {
		// Class.forName cannot resolve primitive names such as "int", so those throw
		// EHRuntimeException here. The Class overload handles them.
		return isPrimitive(getClass(className));
	}

	/**
	 * Returns true if the clazz represents a primitive
	 * A clazz is also considered primitive if it is primitive object.
	 * @param clazz
	 * @return
	 */
	public static boolean isPrimitive(Class clazz) {
		if (clazz != null && (clazz.isPrimitive() || isPrimitiveObject(clazz.getName()))) {
			return true;
		}
		return false;
	}

	/**
	 * @param field
	 * @return
	 */
	public static boolean isArray(Field field) {
		return field != null ? isArray(field.getType()) : false;
	}

	/**
	 * @param obj
	 * @return
	 */
	public static boolean isArray(Object obj) {
		return obj != null ? isArray(obj.getClass()) : false;
	}

	/**
	 * Returns true if the clazz is an 'array' type
	 * @param clazz
	 * @return
	 */
	public static boolean isArray(Class clazz) {
		return clazz != null ? clazz.isArray() : false;
	}

	/**
	 * @param obj
	 * @return
	 */
	public static int getArrayDimension(Object obj) {
		return obj == null ? 0 : getArrayDimension(obj.getClass());
	}

	/**
	 * @param clazz
	 * @return
	 */
	public static int getArrayDimension(Class clazz) {
		int dimension = 0 ;
		// Counts nesting levels: int[][] gives 2, and a non-array or null gives 0.
		while (clazz != null && clazz.isArray()) {
			++dimension;
			clazz = clazz.getComponentType();
		}
		return dimension;
	}

	/**
	 * The method returns the class of the elements in the last dimension of the array
	 * @param obj
	 * @return
	 */
	public static Class getArrayElementType(Object obj) {
		return obj == null ? null : getArrayElementType(obj.getClass()) ;
	}

	/**
	 * If the depth is equal to one, it implies the first dimension.
	 * Hence, if the actual dimension of the obj is more than one, the method will return 
	 * the element class at the first dimension.
	 * @param obj Must be an array
	 * @param depth  depth 
	 * @return
	 */
	public static Class getArrayElementType(Object obj, int depth) {
		return obj == null ? null : getArrayElementType(obj.getClass() , depth) ;
	}

	/**
	 * The method returns the class of the elements in the last dimension of the array
	 * @param clazz 
	 * @return
	 */
	public static Class getArrayElementType(Class clazz) {
		// Strips every array level, so int[][] gives int. A non-array class is returned as is.
		while (clazz != null && clazz.isArray()) {
			clazz = clazz.getComponentType();
		}
		return clazz;
	}

	/**
	 * If the depth is equal to one, it implies the first dimension.
	 * Hence, if the actual dimension of the array class is more than one, the method will return 
	 * the element class at the first dimension.
	 * @param arrayClass Must be an array class
	 * @param depth  depth 
	 * @return
	 */
	public static Class getArrayElementType(Class arrayClass, int depth) {
		// Depth counts array levels stripped. For int[][], depth 1 gives int[] and depth 2 gives
		// int, and depth 3 throws ArrayIndexOutOfBoundsException. Depth 0 or below returns the
		// class unchanged.
		Class elementClass = arrayClass;
		if (depth > 0) { //check if the elementClass is an array and then drill down to the next level
			int currentDepth = 0 ;
			while (elementClass != null && elementClass.isArray()) {
				elementClass = elementClass.getComponentType();
				++currentDepth;
				if (currentDepth == depth){
					break;
				}
			}
			if (depth > currentDepth) {
				throw new ArrayIndexOutOfBoundsException("Depth is more than the array dimension ");
			}
		}
		return elementClass;
	}

	/**
	 * @param obj
	 * @return
	 */
	public static int getArrayLength(Object obj) {
		return obj == null ? 0 : Array.getLength(obj);
	}

	/**
	 * @param obj
	 * @param index
	 * @return
	 */
	public static Object getArrayValue(Object obj , int index) {
		// An index at or past the end, or a null array, gives null. A negative index passes this
		// check and Array.get throws.
		return (index < getArrayLength(obj)) ? Array.get(obj , index) : null;
	}

	/**
	 * The method assumes that the size of the array has already been allocated.
	 * @param obj
	 * @param index 
	 * @param value
	 * @return
	 */
	public static Object setArrayValue(Object obj , int index, Object value){
		// Out-of-range writes are silently ignored, and the result is always null.
		if (index < getArrayLength(obj)) {
			Array.set(obj, index, value);
		}
		return null;
	}

	/**
	 * @param componentType
	 * @param size
	 * @return
	 */
	public static Object createArray(Class componentType , int size) {
		return componentType != null ? Array.newInstance(componentType , size) : null;
	}

	/**
	 * @param array
	 * @param size
	 * @return
	 */
	public static Object createSimilarArray(Object array , int size){
		return array == null ? null : createSimilarArray(array.getClass(), size);
	}

	/**
	 * @param arrayClass
	 * @param size
	 * @return
	 */
	public static Object createSimilarArray(Class arrayClass , int size){
		Class componentType = null; 
		if (arrayClass != null && arrayClass.isArray()) {
			// The innermost element type is used, so an int[][] yields a one-dimensional int[] of
			// the given size. A non-array yields null.
			componentType = getArrayElementType(arrayClass);
		}
		return createArray(componentType, size);	
	}

	/**
	 * The method creates a new array of the type of the value.
	 * The length is determined by the size parameter.
	 * If the array has already been initialized and is of the sufficient size,
	 * the same array is returned back. Else, if the size of the argument array is smaller than required,
	 * a new array, of the same type as the value is created and the contents of the
	 * argument array are copied to it.
	 * Note that the value must be of the same type as the array being passed.
	 * @param array
	 * @param size
	 * @param value
	 * @return
	 */
	public static Object createArray(Object array , int size, Object value) {
		// The new array is typed by the value's runtime class, not by the old array's. Growing a
		// String[2] to 5 with "x" gives a String[5] holding the two old entries. The array is
		// never shrunk, and a null value or size of 0 or less returns the input unchanged.
		if (value != null && size > 0) {
			if (array == null) {
				array =  createArray(value.getClass(), size);
			} else if (getArrayLength(array) < size){
				Object newArray = createArray(value.getClass(), size);
				// Throws ArrayStoreException if the old elements do not fit the value's type.
				System.arraycopy(array, 0, newArray, 0, Array.getLength(array));
				array = newArray;
			}
		}
		return array;
	}

	/**
	 * @param clazz
	 * @return
	 */
	public static boolean isPrimitiveObject(Class clazz) {
		return clazz == null ? false : isPrimitiveObject(clazz.getName());
	}

	/**
	 * Returns true if 'obj' is an instanceof String, Integer, Boolean, Float,
	 * Double, Long, Short, Character, BigInteger, BigDecimal
	 * @param obj
	 * @return
	 */
	public static boolean isPrimitiveObject(Object obj){
		return obj instanceof String ||
		obj instanceof Integer || 
		obj instanceof Boolean ||
		obj instanceof Float ||
		obj instanceof Double ||
		obj instanceof Long || 
		obj instanceof Short ||
		obj instanceof Character ||
		obj instanceof BigInteger ||
		obj instanceof BigDecimal;
	}

	/**
	 * @param className
	 * @return
	 */
	public static boolean isPrimitiveObject(String className) {
		if (!StringUtils.isNull(className)){
			for (int i = 0, len = ArrayUtils.getLength(PRIMITIVE_OBJECT_TYPES) ; i < len; i++) {
				if (className.equals(PRIMITIVE_OBJECT_TYPES[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns true if 'obj' is an instanceof Integer, Float,
	 * Double, Long, Short, BigInteger, BigDecimal
	 * @param obj
	 * @return
	 */
	public static boolean isNumber(Object obj) {
		return obj == null ? false : isNumber(obj.getClass().getName());
	}

	/**
	 * Returns true if 'clazz' represents a number object (obviously not a primitive).
	 * Refer {@link #isNumber(String)}.
	 * @param clazz
	 * @return
	 */
	public static boolean isNumber(Class clazz) {
		return clazz == null ? false : isNumber(clazz.getName());
	}

	/**
	 * Returns true if the className represents a number object (obviously not a primitive)
	 * such as - java.lang.Integer, java.lang.Float, java.lang.Double, java.lang.Long,
	 * java.lang.Short, java.math.BigInteger, java.math.BigDecimal
	 * @param className
	 * @return
	 */
	public static boolean isNumber(String className) {
		if (!StringUtils.isNull(className)){
			for (int i = 0, len = ArrayUtils.getLength(NUMBER_OBJECT_TYPES) ; i < len; i++) {
				if (className.equals(NUMBER_OBJECT_TYPES[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param className
	 * @return
	 */
	public static boolean isDate(String className){
		return className == null ? false : isDate(getClass(className));
	}

	/**
	 * @param clazz
	 * @return
	 */
	public static boolean isDate(Class clazz){
		// Includes subclasses of java.util.Date.
		return clazz == null ? false : Date.class.isAssignableFrom(clazz);
	}

	/**
	 * @param className
	 * @return
	 */
	public static boolean isBoolean(String className) {
		if (!StringUtils.isNull(className)) {
			return className.equals("boolean") || className.equals("java.lang.Boolean");
		}
		return false;
	}

	/**
	 * @param fieldName
	 * @param obj
	 * @param value
	 * @return
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	public static boolean updateFieldValue(String fieldName , Object obj , Object value) throws NoSuchFieldException, IllegalAccessException {
		Field field = getField(obj , fieldName);
		return updateFieldValue(field, obj, value);
	}

	/**
	 * @param fieldName
	 * @param obj
	 * @param value
	 * @return
	 */
	public static boolean updateFieldValue(String fieldName , Object obj , String value) {
		try {
			Field field = getField(obj , fieldName) ;
			if (field == null) { return false; }
			Object primObj = getPrimitiveObject(field.getType(), value);
			return updateFieldValue(field, obj, primObj);
		} catch (Exception e) {
			Logger.error("Unable to update the field [" + fieldName + "], with the value = [" + value + "]", ReflectionUtils.class, e);
		}
		return false;
	}

	/**
	 * @param field
	 * @param obj
	 * @param value
	 * @return
	 * @throws IllegalAccessException
	 */
	public static boolean updateFieldValue(Field field , Object obj , Object value) throws IllegalAccessException {
		if (field != null && obj != null) {
			// Only primitive char fields get this conversion, and only from a String. The value is
			// trimmed and its first character kept, so " x " becomes 'x'. A java.lang.Character
			// field gets the value unchanged.
			if (field.getType() == char.class && value instanceof String){
				if (value != null && !StringUtils.isNull(value.toString())) {
					value = value.toString().trim().charAt(0);
				} else {
					/* 	If the value is empty and the field is of primitive type char,
						the char value is set to '\0'.
					 */
					value = (char) 0;
				}
			}
			// Only a field whose modifiers are exactly private goes through its setter. Any
			// combination, such as private final or private static, is written with Field.set
			// instead.
			if (field.getModifiers() == Modifier.PRIVATE) {
				executeSetterMethod(obj, field.getName(), value);
			} else {
				field.set(obj , value);
			}
		}
		// Returns true whenever no exception escapes, including when a null field or object means
		// nothing was written.
		return true;
	}

	/**
	 * Returns the value, an Object, associated with 'field'.
	 * @param field
	 * @param obj
	 * @return
	 */
	public static Object getFieldValue(Field field, Object obj) {
		try {
			// A private field, the usual bean case, is opened for reading where the module allows.
			field.trySetAccessible();
			return field.get(obj);
		} catch (IllegalAccessException e) {
			Logger.error("getFieldValue(Field, Object)", ReflectionUtils.class, e);
			return null;
		}
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @return
	 * @throws NoSuchFieldException
	 */
	public static Object getFieldValue(Object obj, String propertyName) throws NoSuchFieldException {
		if (obj == null) { return null; }
		Field field = getField(obj, propertyName);
		return getFieldValue(field, obj);
	}

	/**
	 * Returns the type (a class represented by a Class) of the field, denoted by propertyName, associated with 'obj'
	 * @param obj
	 * @param propertyName
	 * @return
	 */
	public static Class getFieldType(Object obj, String propertyName) {
		if (obj == null) { return null; }
		Field field =  ReflectionUtils.getField(obj, propertyName) ;
		return field == null ? null : field.getType();
	}
	
	/**
	 * Returns the type (a class represented by a Class) of the field, denoted by propertyName, associated with 'clazz'
	 * @param clazz Class for which the fieldType is to be determined
	 * @param propertyName 
	 * @return
	 */
	public static Class getFieldType(Class clazz,String propertyName) {
		Field field	= ReflectionUtils.getField(clazz,propertyName);
		return (field == null)?null:field.getType();
	}

	/**
	 * @param field
	 * @param propertyValue
	 * @return
	 */
	public static Object getPrimitiveObject(Object obj, Field field, Object propertyValue){
		// For an array value only the first element is used, so {"7", "8"} sets 7. The cast to
		// Object[] means a primitive array throws ClassCastException.
		Object primitiveObject = null;
		if (field != null) {
			if (propertyValue != null && propertyValue.getClass().isArray()){
				Object[] array = (Object[]) propertyValue;
				int size = ArrayUtils.getLength(array);
				if (size > 0 && array[0] != null){
					primitiveObject = getPrimitiveObject(obj, field, array[0].toString());
				}
			} else {
				primitiveObject = getPrimitiveObject(obj, field, propertyValue == null ? null : propertyValue.toString());
			}
		}
		return primitiveObject; 
	}

	/**
	 * Returns the primitive object type. <code>propertyValue</code> is the primitive counterpart of the primitve name.
	 * Refer {@link #getPrimitiveObject(String, String, boolean)}
	 * @param className 
	 * @param propertyValue
	 * @return
	 */
	public static Object getPrimitiveObject(String className, String propertyValue) {
		return getPrimitiveObject(getClass(className), propertyValue, true); 
	}

	/**
	 * Returns the primitive object type. <code>propertyValue</code> is the primitive counterpart of the primitve name.
	 * If <code>useDefault</code> is <code>true</code> and property Value is empty, then a corresponding default value is returned.
	 * Refer {@link #getPrimitiveObject(Class, String, boolean)}
	 * @param className
	 * @param propertyValue
	 * @param useDefault
	 * @return
	 */
	public static Object getPrimitiveObject(String className, String propertyValue, boolean useDefault) {
		return getPrimitiveObject(getClass(className), propertyValue, useDefault);
	}

	/**
	 * Returns the primitive object type. <code>propertyValue</code> is the primitive counterpart of the primitve name.
	 * @param clazz
	 * @param propertyValue
	 * @return
	 */
	public static Object getPrimitiveObject(Class clazz, String propertyValue) {
		return getPrimitiveObject(clazz, propertyValue, true); 
	}



	/** 
	 * Returns the primitive object type. <code>propertyValue</code> is the primitive counterpart of the primitve name.
	 * If <code>useDefault</code> is <code>true</code> and property Value is empty, then a corresponding default value is returned.
	 * @param clazz
	 * @param propertyValue
	 * @return
	 */
	public static Object getPrimitiveObject(Class clazz, String propertyValue, boolean useDefault) {
		// An empty value gives the type's default when useDefault is true, and null otherwise. A
		// parse failure is logged and null returned. A class not listed here also yields null.
		Object primitiveObject = null;
		try {
			if (clazz == null) return primitiveObject;
			String className = clazz.getName();
			if (className.equals("java.lang.String") ) {
				if (StringUtils.isNull(propertyValue)){
					if (useDefault) {
						primitiveObject = "";
					}
				} else {
					primitiveObject = propertyValue;
				}
			} else if (className.equals("int") || className.equals("java.lang.Integer")) {
				if (StringUtils.isNull(propertyValue)) {
					if (useDefault) {
						// Primitive and wrapper names share each branch, so "int" and
						// "java.lang.Integer" both yield an Integer.
						primitiveObject = 0;
					} 
				} else {
					primitiveObject = StringUtils.getInteger(propertyValue) ;
				}
			} else if (className.equals("boolean") || className.equals("java.lang.Boolean")) {
				if (StringUtils.isNull(propertyValue)){
					if (useDefault) {
						primitiveObject = Boolean.FALSE;
					}
				} else {
					primitiveObject = StringUtils.getBoolean(propertyValue) ? Boolean.TRUE : Boolean.FALSE;
				}
			} else if (className.equals("float") || className.equals("java.lang.Float")) {
				if (StringUtils.isNull(propertyValue)) {
					if (useDefault) {
						primitiveObject = new Float(0);
					}
				} else {
					primitiveObject = new Float(propertyValue);
				}
			} else if (className.equals("double") || className.equals("java.lang.Double")) {
				if (StringUtils.isNull(propertyValue)) {
					if (useDefault) {
						primitiveObject = new Double(0);
					} 
				} else {
					primitiveObject = new Double(propertyValue);
				}
			} else if (className.equals("long") || className.equals("java.lang.Long")) {
				if (StringUtils.isNull(propertyValue)) {
					if (useDefault) {
						primitiveObject = 0L;
					} 
				} else {
					primitiveObject = StringUtils.getLongObject(propertyValue);
				}
			} else if (className.equals("short") || className.equals("java.lang.Short")) {
				if (StringUtils.isNull(propertyValue)) {
					if (useDefault) {
						primitiveObject = (short) 0;
					} 
				} else {
					primitiveObject = new Short(propertyValue);
				}
			} else if (className.equals("byte") || className.equals("java.lang.Byte")) {
				if (StringUtils.isNull(propertyValue)) {
					if (useDefault) {
						primitiveObject = (byte) 0;
					}
				} else {
					primitiveObject = Byte.valueOf(propertyValue);
				}
			} else if (className.equals("char") || className.equals("java.lang.Character")) {
				if (StringUtils.isNull(propertyValue)) {
					if (useDefault) {
						primitiveObject = '\0';
					} 
				} else {
					// Only the first character is kept and nothing is trimmed, so "yes" gives 'y'
					// and " y" gives ' '.
					primitiveObject = propertyValue.charAt(0);
				}
			} else if (className.equals("java.math.BigInteger")) {
				if (StringUtils.isNull(propertyValue)) {
					if (useDefault) {
						primitiveObject = new BigInteger("0");
					} 
				} else {
					primitiveObject = StringUtils.getBigInteger(propertyValue);
				}
			} else if (className.equals("java.math.BigDecimal")) {
				if (StringUtils.isNull(propertyValue)) {
					if (useDefault) {
						primitiveObject = new BigDecimal("0");
					} 
				} else {
					primitiveObject = new BigDecimal(propertyValue);
				}
			}
		} catch (Exception e) {
			Logger.error("Error [" + e.getLocalizedMessage() + "] occurred while parsing the primitive object", ReflectionUtils.class);
		}
		return primitiveObject;
	}

	/**
	 * @param field
	 * @param propertyValue
	 * @return
	 */
	public static Object getPrimitiveObject(Object obj, Field field, String propertyValue) {
		Object primitiveObject = null;
		if (field != null) {
			primitiveObject = getPrimitiveObject(field.getType(), propertyValue);
		}
		return primitiveObject; 
	}

	/**
	 * @param obj
	 * @param propertyName
	 * @param propertyValue
	 * @return
	 */
	public static Object getPrimitiveObject(Object obj , String propertyName , String propertyValue){
		// Falls back to the raw string when no field named propertyName exists.
		Object primitiveObject = propertyValue;
		if (propertyName != null) {
			Class clazz =  getFieldType(obj, propertyName) ;
			if (clazz != null) {
				primitiveObject = getPrimitiveObject(clazz, propertyValue); 
			}
		}
		return primitiveObject;
	}




	/**
	 * It is an useful function when a format for boolean is needed. 
	 * If "value" is "1", it implies that it is a boolean value and is true,
	 * otherwise it is boolean false.
	 * @param value 
	 * @return
	 */
	public static boolean getBooleanValue(String value){
		// Only exactly "1" is true. "true" and " 1" are false, and so is null.
		return value != null && value.equals("1");
	}


	/**
	 * @param field
	 * @param paramObj
	 * @return
	 */
	public static boolean areCompatible(Field field, Object paramObj) { 
		if (field != null && paramObj != null) {
			Class objClass = field.getType();
			Class paramClass = paramObj.getClass();
			if (objClass.getName().equals(paramClass.getName()) || objClass.isAssignableFrom(paramClass)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if the class of 'obj' represents/extends the implemention of 'clazz' or implements it.
	 * @param obj
	 * @param clazz
	 * @return
	 */
	public static boolean implementsInterface(Object obj, Class clazz) {
		return getImplementedInterface(obj, clazz) != null;
	}

	/**
	 * Returns true if 'clazz1' or one of its superclasses implements 'clazz2' or a subinterface of it. 
	 * @param clazz1
	 * @param clazz2
	 * @return
	 */
	public static boolean implementsInterface(Class clazz1, Class clazz2) {
		return getImplementedInterface(clazz1, clazz2) != null;
	}

	/**
	 * Returns true if 'clazz1' (or, when recursive, one of its superclasses) implements 'clazz2' or a subinterface of it. 
	 * @param clazz1
	 * @param clazz2
	 * @param recursive
	 * @return
	 */
	public static boolean implementsInterface(Class clazz1, Class clazz2, boolean recursive) {
		return getImplementedInterface(clazz1, clazz2, recursive) != null;
	}

	/**
	 * @param className
	 * @param interfaceClass
	 * @return
	 */
	public static boolean implementsInterface(String className, Class interfaceClass) {
		return getImplementedInterface(getClass(className), interfaceClass) != null;
	}

	/**
	 * Returns the interface of 'clazz' implemented by given 'obj'. If 'obj' does not implement 'clazz', null is returned.
	 * @param obj
	 * @param clazz
	 * @return
	 */
	public static Class getImplementedInterface(Object obj, Class clazz) {
		if (obj == null) {
			throw new IllegalArgumentException("Null values are not allowed ");
		} else {
			return getImplementedInterface(obj.getClass(), clazz);
		}
	}

	/**
	 * Returns the interface of 'clazz1' that is 'clazz2' or a subtype of it.
	 * It does this by recursively checking the interfaces of all the superclasses. If 'clazz1' does 
	 * not implement 'clazz2', null is returned. 
	 * Else, the interface is returned.   
	 * @param clazz1
	 * @param clazz2
	 * @return
	 */
	public static Class getImplementedInterface(Class clazz1, Class clazz2) {
		return getImplementedInterface(clazz1, clazz2, true);
	}

	/**
	 * Returns the interface of 'clazz1' that is 'clazz2' or a subtype of it, OR
	 * the one implemented by its superclasses - recursive mode.
	 * If 'clazz1' does not implement 'clazz2', null is returned. 
	 * Else, the interface is returned.   
	 * @param clazz1
	 * @param clazz2
	 * @param recursive
	 * @return
	 */
	public static Class getImplementedInterface(Class clazz1, Class clazz2, boolean recursive) {
		// Both classes must be non-null, otherwise IllegalArgumentException is thrown.
		if (clazz1 == null || clazz2 == null) { //either is 'null' 
			throw new IllegalArgumentException("Null values are not allowed ");
		} else { // they are both valid class types
			// getInterfaces lists only the interfaces each class declares directly, but
			// isAssignableFrom also accepts subinterfaces. For ArrayList and Collection this
			// returns List.
			Class[] interfaces = clazz1.getInterfaces();
			int len = ArrayUtils.getLength(interfaces);
			for (int i = 0; i < len; i++) {
				if (clazz2.isAssignableFrom(interfaces[i])){  // the interface is clazz2 or a subtype of it
					return interfaces[i];
				}
			}
			if (!recursive){
				return null;
			}
			// then we have 'parentClass' to look at (of course it may be 'null')
			Class parentClass = clazz1.getSuperclass();
			// The search stops before Object. This call is reached only in recursive mode, and the
			// two-argument overload keeps recursing.
			if (parentClass != null && !parentClass.getName().equals(Object.class.getName())) {
				return getImplementedInterface(parentClass, clazz2); // make recursive call
			}
			return null;
		}
	}

	/**
	 * @param field
	 * @return
	 */
	public static boolean isFinal(Field field) {
		return field != null && Modifier.isFinal(field.getModifiers());
	}

	/**
	 * @param clazz
	 * @param publicsOnly
	 * @return
	 */
	public static Field[] getFields(Class clazz , boolean publicsOnly) {
		if (clazz != null) {
			// getFields returns public fields, inherited ones included. getDeclaredFields returns
			// fields of every access level, but only those declared in this class.
			return publicsOnly ? clazz.getFields() : clazz.getDeclaredFields();
		} else {
			return null;
		}
	}

	/**
	 * @param className
	 * @param publicsOnly
	 * @return
	 */
	public static Field[] getFields(String className , boolean publicsOnly) {
		return getFields(getClass(className), publicsOnly) ;
	}

	/**
	 * @param obj
	 * @param publicsOnly
	 * @return
	 */
	public static Field[] getFields(Object obj , boolean publicsOnly){
		return obj == null ? null : getFields(obj.getClass(), publicsOnly);
	}

	//	 -------------------------------- Field name methods --------------------------------------

	/**
	 * @param obj
	 * @return
	 */
	public static String[] getFieldNames(Object obj) {
		return obj == null ? null : getFieldNames(obj.getClass());
	}

	/**
	 * @param className
	 * @return
	 */
	public static String[] getFieldNames(String className) {
		return className != null ? getFieldNames(getClass(className)) : null;
	}

	/**
	 * @param clazz
	 * @return
	 */
	public static String[] getFieldNames(Class clazz){
		return getFieldNames(clazz, true);
	}

	/**
	 * Refer {@link #getFieldNames(Class, boolean)} 
	 * @param obj
	 * @param publicOnly
	 * @return
	 */
	public static String[] getFieldNames(Object obj, boolean publicOnly){
		return obj == null ? null : getFieldNames(obj.getClass(), publicOnly);
	}

	/**
	 * Returns all the names of the fields associated with 'clazz'. 
	 * If you want only public fields, set publicOnly to true; otherwise the
	 * declared fields of 'clazz' are used.
	 * @param clazz
	 * @param publicOnly
	 * @return
	 */
	public static String[] getFieldNames(Class clazz, boolean publicOnly) {
		String[] fieldNames = null;
		// String, wrapper and big-number classes return null rather than an array.
		if (clazz != null && !isPrimitiveObject(clazz.getName())) {
			Field[] fields = ReflectionUtils.getFields(clazz, publicOnly);
			int len = ArrayUtils.getLength(fields);
			fieldNames = new String[len];

			for (int i = 0; i < len; i++) {
				fieldNames[i] = fields[i].getName();
			}
		}
		return fieldNames;
	}

	/**
	 * @param obj
	 * @return
	 */
	public static String[][] getFieldNamesWithTypes(Object obj, boolean publicOnly){
		return obj == null ? null : getFieldNamesWithTypes(obj.getClass(), publicOnly);
	}

	/**
	 * Returns all the names of the fields associated with 'clazz', with their type names. 
	 * If you want only public fields, set 'publicOnly' to true; otherwise the
	 * declared fields of 'clazz' are used.
	 * @param clazz
	 * @param publicOnly
	 * @return
	 */
	public static String[][] getFieldNamesWithTypes(Class clazz, boolean publicOnly) {
		String[][] fieldAndTypes = null;
		if (clazz != null && !isPrimitiveObject(clazz.getName())) {
			Field[] fields = ReflectionUtils.getFields(clazz, publicOnly);
			int len = ArrayUtils.getLength(fields);
			fieldAndTypes = new String[len][];
			for (int i = 0; i < len; i++) {
				fieldAndTypes[i] = new String[2];
				fieldAndTypes[i][0] = fields[i].getName();
				// A single "[]" is appended to the component type name: String[] gives
				// "java.lang.String[]" and int[] gives "int[]".
				if (fields[i].getType().isArray()) {
					fieldAndTypes[i][1] = fields[i].getType().getComponentType().getName() + ARRAY_STR;
				} else {
					fieldAndTypes[i][1] = fields[i].getType().getName();
				}
			}
		}
		return fieldAndTypes;
	}


	//	 -------------------------------- End of Field name methods --------------------------------------

	public static void main(String args[]){

	}

	class XYZ {
	}

}

package com.obrerex.util;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @ReflectionUtilsWrapper is a util for reflection operations.
 * A shared instance is available through the getInstance method.
 */
public final class ReflectionUtilsWrapper{
    
    
    private Map<String, Class> classesMap = null;
    private Map<String, Map<String, Method>> classMethodsMap = null;    
    /**
     * The shared instance uses synchronized maps.
     */
    private static ReflectionUtilsWrapper instance = new ReflectionUtilsWrapper(true);
    
    private boolean isThreadSafe = false;
    
    
    /**
     * This constructor initializes the cache maps.
     */
    public ReflectionUtilsWrapper(boolean isThreadSafe){
        
        this.isThreadSafe = isThreadSafe;
        
        // Each map call is synchronized on its own. A lookup and the put that follows a miss are
        // separate calls, so concurrent misses may both resolve and both store.
        if(isThreadSafe){
            
            classesMap = Collections.synchronizedMap(new HashMap<String, Class>());
            classMethodsMap = Collections.synchronizedMap(new HashMap<String, Map<String, Method>>());
        }
        else{
            
            classesMap = new HashMap<String, Class>();    
            classMethodsMap = new HashMap<String, Map<String, Method>>();
        }        
    }
    
    /**
     * This method returns the shared instance of ReflectionUtilsWrapper.
     * @return ReflectionUtilsWrapper instance.
     */
    public static ReflectionUtilsWrapper getInstance(){
        
        return instance;
    }
    
    /**
     * This method loads the class instance of the given class name.
     * For e.g. java.lang.String returns instance of the String class.
     * @param className - Class name with package.
     * @return Object instance of the given class name.
     */
    public Object getInstance(String className){
        
        return ReflectionUtils.getInstance(getClass(className));
    }
    
    /**
     * This method loads the class instance of the given class name with given class name.
     * For e.g. java.lang.String, value) returns instance of the String class.
     * 1. For value instance of primitive (e.g. int), given class must have the same primitive with class.
     * 2. For value instance of wrapper (e.g. Integer), given class must have the same wrapper class.
     * 3. For value instance of no primitive and no wrapper (e.g. String), given class must have the same or if it is inherits.
     * @param className - Class name with package.
     * @param value - Object instance to use to create argument to calling the constructor.
     *              These argument values are used for primitive, wrapper and object (only String) of super class.
     * @return Object instance of the given class name.
     */
    public Object getInstance(String className, Object value){
        
        return ReflectionUtils.getInstance(getClass(className), value);
    }
    
    /**
     * This method loads the class instance of the given class name with given arguments.
     * For e.g. java.lang.String, value) returns instance of the String class.
     * 1. For value instance of primitive (e.g. int), given class must have the same primitive with class.
     * 2. For value instance of wrapper (e.g. Integer), given class must have the same wrapper class.
     * 3. For value instance of no primitive and no wrapper (e.g. String), given class must have the same or if it is inherits.
     * @param className - Class name with package.
     * @param args - Object arguments to use to create instance to calling the constructor.
     *               These argument values are used for primitive, wrapper and object (only String) of super class.
     * @return Object instance of the given class name.
     */
    public Object getInstance(String className, Object[] args){
        
        return ReflectionUtils.getInstance(getClass(className), args);
    }
    
    /**
     * This method loads the class for the given class name.
     * For e.g. java.lang.String returns Class of the String class.
     * @param className - Class name with package.
     * @return Class instance of the given class name.
     */
    public Class getClass(String className){
        
        // Keyed by class name. A null result is stored as null and reads as a miss, so the name is
        // resolved again on the next call.
        Class clazz = classesMap.get(className);
        
        if(clazz == null){
            
            clazz = ReflectionUtils.getClass(className);
            classesMap.put(className, clazz);
        }
        
        return clazz;
    }
    
    /**
     * This method executes the getter method on the given classobject.
     * @param classObject - Instance of class.
     * @param propertyName - Property name to call.
     * @return method execution result.
     */
    public Object executeGetterMethod(Object classObject, String propertyName){
        
        // A bare null matches both the Object[] and Object overloads. Java picks the more specific
        // Object[] one, so this resolves the getter with no arguments.
        return executeGetterMethod(classObject, propertyName, null, true);
    }
    
    /**
     * This method executes the getter method on the given classobject.
     * @param classObject - Instance of class.
     * @param propertyName - Property name to call.
     * @param camelCase - if true then convert first character of propertyName to uppercase (Camel case).
     * @return method execution result.
     */
    public Object executeGetterMethod(Object classObject, String propertyName, boolean camelCase){
        
        // This also goes to the Object[] overload with null arguments.
        return executeGetterMethod(classObject, propertyName, null, camelCase);
    }
    
    /**
     * This method executes the getter method on the given classobject with arguments.
     * @param classObject - Instance of class.
     * @param propertyName - Property name to call.
     * @param args - Arguments for getter method.
     * @return method execution result.
     */
    public Object executeGetterMethod(Object classObject, String propertyName, Object[] args){
        
        return executeGetterMethod(classObject, propertyName, args, true);
    }
    
    /**
     * This method executes the getter method on the given classobject with argument.
     * @param classObject - Instance of class.
     * @param propertyName - Property name to call.
     * @param arg argument for getter method.
     * @return method execution result.
     */
    public Object executeGetterMethod(Object classObject, String propertyName, Object arg){
        
        return executeGetterMethod(classObject, propertyName, arg, true);
    }
    
    /**
     * This method executes the getter method on the given classobject.
     * @param classObject - Instance of class.
     * @param propertyName - Property name to call.
     * @param args - Arguments for getter method.
     * @param camelCase - if true then convert first character of propertyName to uppercase (Camel case).
     * @return method execution result.
     */
    public Object executeGetterMethod(Object classObject, String propertyName, Object[] args, boolean camelCase){
        
        // With camelCase false the name is used as given, so a caller passes "Name" to reach
        // getName.
        return executeMethod(classObject, "get" + ((camelCase) ? StringUtils.toWordCase(propertyName) : propertyName), args);
    }
    
    /**
     * This method executes the getter method on the given classobject with argument.
     * @param classObject - Instance of class.
     * @param propertyName - Property name to call.
     * @param arg argument for getter method.
     * @param camelCase - if true then convert first character of propertyName to uppercase (Camel case).
     * @return method execution result.
     */
    public Object executeGetterMethod(Object classObject, String propertyName, Object arg, boolean camelCase){
        
        return executeMethod(classObject, "get" + ((camelCase) ? StringUtils.toWordCase(propertyName) : propertyName), arg);
    }
    
    /**
     * This method executes the setter method on the given classobject.
     * @param classObject - Instance of class.
     * @param propertyName - Property name to call.
     * @param value - String value.
     * @param createPrimitive - if true, the raw string value is used when no primitive object could be created.
     */
    public void executeSetterMethod(Object classObject, String propertyName, String value, boolean createPrimitive){
        
        Object arg = ReflectionUtils.getPrimitiveObject(classObject, propertyName, value);
        
        // With createPrimitive true, a failed conversion falls back to the raw string. With it
        // false, the setter is not called at all.
        if(createPrimitive && (arg == null)){
            
            arg = value;
        }
        
        if(arg != null){
            
            executeMethod(classObject, "set" + StringUtils.toWordCase(propertyName), arg);
        }
    }
    
    /**
     * This method executes the setter method on the given classobject.
     * @param classObject - Instance of class.
     * @param propertyName - Property name to call.
     * @param args - Arguments for setter method.
     */
    public void executeSetterMethod(Object classObject, String propertyName, Object[] args){
        
        executeMethod(classObject, "set" + StringUtils.toWordCase(propertyName), args);
    }
    
    /**
     * This method executes the setter method on the given classobject.
     * @param classObject - Instance of class.
     * @param propertyName - Property name to call.
     * @param arg - Argument for setter method.
     */
    public void executeSetterMethod(Object classObject, String propertyName, Object arg){
        
        executeMethod(classObject, "set" + StringUtils.toWordCase(propertyName), arg);
    }
    
    /**
     * This method executes the method on the given classobject with argument.
     * @param classObject - Instance of class.
     * @param methodName - method name to call.
     * @param arg arguments for method.
     * @return method execution result.
     */
    public Object executeMethod(Object classObject, String methodName, Object arg){
        
        // A null target returns null without resolving or calling anything.
        if(classObject != null){
            
            return ReflectionUtils.executeMethod(classObject,
                    getMethod(classObject.getClass(), methodName, arg), arg);
        }
        
        return null;
    }
    
    /**
     * This method executes the method on the given classobject.
     * @param classObject - Instance of class.
     * @param methodName - method name to execute.
     * @param args - Arguments for method.
     * @return method execution result.
     */
    public Object executeMethod(Object classObject, String methodName, Object[] args){
        
        if(classObject != null){
            
            return ReflectionUtils.executeMethod(classObject,
                getMethod(classObject.getClass(), methodName, args), args);
        }
        
        return null;
    }
    
    /**
     * This method generates the method key based on method name and arguments.
     * @param methodName
     * @param args
     * @return String hashing key.
     */
    public static String getMethodKey(String methodName, Object[] args){
        
        // The key is the method name followed by the class names of the non-null arguments, with
        // no separator, e.g. "setAge" plus an Integer gives "setAgejava.lang.Integer". Null
        // arguments add nothing.
        int size = ((args == null) ? 0 : args.length);        
        StringBuilder builder = new StringBuilder(methodName);
        
        if(size > 0){
            
            for(int index = 0; index < size; index++){
                
                if(args[index] != null){
                    
                    builder.append(args[index].getClass().getName());
                }
            }
        }
        
        return builder.toString();
    }
    
    /**
     * This method fetches the instance of Method for the given class and method name.
     * @param clazz Class - Class to find method.
     * @param methodName String - Method name.
     * @param args Object[] - arguments of method.
     * @return {@code Method}
     */
    public Method getMethod(Class clazz, String methodName, Object[] args){
        
        String key = null;
        
        int size = ((args == null) ? 0 : args.length);
        Class[] parameterTypes = null;        
        
        // With no arguments the key is just the method name and parameterTypes stays null.
        if(size <= 0){
            
            key = methodName;
        }
        else{
            
            StringBuilder builder = new StringBuilder(methodName);

            if(size > 0){

                parameterTypes = new Class[size];

                for(int index = 0; index < size; index++){
                    
                    if(args[index] != null){
                        
                        // Parameter types are the arguments' runtime classes, so an Integer
                        // argument is looked up as Integer.class. A null argument leaves its slot
                        // null and adds nothing to the key.
                        parameterTypes[index] = args[index].getClass();
                        builder.append(args[index].getClass().getName());
                    }
                }                
            }
            
            key = builder.toString();
        }
        
        // Method caches are keyed by class name, the same key that clear(className) removes.
        Map map = classMethodsMap.get(clazz.getName());        
        
        if(map == null){
            
            if(isThreadSafe){
                
                map = Collections.synchronizedMap(new HashMap<String, Method>());
            }
            else{
                
                map = new HashMap<String, Method>();
            }
            
            classMethodsMap.put(clazz.getName(), map);
        }
        
        Method method = (Method)map.get(key);
        
        // A null lookup result is stored and reads as a miss, so it is resolved again next time.
        if(method == null){
            
            method = ReflectionUtils.getMethodByParams(clazz, methodName, parameterTypes);
            map.put(key, method);
        }        
        
        return method;
    }
    
    /**
     * This method fetches the instance of Method for the given class and method name.
     * @param clazz Class - Class to find method.
     * @param methodName String - Method name.
     * @param args Object - argument of method.
     * @return {@code Method}
     */
    public Method getMethod(Class clazz, String methodName, Object args){
        
        // A null argument leaves the key as the bare method name. The Object[] variant builds the
        // same key for no arguments, so both share one cache entry in the class's map.
        String key = methodName;
        
        if(args != null){
            
            key = key + args.getClass().getName();
        }
        
        Map map = classMethodsMap.get(clazz.getName());
        
        if(map == null){
            
            if(isThreadSafe){
                
                map = Collections.synchronizedMap(new HashMap<String, Method>());
            }
            else{
                
                map = new HashMap<String, Method>();
            }
            
            classMethodsMap.put(clazz.getName(), map);
        }
        
        Method method = (Method)map.get(key);
        
        if(method == null){
            
            // A null argument is looked up with a null parameter type.
            method = ReflectionUtils.getMethodByParam(clazz, methodName, (args == null ? null : args.getClass()));
            map.put(key, method);
        }
        
        return method;
    }
    
    /**
     * This method clears the class and method cache for the given class name.
     * @param className - Class name with package.
     */
    public void clear(String className){
        
        // Both caches use the plain class name as key.
        classesMap.remove(className);
        classMethodsMap.remove(className);
    }
    
    /**
     * This method clears the all cache data.
     */
    public void clearAll(){
        
        classesMap.clear();
        classMethodsMap.clear();
    }
}

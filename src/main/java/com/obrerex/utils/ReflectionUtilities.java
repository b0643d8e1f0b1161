package com.obrerex.utils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.ArrayUtils;
import com.obrerex.util.CollectionUtils;
import com.obrerex.util.Logger;
import com.obrerex.util.ReflectionUtils;
import com.obrerex.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Works only on fields whose sole modifier is private and reads values through getter methods.
 * Overloads take their flags in different orders, so read the argument positions rather than the
 * parameter names.
 */
public class ReflectionUtilities
{
	/**
	 * Gets all private fields declared in the class of the object.
	 */
	public static ClassField[] getPrivateFields(Object object)
	{
		// Resolves to (Object, superClass, addAll): the object's own class only, keeping fields
		// whose getter returns null.
		return getPrivateFields(object, false, true);
	}
	
	/**
	 * Gets all private fields of a new instance of the class.
	 */
	public static ClassField[] getPrivateFields(Class c)
	{
		// Resolves to (Class, addAll=true, superClass=false): own class only, null values kept,
		// as for an object.
		return getPrivateFields(c, true, false);
	}
	
	/**
	 * Gets all private fields of a new instance of the named class.
	 */
	public static ClassField[] getPrivateFields(String className)
	{
		return getPrivateFields(className, true, false);
	}
	
	/**
	 * Gets the private fields declared in the class of the object;
	 * the flag is passed on as the addAll flag.
	 */
	public static ClassField[] getPrivateFields(Object object, 
			boolean superClass)
	{
		// A null literal cannot be a boolean, so this picks the Class-typed overload with no stop
		// class; this path never includes superclass fields.
		return getPrivateFields(object, superClass, null);
	}
	
	/**
	 * Gets the private fields declared in the class of the object;
	 * the flag is passed on as the addAll flag.
	 */
	public static ClassField[] getPrivateFields(Object object, 
			boolean superClass, 
			Class superClasStopClass)
	{
		return getPrivateFields(object, 
			false, 
			superClass, 
			superClasStopClass);
	}
	
	/**
	 * Gets the private fields of a new instance of the named class.
	 */
	public static ClassField[] getPrivateFields(String className, 
			boolean addAll, 
			boolean superClass)
	{
		return getPrivateFields(className, addAll, superClass, null);
	}
	
	/**
	 * Gets the private fields of a new instance of the named class.
	 */
	public static ClassField[] getPrivateFields(String className, 
			boolean addAll, 
			boolean superClass, 
			Class superClasStopClass)
	{
		return getPrivateFields(ReflectionUtils.getInstance(className), 
			superClass, 
			addAll,
			superClasStopClass);
	}
	
	/**
	 * Gets the private fields of a new instance of the class.
	 */
	public static ClassField[] getPrivateFields(Class c, 
			boolean addAll, 
			boolean superClass)
	{
		return getPrivateFields(c, addAll, superClass, null);
	}
	
	/**
	 * Gets the private fields of a new instance of the class.
	 */
	public static ClassField[] getPrivateFields(Class c, 
			boolean addAll, 
			boolean superClass, 
			Class superClasStopClass)
	{
		Object object = ReflectionUtils.getInstance(c);

		// The object overload takes superClass before addAll.
		return getPrivateFields(object, 
			superClass, 
			addAll, 
			superClasStopClass);
	}
	
	/**
	 * Gets the field definitions of the class and, optionally, of its super
	 * classes up to (not including) the stop class or Object.
	 * 
	 * @return null when the class itself is the stop class
	 */
	public static Field[] getPrivateFieldDefinitions(Class c, 
			boolean superClass, 
			Class superClasStopClass)
	{
		if (superClasStopClass != null && 
				superClasStopClass.equals(c))
		{
			return null;
		}
		
		// Fields are collected subclass first, then each ancestor; nothing is sorted or
		// deduplicated.
		ArrayList list = new ArrayList();
		
		CollectionUtils.addAll(list, ReflectionUtils.getFields(c, false));
		
		Class parentClass = null;
		
		Class stopClass = (superClasStopClass == null ? Object.class : superClasStopClass);
		
		if (superClass)
		{
			while (c != null)
			{
				parentClass = c.getSuperclass();
				
				// Object's fields are always excluded, and so are the stop class's own fields. A
				// stop class that is not an ancestor has no effect.
				if (parentClass == null || 
						parentClass.equals(stopClass) || 
						parentClass.equals(Object.class))
				{
					break;
				}
				
				CollectionUtils.addAll(list, ReflectionUtils.getFields(parentClass, false));
				
				c = parentClass;
			}
		}
		
		return (Field[])list.toArray(new Field[list.size()]);
	}
	
	/**
	 * Gets the private fields of the object.
	 */
	public static ClassField[] getPrivateFields(Object object, 
			boolean superClass, 
			boolean addAll)
	{
		return getPrivateFields(object, superClass, addAll, null);
	}
	
	/**
	 * Method used to get the private fields corresponding to the 
	 * specified object together with their getter values. 
	 * 
	 * @param object			Object used to get the private fields
	 * @param superClass		Indicates whether to get the fields of super class or not
	 * @param addAll			Indicates whether fields without a value should be added too
	 * @param superClasStopClass	Super class at which the search stops
	 * 
	 * @return 					Private fields of the object
	 */
	public static ClassField[] getPrivateFields(Object object, 
			boolean superClass, 
			boolean addAll, 
			Class superClasStopClass)
	{
		ArrayList list = new ArrayList();
		
		ClassField classField = null;
		
		Object value = null;
		
		if (object != null)
		{
			// A null result here, when the object's class is the stop class, gives an empty array
			// rather than null.
			Field[] classFields = getPrivateFieldDefinitions(object.getClass(), 
					superClass, 
					superClasStopClass);
			
			int length = (classFields == null ? 0 : classFields.length);
			
			Field field = null;
			
			for (int i = 0; i < length; i++)
			{
				field = classFields[i];
				
				// ONLY FIELDS WHOSE SOLE MODIFIER IS PRIVATE
				if (field.getModifiers() == Modifier.PRIVATE)
				{
					classField = new ClassField();
					
					classField.setName(field.getName());
					
					try
					{
						// Only EHRuntimeException is caught. The field then keeps a null value and
						// is listed only when addAll is true.
						value = ReflectionUtils.executeGetterMethod(object, 
								classField.getName());
						
						classField.setValue(value);
					}
					catch (EHRuntimeException ex)
					{
						if (Logger.isInfoEnabled(ReflectionUtilities.class))
						{
							Logger.info("Error occurred while getting the field value = [" + 
								classField.getName() + "]", 
								ReflectionUtilities.class);
						}
					}
					
					// The type is set even when the getter failed.
					classField.setType(field.getType());
					
					if (addAll || classField.getValue() != null)
					{
						list.add(classField);
					}
				}
			}
		}
		
		// Never null; empty for a null object.
		return (ClassField[])list.toArray(new ClassField[list.size()]);
	}
	
	/**
	 * Method used to get the private field values
	 * corresponding to the specified object.
	 * 
	 * @param object			Object used to get the private fields
	 * 
	 * @return 					Array containing private field values
	 */
	public static Object[] getPrivateFieldValues(Object object)
	{
		return getPrivateFieldValues(object, null);
	}
	
	/**
	 * Method used to get the private field values
	 * corresponding to the specified object.
	 * 
	 * @param object			Object used to get the private fields
	 * @param filterFields		Fields used to filter the values in object
	 * 
	 * @return 					Array containing private field values
	 */
	public static Object[] getPrivateFieldValues(Object object, 
			String[] filterFields)
	{
		Object[] values = null;
		
		if (object != null)
		{
			Field[] privateFields = 
				ReflectionUtils.getFields(object, false);
			
			int length = (privateFields == null ? 0 : privateFields.length);
			
			// One slot per declared field, at that field's position. Slots of non-private or
			// filtered-out fields stay null, and a null object returns null. Getter failures are
			// not caught here.
			values = new Object[length];
			
			for (int i = 0; i < length; i++)
			{
				if (privateFields[i].getModifiers() == Modifier.PRIVATE &&
						(filterFields == null ||
							ArrayUtils.contains(filterFields, 
								privateFields[i].getName())))
				{		
					values[i] = ReflectionUtils.executeGetterMethod(object, 
						privateFields[i].getName());
				}
			}
		}
		
		return values;
	}
	
	/**
	 * Method used to get the private field values
	 * corresponding to the specified object.
	 * 
	 * @param object			Object used to get the private fields
	 * @param superClass		Indicates whether to get the fields of super class or not
	 * 
	 * @return 					Array containing private field values
	 */
	public static Object[] getPrivateFieldValues(Object object, 
			boolean superClass)
	{
		return getPrivateFieldValues(object, superClass, null);
	}
	
	/**
	 * Method used to get the private field values
	 * corresponding to the specified object.
	 * 
	 * @param object			Object used to get the private fields
	 * @param superClass		Indicates whether to get the fields of super class or not
	 * @param filterFields		Fields used to filter the values in object
	 * 
	 * @return 					Array containing private field values
	 */
	public static Object[] getPrivateFieldValues(Object object, 
			boolean superClass, 
			String[] filterFields)
	{
		Object[] values = null;
		
		if (object != null)
		{
			// Names come back sorted, so values follow alphabetical field order, not filter order.
			String[] privateFieldNames = getPrivateFieldNames(object, superClass);
			
			int length = (privateFieldNames == null ? 0 : privateFieldNames.length);
			int valueCount = (filterFields == null ? length : filterFields.length);
			
			int index = 0;
			
			// The array is sized to the filter and matches are packed from the start, e.g. fields
			// b, a, c with filter {c, a, x} give [a, c, null].
			values = new Object[valueCount];
			
			for (int i = 0; i < length; i++)
			{	
				// A name declared in both the class and an ancestor is listed twice, side by side;
				// its getter gives one value, so with a filter it fills one slot.
				if (filterFields == null || 
						(filterFields != null && 
							ArrayUtils.contains(filterFields, 
								privateFieldNames[i]) &&
							(i == 0 || !privateFieldNames[i].equals(privateFieldNames[i - 1])))) 
				{
					values[index++] = ReflectionUtils.executeGetterMethod(object, 
						privateFieldNames[i]);
				}
			}
		}
		
		return values;
	}
	
	/**
	 * Method used to get all the private field names
	 * corresponding to the specified class.
	 * 
	 * @param className			Class name to get the private field names
	 * 
	 * @return 					Array of private fields in the object
	 */
	public static String[] getPrivateFieldNames(String className)
	{
		return 	(className != null ? 
				getPrivateFieldNames(ReflectionUtils.getInstance(
						className)) : null);
	}
	
	/**
	 * Method used to get all the private field names
	 * corresponding to the specified object.
	 * 
	 * @param object			Object used to get the private field names
	 * 
	 * @return 					Array of private fields in the object
	 */
	public static String[] getPrivateFieldNames(Object object)
	{
		// Own class only and unsorted, unlike the overloads that take superClass.
		return 	(object == null ? null : getPrivateFieldNames(object.getClass()));
	}
	
	/**
	 * Method used to get all the private field names
	 * declared in the specified class.
	 * 
	 * @param c					Class used to get the private field names
	 * 
	 * @return 					Array of private fields in the class
	 */
	public static String[] getPrivateFieldNames(Class c)
	{
		ArrayList list = new ArrayList();
		
		if (c != null)
		{
			Field[] privateFields = 
				ReflectionUtils.getFields(c, false);
			
			int length = 
				(privateFields == null ? 0 : privateFields.length);
			
			for (int i = 0; i < length; i++)
			{
				// Same exact-modifier rule as getPrivateFields: static or final private fields are
				// left out.
				if (privateFields[i].getModifiers() == Modifier.PRIVATE)
				{		
					list.add(privateFields[i].getName());
				}
			}
		}
		
		// Never null; empty for a null class.
		return (String[])list.toArray(new String[list.size()]);
	}
	
	/**
	 * Method used to get all the private field names
	 * corresponding to the specified class name.
	 * 
	 * @param className			Class name used to get the private field names
	 * @param superClass		Indicates whether to get the fields of super class or not
	 * 
	 * @return 					Array of private fields in the class
	 */
	public static String[] getPrivateFieldNames(String className, 
			boolean superClass)
	{
		return 	(StringUtils.isNull(className) ? null 
			: getPrivateFieldNames(ReflectionUtils.getClass(className), superClass));
	}
	
	/**
	 * Method used to get all the private field names
	 * corresponding to the specified class name.
	 * 
	 * @param className			Class name used to get the private field names
	 * @param superClass		Indicates whether to get the fields of super class or not
	 * @param superClasStopClass	Super class at which the search stops
	 * 
	 * @return 					Array of private fields in the class
	 */
	public static String[] getPrivateFieldNames(String className, 
			boolean superClass, 
			Class superClasStopClass)
	{
		return 	(StringUtils.isNull(className) ? null 
			: getPrivateFieldNames(ReflectionUtils.getClass(className), 
				superClass,
				superClasStopClass));
	}
	
	/**
	 * Method used to get all the private field names
	 * corresponding to the specified object.
	 * 
	 * @param object			Object used to get the private field names
	 * @param superClass		Indicates whether to get the fields of super class or not
	 * 
	 * @return 					Array of private fields in the object
	 */
	public static String[] getPrivateFieldNames(Object object, 
			boolean superClass)
	{
		return 	(object == null ? null : 
			getPrivateFieldNames(object.getClass(), superClass));
	}
	
	/**
	 * Method used to get all the private field names
	 * corresponding to the specified object.
	 * 
	 * @param object			Object used to get the private field names
	 * @param superClass		Indicates whether to get the fields of super class or not
	 * @param superClasStopClass	Super class at which the search stops
	 * 
	 * @return 					Array of private fields in the object
	 */
	public static String[] getPrivateFieldNames(Object object, 
			boolean superClass, 
			Class superClasStopClass)
	{
		return 	(object == null ? null : 
			getPrivateFieldNames(object.getClass(), 
				superClass, 
				superClasStopClass));
	}
	
	/**
	 * Gets the sorted private field names of the class.
	 */
	public static String[] getPrivateFieldNames(Class c, 
			boolean superClass)
	{
		return getPrivateFieldNames(c, superClass, null);
	}
	
	/**
	 * Gets the sorted private field names of the class and, optionally, of its
	 * super classes up to (not including) the stop class or Object.
	 * 
	 * @return null when the class itself is the stop class
	 */
	public static String[] getPrivateFieldNames(Class c, 
			boolean superClass, 
			Class superClasStopClass)
	{
		if (superClasStopClass != null && 
				superClasStopClass.equals(c))
		{
			return null;
		}
		
		// A name declared privately in both a class and an ancestor appears twice, adjacent after
		// sorting.
		ArrayList list = new ArrayList();
		
		CollectionUtils.addAll(list, 
				getPrivateFieldNames(c));
		
		Class parentClass = null;
		
		Class stopClass = (superClasStopClass == null ? Object.class : superClasStopClass);

		if (superClass)
		{
			while (c != null)
			{
				parentClass = c.getSuperclass();
				
				if (parentClass == null || 
						parentClass.equals(stopClass) || 
						parentClass.equals(Object.class))
				{
					break;
				}
				
				CollectionUtils.addAll(list, 
						getPrivateFieldNames(parentClass));
				
				c = parentClass;
			}
		}
		
		// Natural String order is case-sensitive, so uppercase names sort before lowercase, e.g.
		// Zeta before alpha.
		Collections.sort(list);
		
		return (String[])list.toArray(new String[list.size()]);
	}
}

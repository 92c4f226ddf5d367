/*
 * Loads a properties file that maps short names to classes, methods or fields, and resolves each
 * value by reflection into one of three lookup maps. Values containing "#" are read as
 * class#member; other values are loaded with Class.forName. The file name must be set through the
 * static setter before the first getInstance call, because the constructor reads the file at once.
 * Other code then asks whether a name is known, or resolves members with a reflection fallback.
 */
package com.weltenia.ai.rulebase.system.dp;

import com.weltenia.basic.file.services.PropertyFileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class RuleDataProvider {

    private static RuleDataProvider instance;
    /**
     * Separates the class part from the member part of a property value, as in
     * "java.lang.String#length"; as a split pattern, "#" matches itself.
     */
    public static final String CLASS_PROPERTY_CONSTANT = "#";
    /**
     * File containing the association between object names and the related
     * classes, methods and fields
     */
    private static String abbreviationsFileName = null;
    /**
     * Filled only by loadProperties. Property keys are unique, so each name lands in at most one
     * of these maps.
     */
    private HashMap<String, Class<?>> classesByName;
    private HashMap<String, Method> methodsByName;
    private HashMap<String, Field> fieldsByName;

    /**
     * Throws NullPointerException when no file name is set, and ClassNotFoundException when a
     * plain class value cannot be loaded.
     */
    public RuleDataProvider() throws FileNotFoundException, ClassNotFoundException {
        instance = null;
        loadProperties();
    }

    /**
     * Consults only the loaded maps, with no reflection fallback.
     */
    public boolean existsObjectName(String objectName) {

        if (classesByName.get(objectName) != null) {
            return true;
        }

        if (methodsByName.get(objectName) != null) {
            return true;
        }

        if (fieldsByName.get(objectName) != null) {
            return true;
        }

        return false;
    }

    private void loadProperties()
            throws FileNotFoundException, ClassNotFoundException {

        if (null == abbreviationsFileName) {
            throw new NullPointerException("FILE_NAME_OBJECT_ABBREVIATIONS"
                    + " has not been set, pleas specify the file name with the static setter");
        }

        InputStream inputStream = null;
        File fileObjectNameAssociations = new File(abbreviationsFileName);
        // A path that exists on the file system, relative to the working directory, is preferred;
        // otherwise the same name is read as a classpath resource.
        if (fileObjectNameAssociations.exists()) {
            //L'oggetto file da connettere è nella working directory
            inputStream = new FileInputStream(abbreviationsFileName);
        } else {
            //L'oggetto file da connettere è tra le risorse del classpath
            inputStream
                    = RuleDataProvider.class.getClassLoader().getResourceAsStream(abbreviationsFileName);
        }

        PropertyFileService propService;
        propService = PropertyFileService.createInstance(inputStream);

        // The maps are recreated so each load starts empty.
        classesByName = new HashMap<>();
        methodsByName = new HashMap<>();
        fieldsByName = new HashMap<>();

        // Member values are resolved after all classes, so a class short name is known regardless
        // of the order in which the properties are iterated.
        Map<String, String> memberValuesByName = new HashMap<>();

        // process the properties
        for (Map.Entry<Object, Object> entry : propService.getProperties().entrySet()) {

            String name = (String) entry.getKey();
            String classAttributeName = (String) entry.getValue();

            // Blank values are skipped, so those names stay unknown to existsObjectName.
            if (classAttributeName.trim().equals("")) {
                continue;
            }

            if (classAttributeName.contains(CLASS_PROPERTY_CONSTANT)) {
                memberValuesByName.put(name, classAttributeName);
            } else {
                // A missing class is printed and rethrown, which aborts the whole load and the
                // constructor with it.
                try {
                    Class<?> clz = Class.forName(classAttributeName);
                    classesByName.put(name, clz);
                } catch (ClassNotFoundException e) {
                    System.out.println("Class " + classAttributeName + " not found");
                    throw e;
                }
            }
        }

        for (Map.Entry<String, String> entry : memberValuesByName.entrySet()) {
            String name = entry.getKey();
            String classAttributeName = entry.getValue();
            // For example, "len=java.lang.String#length" stores String.length() under "len". A
            // member that is not found yields null, and its name is dropped without notice.
            AccessibleObject clzObject = getMethodOrField(classAttributeName);
            if (clzObject != null) {
                if (clzObject instanceof Method) {
                    methodsByName.put(name, (Method) clzObject);
                }
                if (clzObject instanceof Field) {
                    fieldsByName.put(name, (Field) clzObject);
                }
            }
        }
    }

    /**
     * Created lazily. If loading fails, the exception is printed and instance stays null, so this
     * call returns null and the next call tries again.
     */
    public static RuleDataProvider getInstance() {
        if (instance == null) {
            try {
                instance = new RuleDataProvider();
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return instance;
    }

    //if the name is already related to an object in the already loaded lists 
    //return it, else look it up by class and member name
    public AccessibleObject getMethodOrField(String name) throws ClassNotFoundException {

        // Keys here are short names; during loadProperties the argument is a raw "Class#member"
        // value, which normally misses both maps and goes to findMethodOrField.
        Method method = methodsByName.get(name);
        if (method != null) {
            return method;
        }

        Field field = fieldsByName.get(name);
        if (field != null) {
            return field;
        }
        return findMethodOrField(name);
    }

    public AccessibleObject findMethodOrField(String name) throws ClassNotFoundException {
        // tokens[0] may be a class short name already in classesByName or a full class name;
        // tokens[1] is the member name, and any text after a second "#" is ignored.
        String[] tokens = name.split(CLASS_PROPERTY_CONSTANT);

        Class<?> clazz = getClass(tokens[0]);
        // getClass has already tried Class.forName and printed an error; this second call is the
        // one that throws ClassNotFoundException to the caller.
        if (clazz == null) {
            clazz = Class.forName(tokens[0]);
        }
        return findMethodOrField(clazz, tokens[1]);
    }

    /**
     * Searches only members declared by clazz itself, not inherited ones. Methods come before
     * fields, so a method wins over a field of the same name. With overloads it returns whichever
     * method getDeclaredMethods lists first, and that order is unspecified.
     */
    public static AccessibleObject findMethodOrField(Class<?> clazz, String name) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        for (Field field : clazz.getDeclaredFields()) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Tries the short name first, then a full class name, and returns null when neither resolves.
     */
    public Class<?> getClass(String claName) {
        Class<?> clz = classesByName.get(claName);
        if (clz != null) {
            return clz;
        }
        try {
            return Class.forName(claName);
        } catch (ClassNotFoundException e) {
            System.err.println("Object " + claName + " not defined");
        }
        return null;
    }

    /**
     * Returns the live map, so a change made by a caller affects later lookups.
     */
    public HashMap<String, Class<?>> getMapNameToObjects() {
        return classesByName;
    }

    public HashMap<String, Method> getMapNameToMethod() {
        return methodsByName;
    }

    public HashMap<String, Field> getMapNameToField() {
        return fieldsByName;
    }

    /**
     * @return the FILE_NAME_OBJECT_ABBREVIATIONS
     */
    public static String getFILE_NAME_OBJECT_ABBREVIATIONS() {
        return abbreviationsFileName;
    }

    /**
     * @param fileName the FILE_NAME_OBJECT_ABBREVIATIONS to set
     */
    public static void setFILE_NAME_OBJECT_ABBREVIATIONS(String fileName) {
        RuleDataProvider.abbreviationsFileName = fileName;
    }

}

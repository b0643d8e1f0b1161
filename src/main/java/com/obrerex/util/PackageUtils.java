package com.obrerex.util;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * @PackageUtils is a package utility.
 */
public class PackageUtils{
    
    
    /**
     * This method finds the class names from given package.
     * @param jarfile a compeleted jar file
     * @param packageName complete package name.
     * @return List of class names.
     */
    public static List getClasseNamesInPackage(String jarfile, String packageName){
        
        List classes = new ArrayList();
        // Jar entry names use '/' separators, so the package is converted before prefix matching,
        // ending in '/' so that sibling packages with longer names are not matched; the prefix
        // match also picks up classes in subpackages. A null packageName throws here, outside the try.
        packageName = packageName.replaceAll("\\." , "/") + "/";
        
        FileInputStream fis = null;
        JarInputStream jis = null;
        
        try{

            fis = new FileInputStream(jarfile);
            jis = new JarInputStream(fis);
            JarEntry jarEntry = null;
            
            while((jarEntry = jis.getNextJarEntry()) != null){
                
                if(jarEntry.getName().startsWith(packageName) && jarEntry.getName().endsWith(".class")){
                    
                    // Names keep the ".class" suffix, e.g. "com/a/B.class" becomes
                    // "com.a.B.class".
                    classes.add(jarEntry.getName().replaceAll("/", "\\."));
                }
            }            
        }
        catch(Exception e){
            
            // On any read error the classes found so far are returned. The list is never null.
            e.printStackTrace();
        }
        finally{
            
            if(fis != null){
                
                try{
                    
                    fis.close();
                }
                catch(Exception e){                
                    e.printStackTrace();
                }
            }
            
            if(jis != null){
                
                try{
                    
                    jis.close();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        
        return classes;
    }    
}

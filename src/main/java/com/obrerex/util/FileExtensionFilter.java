package com.obrerex.util;

import java.io.File;
import java.io.FileFilter;

/**
 * FileExtensionFilter
 *
 * 
 */
public class FileExtensionFilter implements FileFilter {
  private String[] fileExtensions = null;
  
  /**
   * Constructor
   * @param fileExtension
   */
  public FileExtensionFilter(String fileExtension) {
    this.fileExtensions = new String[] {fileExtension};
  }
  
  /**
   * Constructor to pass the file extensions
   * @param fileExtensions like shp
   */
  public FileExtensionFilter(String[] fileExtensions) {
    this.fileExtensions = fileExtensions;
  }

  /**
   * accept
   * @param file
   * @return boolean
   */
  public boolean accept(File file) {
    // Directories pass whenever at least one extension is set; a null or empty array, or null
    // extensions, reject everything.
    int size = 0;
    
    if (file != null) {
      size = (fileExtensions == null) ? 0: fileExtensions.length;

      for (int i=0; i < size; i++) {
        // Case-insensitive suffix test, so shp accepts a.SHP and also a name ending in xshp.
        if (fileExtensions[i] != null && (file.isDirectory() || 
            (file.isFile() && file.getName().toLowerCase().endsWith(fileExtensions[i].toLowerCase())))) {
          return true;
        }
      }
    }
    
    return false;
  }
}

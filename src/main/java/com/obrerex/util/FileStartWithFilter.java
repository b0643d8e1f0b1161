/*
 * Accepts directories, and files whose names start with any one of a set of prefixes, ignoring
 * case, for use as a java.io.FileFilter. Prefixes come from a constructor or from
 * setFileStartWiths.
 */
package com.obrerex.util;

import java.io.File;
import java.io.FileFilter;

/**
 * FileStartWithFilter
 *
 * 
 */
public class FileStartWithFilter implements FileFilter {
  private String[] fileStartWiths = null;

  /**
   * Leaves the prefixes null, so accept rejects everything until setFileStartWiths is called.
   */
  public FileStartWithFilter() {
    
  }
  /**
   * Constructor
   * @param fileStartWith
   */
  public FileStartWithFilter(String fileStartWith) {
    this.fileStartWiths = new String[] {fileStartWith};
  }
  
  public String[] getFileStartWiths() {
    return this.fileStartWiths;
  }
  
  public void setFileStartWiths(String[] fileStartWiths) {
    // Keeps the caller's array reference, so later changes to that array change what is accepted.
    this.fileStartWiths = fileStartWiths;
  }
  
  /**
   * Constructor to pass the file name prefixes
   * @param fileStartWiths
   */
  public FileStartWithFilter(String[] fileStartWiths) {
    this.fileStartWiths = fileStartWiths;
  }

  /**
   * accept
   * @param file
   * @return boolean
   */
  public boolean accept(File file) {
    int size = 0;
    
    if (file != null) {
      size = (fileStartWiths == null) ? 0: fileStartWiths.length;

      // Directories pass only inside this loop, so a null or empty prefix array rejects them too.
      // For example, prefix "Rpt" accepts a file named "rpt_2.csv".
      for (int i=0; i < size; i++) {
        if (file.isDirectory() || 
            (file.isFile() && file.getName().toLowerCase().startsWith(fileStartWiths[i].toLowerCase()))) {
          return true;
        }
      }
    }
    
    return false;
  }
}

/*
 * Accepts or rejects paths for a java.io.FileFilter by matching the file name against one pattern
 * with StringUtils.matchPattern, and lets directories through unless sub-directories are excluded.
 * A null file is always rejected.
 */
package com.obrerex.util;

import java.io.File;
import java.io.FileFilter;

/**
 * FileNameFilter
 *
 * 
 */
public class FileNameFilter implements FileFilter {
  private String namePattern = null;
  private boolean includeSubDirectories;

  /**
   * 
   * @param namePattern
   */
  public FileNameFilter(String namePattern) {
    // Sub-directories are included by default.
    this(namePattern, true);
  }

  /**
   * Constructor to pass the file name pattern
   * @param namePattern
   * @param includeSubDirectories
   */
  public FileNameFilter(String namePattern, boolean includeSubDirectories) {
    this.namePattern = namePattern;
    this.includeSubDirectories = includeSubDirectories;
  }

  /**
   * accept
   * @param file
   * @return boolean
   */
  public boolean accept(File file) {
    if (file != null) {
      // Runs before the check below, because that check passes every directory.
      if (!includeSubDirectories && file.isDirectory())
        return false;

      // Only the name is matched, not the path; when StringUtils.isNull accepts the pattern, every
      // path that is not an excluded directory passes.
      if ( file.isDirectory() || 
           StringUtils.isNull(namePattern) ||
           (file.isFile() && StringUtils.matchPattern(file.getName(), this.namePattern)) ) {
          return true;
      }
    }
    
    return false;
  }
}

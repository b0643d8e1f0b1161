package com.obrerex.util;

import com.obrerex.exception.EHRuntimeException;
import java.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * File operation utilities.
 * 
 */
public class FileUtils {

	public static final String FILE_EXT_ZIP = ".zip" ;
	public static final String FILE_EXT_JAR = ".jar" ;
	
	private static final String TEMP_DIRECOTRY_PATH = System.getProperty("java.io.tmpdir");
	
	private static final String READ_ONLY = "r";
    private static final String PATH_PATTERN = "([a-zA-Z]:)?(\\\\)?(\\\\[a-zA-Z0-9_.-]+)*\\\\?(/[a-zA-Z0-9_.-]+)*/?";
    

	/**
	 * return the temporary directory path
	 * 
	 * @return the value of the <tt>java.io.tmpdir</tt> system property.
	 */
	public static String getTempDirectory() {
		return TEMP_DIRECOTRY_PATH;
	}

    /**
     * Validates whether the give path is a valid file or directory path or not.
     * 
     * @param path the source path.
     * @return true if the path is a valid path, false otherwise.
     */
    public static boolean isValidPath(String path) {

        return Pattern.matches(PATH_PATTERN, path);
    }
    

	/**
	 * Write the content to a file without encoding.<br>
	 * The created file replace any existing file.<br>
	 * if <tt>content</tt> or <tt>path</tt> is null or empty, it returns.<br>
	 * 
     * @param path the file path.
	 * @param content the content that needs to be written to the file.
	 * @throws IOException if any read or write error occurs.
	 */
	public static void writeToFileWithoutEncoding(final String path, final String content) throws IOException {

		if (StringUtils.isNull(path) || StringUtils.isNull(content))  // return if its null
			return;

		FileWriter fw = null;
		try {

			createParentDirectory(path);
			fw = new FileWriter(path);
			fw.write(content);

		} catch (IOException ioe) {
			throw ioe;
		} finally {
			if (fw != null)
				fw.close();
		}
	}
	

	/**
	 * Write the content to a file with the UTF-8 character encoding.<br>
	 * The created file replace any existing file.<br>
	 * 
   * @param path the file path.
	 * @param content the content that needs to be written to the file.
	 * @throws IOException if any read or write error occurs.
	 */
	public static void writeToFile(final String path, final String content) throws IOException {
	
		writeToFile(path, content, null);
	}
	

	private static void createParentDirectory(final String path) {
		
		final String parent = new File(path).getParent();
		if (parent == null) return; // a bare file name lives in the working directory
		final File filePath = new File(parent);
		if (!filePath.exists()) {
			if (!filePath.mkdirs())
				throw new EHRuntimeException("Unable to create directories for [" + path + "]");
		}
	}
	

	/**
	 * Write the content to a file with the character encoding.<br>
	 * The created file replace any existing file.<br>
	 * For an empty <tt>encoding</tt> the default encoding(i.e UTF-8) is used. 
	 * 
   * @param path the file path.
	 * @param content the content that needs to be written to the file.
   * @param encoding the character encoding.
	 * @throws IOException if any read or write error occurs.
	 */
	public static void writeToFile(String path, String content, String encoding) throws IOException {
	
		createParentDirectory(path);
		writeToFile(new FileOutputStream(path), content, encoding);
	}
	

	public static void writeToFile(OutputStream outputStream, String content, String encoding) throws IOException {
		
		if (outputStream == null) // Return, if the outputstream is null 
			return;
		
		BufferedWriter bw = null;
		try {
        
			bw = new BufferedWriter(new OutputStreamWriter(outputStream, StringUtils.isNull(encoding) ? "UTF-8" : encoding));
			bw.write(content);
		
		} finally {
			if (bw != null)
				bw.close();
		}
	}

    /**
     * Load the specified properties file as properties.
     * 
     * @param propertiesFile the properties file path.
     * @return the properties loaded from the specified file, or <tt>null<tt> if null or empty parameter is specifed.
     * @throws IOException if I/O error occurs.
     */
	public static Properties loadProperties(String propertiesFile) throws IOException {
    
		Properties props = null;
		if (!StringUtils.isNull(propertiesFile)) {
			
			props = new Properties();
			FileInputStream fis = new FileInputStream(propertiesFile);
            try {
                props.load(fis);
            } catch (IOException e) {
                throw e;
            } finally {
                if (fis != null) fis.close();
            }
		}
		return(props);
	}
	
	/**
	 * Read the content of the existing file.  
	 * Don't throw any exception on error. In case of error it logs the error and return an empty string.
	 *  
	 * @param path file path.
	 * @return file's content.
	 */
	public static String readContent(String path) {
    
        try {
        	return(getContent(path));
        } catch (Exception e) {
			Logger.error("Error occurred while reading the file content ", FileUtils.class, e);
        }
        
		return("");   	
	}
	
	/**
	 * Load and return the file content as a string, where the contents of the file as characters.
	 * 
	 * @param filePath the file path.
	 * @return file contents.
	 * @throws IOException if I/O error occurs.
	 */
	public static String getContentWithoutEncoding(String filePath) throws IOException {

		String content = null;

		if (!StringUtils.isNull(filePath))
			content = getContent(new FileReader(getResource(filePath)));
		return content;
	}
	
	/**
	 * Load and return the file content as a string using the default character encoding.
	 * 
	 * @param path the file path.
	 * @return file contents.
	 * @throws IOException if I/O error occurs.
	 */
	public static String getContent(String path) throws IOException {

		return getContent(path, null);
	}

	/**
   * Load and return the file content as a string, using the character encoding specifed, where the contents of 
   * the file as characters.
   * 
	 * @param path the file path.
   * @param encoding the character encoding.
	 * @return file contents.
	 * @throws IOException if I/O error occurs.
   * @see #getContent(InputStream, String)
	 */
	public static String getContent(String path, final String encoding) throws IOException {

		String content = null;
		
		if (exists(path))
			content = getContent(new FileInputStream(path), encoding);
		
		return content;
	}

	/**
	 * Returns the number of bytes in a given file.
	 * 
	 * @param path file path.
	 * @return no. of bytes in the file.
	 */
	public static long getNumberOfBytes(String path) {

		RandomAccessFile raf = null;
		
		long nBytes = -1L;
		try {
			
			if (StringUtils.isNull(path))
				return nBytes;
			
			raf = new RandomAccessFile(path, READ_ONLY);
			
			nBytes = raf.length();
		
		} catch (Exception e) {
			 throw new EHRuntimeException(e);
		} finally {
			try {
				if (raf != null) raf.close();
			} catch (Exception e2) {}
		}
		return nBytes;
	}
	
	public static long getNumberOfLines(String file) {
        
		long nLines = 0L;
		long nBytes = getNumberOfBytes(file);
	
		if (nBytes > 0) {
		  
			FileReader reader = null;
			LineNumberReader lnreader = null;
			try {
				
				reader = new FileReader(file); 
				lnreader = new LineNumberReader(reader);
		
				while (lnreader.readLine() != null); // a last line without a newline counts too
				nLines = lnreader.getLineNumber();
			} catch (Exception e) {
				throw new EHRuntimeException(e);
			} finally {
				try {
					reader.close();
				} catch (Exception e2) {}
				try {
					lnreader.close();
				} catch (Exception e2) {}
				
			}
		}
		return(nLines);
	}
	
	public static Reader getReader(String file) throws IOException {
		return getReader(file, false);
	}

	public static Reader getReader(String file, boolean string) throws IOException {
		return string ? new StringReader(file) : new FileReader(file);
	}

  /**
   * Load and return the file content for the given <tt>Reader</tt>.
   * 
   * @param reader The {@link Reader} for the resource that needs to be read.
   * @return the content of the file.
   * @throws IOException if I/O error occurs.
   * @see #getContent(BufferedReader)
   */
	public static String getContent(Reader reader) throws IOException {
   
      return getContent(new BufferedReader(reader));
  }

  /**
   * Load and return the file content for the given <tt>InputStream</tt>, using the character encoding
   * specified as a string, where the contents of 
   * the file as characters.
   * 
   * @param is The {@link InputStream} for the resource that needs to be read.
   * @param encoding the character encoding.
   * @return the content of the file.
   * @throws IOException if I/O error occurs.
   * @see #getContent(BufferedReader)
   */
  public static String getContent(InputStream is, String encoding) throws IOException {
      
      return getContent(new BufferedReader(new InputStreamReader(is, StringUtils.isNull(encoding) ? "UTF-8" : encoding)));
  }
  

  /**
   * Load and return the file content for the given <tt>BufferedReader</tt>.
   * 
   * @param br the BufferedReader for the resource that needs to be read.
   * @return the content of the file.
   * @throws IOException if I/O error occurs.
   * @see #getContent(Reader)
   */
  public static String getContent(BufferedReader br) throws IOException {
      
	    String content = null;
	    if (br != null) {
	        try {	        	
	        	String line = null;
	            StringBuffer buf = new StringBuffer();
	            while ((line = br.readLine()) != null)
	                buf.append(line+'\n');
	            
	            content = buf.toString().trim();
	        } catch (IOException ioe) {
	        	throw ioe;
	        } finally {
	            if (br != null) br.close();
	        }
	    }
	    return content;
  }
	
	/**
   * Load and return the file content as a string, either from the file at <tt>path</tt> or, if
   * <tt>inputSteam</tt> is set, from the class path resource at <tt>path</tt>.
   * 
   * @param path the resource file path.
   * @param inputSteam flag indicating whether <tt>path</tt> is loaded as a class path resource stream.
	 * @return file contents.
   * @throws IOException if I/O error occurs.
	 */
  public static String getContent(String path, boolean inputSteam) throws IOException {
      
      if (!inputSteam) {
          return getContent(path);
      }
          
      return getContent(new InputStreamReader(getResourceStream(path)));
  }
	
	public static Object[][] getContents(String file) {
   
    return(getContents(file, ","));
  }
  
  public static Object[][] getContents(String file, String delimiter) {
        Object[][] contents = null;
        String contentLine = null;
        ArrayList contentVector = new ArrayList(1000);
        BufferedReader br = null;
        try {
			br = new BufferedReader(new FileReader(file));
			while ((contentLine = br.readLine()) != null) {
            contentVector.add(StringUtils.split(contentLine, delimiter));
          }
        } catch (Exception e) {
			throw new EHRuntimeException("Unable to read the contents from file = " + file, e);
        } finally {
            try {
                if (br != null) {
                    br.close();
         			br = null;
            	}
            } catch (IOException ioe) {
                if (Logger.isInfoEnabled(FileUtils.class)) Logger.info(ioe.getMessage(), FileUtils.class);
            }
            contentVector.trimToSize();
        }
		contents = (String[][])contentVector.toArray(new String[contentVector.size()][]);
        contentVector.clear();
    
    return(contents);	   
	}
	
	public static InputStream getResourceStream(String fileName) {

		return FileUtils.class.getClassLoader().getResourceAsStream(fileName);
	}

	public static String getResource(final String path) {
		
		if (exists(path))
			return(path);
		URL url = getResourceURL(path);
		return url != null ? URLUtils.decode(url.getFile()) : null;
	}
	
	public static URL getResourceURL(final String path) {

		return (FileUtils.class.getClassLoader().getResource(path));
	}
	
	
	/**
	 *  Create a directory.
	 *  
	 * @param directoryPath the directory path.
	 * @return true if the directory created or if already exists, false otherwise.
	 */
	public static boolean createDirectory(String directoryPath) {
	
		if (!StringUtils.isNull(directoryPath)) {
			
			File f = new File(directoryPath);
			if (!f.exists())
				 return(f.mkdirs());
				else return(true);
		}
		return(false);
	}
	
    /**
     * Check for directory.
     * 
     * @param path the directory path.
     * @return true if the specified path is exists and is a directory, false otherwise.
     */
	public static boolean isDirectory(String path) {
		
		if (!StringUtils.isNull(path)) {
			
			File f = new File(path);
			if (f.exists() && f.isDirectory())
				return(true);
		}
        return(false);
	}
	
    public static boolean hasFiles(String sPath, String[] extensions) {
        
    	File[] list = filter(sPath, extensions);
        return(!(list == null || list.length == 0));
    }
    
    public static File[] filter(String sPath, String extension) {

        return(filter(sPath, new FileExtensionFilter(extension)));
    }     
    
    public static File[] filter(String sPath, String[] extensions) {
    	
    	return(filter(sPath, new FileExtensionFilter(extensions)));
    } 

    
    /**
     * Returns the list of file paths with the given <tt>extension</tt> in <tt>path</tt>.<br>
     * Note : Returns an empty array, if the given path is incorrect/not found or no files exists with the give extension.
     * 
     * @param path the directory path.
     * @param extension the file extension.
     * @return list of file paths.
     */
    public static String[] getFilePaths(String path, String extension) {
    	
    	return getFilePaths(path, extension, false);
    }   
    
    public static String[] getFileNames(String path, String extension) {
    	
    	return getFileNames(path, extension, false);
    }   
	
    /**
     * Returns the list of file paths with the given <tt>extension</tt> in <tt>path</tt>.<br>
     * Note : Returns an empty array, if the given path is incorrect/not found or no files exists with the give extension.
     * 
     * @param path the directory path.
     * @param extension the file extension.
     * @param includeSubDirectories flag indicating whether to include sub directories or not.
     * @return list of file paths.
     */
    public static String[] getFilePaths(String path, String extension, boolean includeSubDirectories) {
    	
    	ArrayList list = getFilePaths(path, new String[] { extension }, includeSubDirectories, null);
    	return (list == null ? null : (String[]) list.toArray(new String[list.size()]));
    }   
    
    public static String[] getFileNames(String path, String extension, boolean includeSubDirectories) {
    	
    	ArrayList list = getFileNames(path, new String[] { extension }, includeSubDirectories, null);
    	return (list == null ? null : (String[]) list.toArray(new String[list.size()]));
    }   
    
    /**
     * Returns the absoulte file paths that has extensions in <tt>extensions</tt> in <tt>path</tt>.  if the <tt>path</tt> contains any directory that 
     * has the matching extensions it is not included.<br>
     * Note : Returns an empty array, if the given path is incorrect/not found or no files exists with the give extension.
     * 
     * @param path the directory path.
     * @param extensions the file extension.
     * @param includeSub the sub directories included while searching or not.
     * @return the paths of the files that has the specified extension.
     */
    public static String[] getFilePaths(String path, String[] extensions, boolean includeSub) {
    	
    	ArrayList list = getFilePaths(path, extensions, includeSub, null);
    	return (list == null ? null : (String[])list.toArray(new String[list.size()]));
    }
    
    /**
     * Returns the names of the file that has extensions in <tt>extensions</tt> in <tt>path</tt>. if the <tt>path</tt> contains any directory that 
     * has the matching extensions it is not included.<br>
     * Note : Returns an empty array, if the given path is incorrect/not found or no files exists with the give extension.
     * 
     * @param path the directory path.
     * @param extensions the file extension.
     * @param includeSub the sub directories included while searching or not.
     * @return the names of the files that has the specified extension.
     */
    public static String[] getFileNames(String path, String[] extensions, boolean includeSub) {
    	
    	ArrayList list = getFileNames(path, extensions, includeSub, null);
    	return (list == null ? null : (String[])list.toArray(new String[list.size()]));
    }
    
    
	/** 
	 * Returns the absoulte file paths that has extensions in <tt>extensions</tt> in <tt>path</tt>. if the <tt>path</tt> contains any directory that 
	 * has the matching extensions it is not included.<br>
	 * 
	 * @param path the directory path.
	 * @param extensions the file extension.
	 * @param includeSub the sub directories included while searching or not.
	 * @param list the list to which the absolute paths are added.
	 * @return the list with the paths of the files that has the specified extension.
	 */
	public static ArrayList getFilePaths(String path, String[] extensions, boolean includeSub, ArrayList list) {
    	
		return getFiles(path, extensions, includeSub, list, true);
	}	 
    
    
		
	/**
	 * Returns the file names that has the extension <tt>extension</tt> in <tt>path</tt>. if the <tt>path</tt> contains any directory that 
	 * has the matching extension it is not included.<br>
	 * 
	 * @param path the directory path.
	 * @param extension the file extension.
	 * @param includeSub the sub directories included while searching or not.
	 * @param list the list to which the file names are added.
	 * @return the list with the names of the files that has the specified extension.
	 */
	public static ArrayList getFileNames(String path, String extension, boolean includeSub, ArrayList list) {
    	
		return getFiles(path, new String[] { extension }, includeSub, list, false);
	}	 
    
	/**
	 * Returns the file names that has extensions in <tt>extensions</tt> in <tt>path</tt>. if the <tt>path</tt> contains any directory that 
	 * has the matching extensions it is not included.<br>
	 * 
	 * @param path the directory path.
	 * @param extensions the file extension.
	 * @param includeSub the sub directories included while searching or not.
	 * @param list the list to which the file names are added.
	 * @return the list with the names of the files that has the specified extension.
	 */
	public static ArrayList getFileNames(String path, String[] extensions, boolean includeSub, ArrayList list) {
    	
		return getFiles(path, extensions, includeSub, list, false);
	}	 
    
	/**
	 * Returns the parent directory name for the given absoulte file path.<br>
	 * Note : Returns null, if the given path is incorrect/not found.
	 * 
	 * @param filepath absolute file path.
	 * @return the parent directory name.
	 */
	public static String getParentDirectory(final String filepath) {
		
		return exists(filepath) ? new File(filepath).getParent() : null;
	}	
	
	
    /**
     * Returns the list of file paths that contains <tt>name</tt> in <tt>path</tt>. 
     * <br>
     * Note : Returns 0 as its size, if the given path is incorrect or no files to be listed on the path.
     * 
     * @param path the directory path.
     * @param name The string to be searched for.
     * @return list of file paths.
     */
    public static String[] getFilesByName(String path, String name) {
    	
    	return getFilesByName(path, name, true);
    }

    /**
     * Returns the list of file paths that contains <tt>name</tt> in <tt>path</tt> and listed based on <tt>type<tt>.
     * <br>
     * Note : Returns 0 as its size, if the given path is incorrect or no files to be listed on the path.
     * 
     * @param filepath the directory path.
     * @param name The string to be searched for.
     * @param type Indicates whether absolute paths are needed or not, true for absolute paths.
     * @return list of file paths.
     */
    public static String[] getFilesByName(String filepath, String name, boolean type) {
    
    	int size = 0;
  		String[] paths = null;
   	
    	File[] files = filter(filepath, new FileNameFilter(name));
   	size = files == null ? 0 : files.length;
		paths = new String[size];

		for (int i = 0; i < size; i++)
			paths[i] = type ? files[i].getAbsolutePath() : files[i].getName();
		
		return paths;
   	
    }  
    
    public static ArrayList getFiles(String sPath, String[] extensions, boolean includeSubDir, ArrayList list, boolean absPath) {
        
        File[] files = null;
        
        if (list == null) list = new ArrayList();
        
        files = filter(sPath, new FileExtensionFilter(extensions), includeSubDir);
        
        int nSize  = (files == null ? 0 : files.length);
        for (int i = 0; i < nSize; i++) {
            list.add(absPath ? files[i].getAbsolutePath() : files[i].getName());
        }
        return(list);
    }  

    
    /**
     * Returns the list of absolute file paths in <tt>sPath</tt> and having any extensions in <tt>extensions</tt>.
     * @param sPath
     * @param extensions
     * @return
     */
    public static String[] getFilePaths(String sPath, String[] extensions) {

        int nSize = (extensions == null ? 0 : extensions.length);
        String[] filePaths = null;

        if (nSize == 0) 
            return(getFilePaths(sPath, (String)null));

        for (int i = 0; i < nSize; i++)
            filePaths = ArrayUtils.add(filePaths, getFilePaths(sPath, extensions[i]));
        
        return(filePaths);
    }

 
    /**
     * Returns the list of file URL's in <tt>sPath</tt> and having any extensions in <tt>extensions</tt>.
     * @param sPath
     * @param extensions
     * @return an array of file urls. 
     */
    public static URL[] getFileURLs(String sPath, String[] extensions) {

        int nSize = (extensions == null ? 0 : extensions.length);
        URL[] files = null;

        if (nSize == 0) 
            return(getFileURLs(sPath, (String)null));

        for (int i = 0; i < nSize; i++)
            files = (URL[])ArrayUtils.add(files, getFileURLs(sPath, extensions[i]));
        
        return(files);
    }

 
    
	/**
     * Returns the list of file URL's in <tt>sPath</tt> and having the extension <tt>extension</tt>.
     * @param sPath
     * @param extension
     * @return an array of file urls. 
     */
    public static URL[] getFileURLs(String sPath, String extension) {

        URL[] files = null;
        
        try {
            
            files =  getURL(filter(sPath, new FileExtensionFilter(extension)));
        } catch (Exception e) {
        	 throw new EHRuntimeException(e);
        }
        return(files);
    }
    
    /**
     * Returns the list of file URL's in <tt>URL</tt> and having the extension <tt>extension</tt>.
     * @param urls
     * @param extension
     * @return an array of file urls. 
     */
    public static URL[] getFileURLs(URL urls, String extension) {

    	URL[] files = null;
        
        try {
            
            files =  getURL(filter(urls, new FileExtensionFilter(extension)));
        } catch (Exception e) {
        	 throw new EHRuntimeException(e);
        }
        return(files);
    }
    
    public static URL[] getURL(File[] files) throws MalformedURLException {

        URL[] urls = null;
        int nSize  = 0;

        nSize = (files == null ? 0 : files.length);

        urls = new URL[nSize];
        for (int i = 0; i < nSize; i++)
            urls[i] = files[i].toURL();
            
        return(urls);   
    }

    
    public static File[] filter(String sPath, FileFilter filter) {
        
        return(filter(sPath, filter, true));    
    }
    
    public static File[] filter(String sPath, FileFilter filter, boolean flag) {

        return(StringUtils.isNull(sPath) ? null : 
            FileUtils.filter(new File(sPath), filter, flag));                   
    }

    public static File[] filter(URL urls, FileFilter filter) {

        if (!StringUtils.isNull(urls)) {
            try {
                return(FileUtils.filter(new File(urls.toURI()), filter));
            } catch (URISyntaxException e) {
            	throw new EHRuntimeException(e);
            }
        }
        return(null);    
    }
    
    
    public static File[] filter(final File file, final FileFilter fileFilter) {
        
    	return filter(file, fileFilter, true);
    }
	
    
    public static File[] filter(final File file, final FileFilter fileFilter, final  boolean flag) {
        
        ArrayList list = null;
        if (file.isDirectory())
            list = filter(list, file, fileFilter, flag);

    	return(toFileArray(list));                 
   	}       

    
    private static ArrayList filter(ArrayList list, final File directory, final FileFilter fileFilter) {
        
    	return filter(list, directory, fileFilter, true);
    }
    
    
    private static ArrayList filter(ArrayList list, final File directory, final FileFilter fileFilter, boolean flag) {
        
    	if (list == null)
    		list = new ArrayList();
    	
    	if (directory == null)
    		return(list);

    	File[] files =  directory.listFiles(fileFilter);
    	int nSize = ArrayUtils.getLength(files);
    	
    	for (int i = 0; i < nSize; i++) {
    		if (files[i].isDirectory()) {
    			if (flag)
    				list  = filter(list, files[i], fileFilter);
    		}
    		else list.add(files[i]);
    	}
    	return(list);
    }	

    public static File[] toFileArray(Collection files) {
        
        File[] array = null;
        int nSize = (files == null ? 0 : files.size());
        
        if (nSize > 0)
            array = (File[])files.toArray(new File[nSize]);
        return(array);            
    }

    public static boolean exists(String file) {
    	
    	boolean exists = false;
    	if (!StringUtils.isNull(file))
    		exists = new File(file).exists();
   		return(exists);
    }

    public static boolean delete(String path) {
        
    	boolean deleted = false;
    	if (!StringUtils.isNull(path)) {
    		File f = new File(path); 
    		deleted = f.isDirectory() ? deleteDirectory(f) : f.delete();
    	}
        return(deleted);
    }

    
    public static boolean deleteDirectory(File path) {
    
    	if(path.exists()) {
           File[] files = path.listFiles();
           int nSize = (files == null ? 0 : files.length);
           
           for (int i = 0; i < nSize; i++) {
                if(files[i].isDirectory())         
                    deleteDirectory(files[i]);           
                else if (!files[i].delete())
                   Logger.warn("Unable to delete file [" + files[i] + "] in deleteDirectory(File path)", FileUtils.class);
           }
        }
        return(path.delete());
    }            
    
    public static String getURLContent(String url) {
    	
       return getURLContent(URLUtils.getFileURL(url));
    }
    
    public static String getURLContent(URL url) {
 
        return(url == null ? null : new String(readBytes(url)));
    }

    
    public static byte[] readBytes(URL url) throws EHRuntimeException {
      
    	byte[] bytes = null;
        if (url != null) {
            InputStream is = null;
        	try {
        		URLConnection conn = url.openConnection();
        		conn.setUseCaches(false);
         
        		is = conn.getInputStream(); 
        		bytes = readStream(is).toByteArray();
        	}  catch (Exception e) {
        		 if (e instanceof EHRuntimeException) throw ((EHRuntimeException)e);
        		 else throw new EHRuntimeException("Error while reading url [" + url.toString() + "]", e);
        	} finally {
        		try {
        			if (is != null) is.close();
        		} catch (IOException ioe) {}
            }
        }
        return(bytes);
    }
    
    public static byte[] readBytes(URLConnection conn) throws EHRuntimeException {
      
    	byte[] bytes = null;
        if (conn != null) {
            InputStream is = null;
        	try {
        		is = conn.getInputStream(); 
        		bytes = readStream(is).toByteArray();
        	}  catch (Exception e) {
        		 if (e instanceof EHRuntimeException) throw ((EHRuntimeException)e);
        		 else throw new EHRuntimeException("Error while reading url [" + conn.toString() + "]", e);
        	} finally {
        		try {
        			if (is != null) is.close();
        		} catch (IOException ioe) {}
            }
        }
        return(bytes);
    }
    
    /**
     * Returns the complete contents of given InputStream.
     * Note : The given inputstream is closed after reading.
     * 
     * @param is The inputstream that needs to be read.
     * @return the ByteArrayOutputStream contains stream input in bytes.
     */
    public static ByteArrayOutputStream readStream(final InputStream is) throws EHRuntimeException {
      
        ByteArrayOutputStream baos = null;
        if (is != null) {				
        	try {
        		byte[] buffer = new byte[1024];
				int nBytesRead = -1;
       	
				baos = new ByteArrayOutputStream(buffer.length);
				nBytesRead = is.read(buffer);
				
				//Reading the entire inputstream. 
				while (nBytesRead != -1) {
					baos.write(buffer, 0, nBytesRead);
					nBytesRead = is.read(buffer);
			    }		
        	}  catch (Exception e) {
         	 throw new EHRuntimeException("Error while reading the complete contents of an input stream.", e);
        	} finally {
        		try {
        			if (baos != null) baos.close();
        		} catch (IOException ioe) {}
        		try {
        			if (is != null) is.close();
        		} catch (IOException ioe) {}
        	}
        }
        return(baos);
    }
    
    public static String downloadFile(String url, String directory) {
  
        return(downloadFile(URLUtils.getFileURL(url), null, null, directory, null, false));
    }
    
    public static String downloadFile(URL url, String directory) {
    	
    	return(downloadFile(url, null, null, directory, null, false));
    }

    public static String downloadFile(String surl, String directory, boolean overWrite) {
    	
      return(downloadFile(URLUtils.getFileURL(surl), null, null, directory, null, overWrite));
    }
    
    public static String downloadFile(URL url, String directory, boolean overWrite) {
    	
    	return(downloadFile(url, null, null, directory, null, overWrite));
    }
    
    public static String downloadFile(URL url, String filename, String directory, boolean overWrite) {
    	
    	return(downloadFile(url, null, null, directory, filename, overWrite));
    }
    
    public static String downloadFile(String surl, String userName, String password, 
        String directory, boolean overWrite) {
        
    	return(downloadFile(URLUtils.getFileURL(surl), userName, password, directory, null, overWrite));
    }


    /**
     * Download file from the given URL and store it in the specified location.
     *  
     * @param url
     * @param userName
     * @param password
     * @param directory
     * @param fileName name of the file.  If none specifed the default file name from the url
     * or detected from <i>Content-Disposition</i> is used.
     * @param overWrite flag indicating whether to overwrite the existing file or not.
     * @return the file where the url is saved.
     */
    public static String downloadFile(URL url, String userName, String password, 
        String directory, String fileName, boolean overWrite) {
        
        String filePath = null;
        
        if (url  == null || directory == null)
             return(null);        
        
        URLConnection  conn = null;
    	FileOutputStream fos = null;
        try {
            
        	conn = url.openConnection();
	        if (!StringUtils.isNull(userName) && !StringUtils.isNull(password)) {
	        	 String encode = Base64.getEncoder().encodeToString(new String(userName + ':' + password).getBytes());
	        	 conn.setRequestProperty("Authorization", "Basic " + encode);
	        }
	        
	        if (fileName == null)
	        	fileName = getFileName(url.toString());
	        
	        if (StringUtils.isNull(fileName)) {
	        	String fileAttachment = conn.getHeaderField("Content-Disposition");
	        	fileName = getFileAttachmentName(fileAttachment);
	        }
	        
	        filePath = directory + OsUtils.getFileSeparator() + fileName;
	        if ((!overWrite && !exists(filePath)) || overWrite) {
	        
	        	byte[] bytes = readBytes(conn);
		        createDirectory(directory);
	        
		        fos = new FileOutputStream(filePath);
		        fos.write(bytes);
	        }
        } catch (Exception e) {
        	 if (e instanceof EHRuntimeException) throw ((EHRuntimeException)e);
        	 else throw new EHRuntimeException("Error while reading url =[" + url.toString() + "]", e);
        } finally {
        	try {
        		if (fos != null) fos.close();
        	} catch (IOException ioe) {}
        }
        return(filePath);
    }

    
    /**
     * Returns the file name from the given url.
     * @param url 
     * @return
     */
    public static String getFileName(String url) {
    	
    	String fileName = null;
    	
    	if (url != null) {
    		int nSlash = url.lastIndexOf('/');
    		if (nSlash > 0) {
    			fileName = url.substring(nSlash+1);
    		}
    	}
    	return(fileName);
    }
    
    
    public static String getFileAttachmentName(String attachment) {
    	
    	String attName = null;
    	
    	if (attachment != null) {
    		// The name runs from "filename=" to the next ';'; only its last path part is kept, so
    		// the file stays in the download directory.
    		int nAtt = attachment.lastIndexOf("filename=");
    		if (nAtt >= 0) 
    			attName = new File(attachment.substring(nAtt+9).split(";")[0].replace("\"", "").trim()).getName();
    			
    	} 	
    	return(attName);
    }
   
    
    public static void extractZipfile(URL zipFile, String destDirectory) {
    	
    	extractZipfile(zipFile, destDirectory, false, true);
    }
    
    public static final String trimFileExtension(String fileName) {
    	
    	return trimFileExtension(fileName, false);
    }
    
    public static final String trimFileExtension(String fileName, boolean includePath) {
       
    	String sFile = null;
        if (fileName != null) {
            int nStart = 0;
       	
        	if (!includePath) {
        		if (exists(fileName))
        			fileName = new File(fileName).getName();
        		else {
        			nStart = fileName.lastIndexOf(File.separator);
        			if (nStart < 0) {
        				nStart = fileName.lastIndexOf("/");
        				if (nStart < 0) nStart = fileName.lastIndexOf("\\");
        			}
        			nStart++;
        		}      		 		
        	}
    		

            int nEnd = fileName.lastIndexOf('.');
            if (nEnd < 0 || nEnd < Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'))) // no dot in the name itself
            	sFile = fileName.substring(nStart);
            else
            	sFile = fileName.substring(nStart, nEnd);
        }
        return(sFile);                	
    } 
    
    
    public static void extractZipfile(URL zipFile, String destDirectory, boolean makeSubFolder, boolean deleteZip) {
    	
    	String zip = null;
    	try {
    		zip = downloadFile(zipFile, destDirectory);
    		extractZipfile(zip, destDirectory, makeSubFolder, deleteZip);
    	} catch (Exception e) {
    		 if (e instanceof EHRuntimeException) throw ((EHRuntimeException)e);
    		 else throw new EHRuntimeException("Error occurred while extracting the zip file =[" + zipFile.toString() + "]", e);
    	} finally {
    		if (deleteZip) delete(zip);
    	}	
     }
    
    
    public static void extractZipfile(String zipFilePath, String destDirectory, boolean makeSubFolder, boolean deleteZip) {
    	
    	try {
    	    if (zipFilePath != null) {
    	    	if (makeSubFolder) {
    	    		if (destDirectory.endsWith("\\") || destDirectory.endsWith("/"))
    	    			destDirectory += trimFileExtension(zipFilePath);
    	    		else destDirectory += "/" + trimFileExtension(zipFilePath);	
    	    	}
    	
    	    	extractZipfile(zipFilePath, destDirectory);
    	    }
    	} catch (Exception e) {
    		 if (e instanceof EHRuntimeException) throw ((EHRuntimeException)e);
    		 else throw new EHRuntimeException("Error occurred while extracting the zip file =[" + zipFilePath + "]", e);
    	} finally {
    		if (deleteZip) delete(zipFilePath);
    	}	
     }
    
    
    public static void extractZipfile(String zipFilePath, String destDirectory) {
    	
         extractZipfileKMZ(zipFilePath, destDirectory);
    }    
    
    
    public static String extractZipfileKMZ(String zipFilePath, String destDirectory) {

    	ZipInputStream zis = null;
    	FileOutputStream fos = null;
    	FileInputStream fis = null;
    	File file = null;
    	String extractedFileName = null;
        try {
            
            //create destination folder if it does not exist
            createDirectory(destDirectory);
            ZipEntry ze;
            int count;
            byte buffer[] = new byte[1024];

            fis = new FileInputStream(zipFilePath);
            zis = new ZipInputStream(fis);

            String filename;
         
            ze = zis.getNextEntry();
            while (ze != null) {
               
            	filename = ze.getName();
           
            	// extract the file name.
            	file = new File(filename);
            	    
            	// if directory, create new folder. else, process the file.
                File entryFile = getZipEntryFile(destDirectory, filename);
                if (ze.isDirectory()){
                    createDirectory(entryFile.getPath());
                } else {
                	createParentDirectory(entryFile.getPath());
                	fos = new FileOutputStream(entryFile);
  
                    while ((count = zis.read(buffer, 0, buffer.length)) > -1) {
                        fos.write(buffer, 0, count);
                    }

                    fos.close();
                }
                zis.closeEntry();
                ze = zis.getNextEntry();
            }
            extractedFileName = file.toString();
        } catch (Exception e) {
        	throw new EHRuntimeException("Exception occurred while extracting the zipfile = [" + zipFilePath + "]", e);
        } finally {
        	try {
        		if (zis != null) zis.close();
        		if (fos != null) fos.close();
        		if (fis != null) fis.close();
        	} catch (Exception e) {}
        }
        return(extractedFileName);
    }
    
    private static File getZipEntryFile(String destDirectory, String entryName) throws IOException {
    	
    	File target = new File(destDirectory + File.separator + entryName);
    	String basePath = new File(destDirectory + File.separator).getCanonicalPath();
    	if (!basePath.endsWith(File.separator))
    		basePath += File.separator;
    	String targetPath = target.getCanonicalPath();
    	if (!targetPath.startsWith(basePath) && !(targetPath + File.separator).equals(basePath))
    		throw new IOException("Zip entry [" + entryName + "] is outside of the target directory [" + destDirectory + "]");
    	return target;
    }
    
    public static boolean isZipFile(String file) {
    	
    	return(isZipFile(new File(file)));
    }	
    
	public static InputStream getZipInputStream(String zip, String entry) {
    	
    	InputStream zis = null;
    	
   		try {
    		if (!isZipFile(zip)) return(null); 
       
    		ZipFile zf = new ZipFile(zip);
       		ZipEntry ze = zf.getEntry(entry);
    		if (ze == null) return(null); 
    	
    		zis = zf.getInputStream(ze);
    	} catch (Exception e) {
   			throw new EHRuntimeException(e);
    	}
    	return(zis);
    }
    
	public static ReadableByteChannel getZipEntryChannel(String zip, String entry) {
   	
		ReadableByteChannel channel = null;
		InputStream is = null;
		
    	try {
    		is = getZipInputStream(zip, entry);	
    		if (is == null) return(null);
    		
    		channel = Channels.newChannel(is);
    	} catch (Exception e) {
    		 if (e instanceof EHRuntimeException) throw ((EHRuntimeException)e);
    		 else throw new EHRuntimeException(e);
    	}
    	return(channel);
    }
		
    
    public static boolean isZipFile(File f) {
   
    	boolean zip = false;
    	try {
        	new ZipFile(f).close();
         	zip = true;
        } catch (ZipException e) {
       } catch (IOException e) {}
        return(zip);    
    }		
    
    
	/**
	 * Converts the given path to platform specific format.
	 * 
	 * @param path. The path that should have to be converted.
	 * @return If the given path is null or empty, it returns null. The converted file path, otherwise.
	 */
	public static final String converToFilePath(String path) {
		
		if (StringUtils.isNull(path))
			return (null);
		
		if (path.length() > 0)
			path = path.replace("/", "\\");

		if (!path.endsWith("\\"))
			path += OsUtils.getFileSeparator();

		return (path.replace("\\", OsUtils.getFileSeparator()));
	}     
	
    public static void main(String[] args) throws Exception {
    	
    	downloadFile("http://rmgsc.cr.usgs.gov/outgoing/geomac/2010_fire_data/California/ActivePerim/*Geomac.*", "C:/Magma/data/geomac/fire", true);
    	
    } 
    
}

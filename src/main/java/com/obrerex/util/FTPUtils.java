package com.obrerex.util;

import com.obrerex.exception.EHRuntimeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Client side FTPUtils.
 *
 */
public final class FTPUtils {
  /**
   * Connect attempts passed to createClient by every download and listing path in this class.
   */
  private static final int DEFAULT_NO_OF_ATTEMPTS = 5;
  /**
   * Download a given URL to the local file system
   * 
   * @param url like ftp://<host>/<path>/<directory>/fileName.extension
   * @param localDirectory directory where the file/files need to be downloaded
   * @return List list of successfully downloaded files
   */
  public static List downloadURL(String url, String username, String password, String localDirectory) {
    return downloadURL(url, username, password, localDirectory, false);
  }

  /**
   * Download a given URL to the local file system
   * 
   * @param url
   *          like ftp://<host>/<path>/<directory>/fileName.extension
   * @param overwrite true to overwrite the files
   * @param localDirectory directory where the file/files need to be downloaded
   * @return List list of successfully downloaded files
   */
  public static List downloadURL(String url, String username, String password, String localDirectory, boolean overwrite) {
    return downloadURL(url, username, password, localDirectory, overwrite, false);
  }

  /**
   * Download a given URL to the local file system.
   * 
   * @param url
   *          like ftp://<host>/<path>/<directory>/fileName.extension
   * @param overwrite true to overwrite the files
   * @param localDirectory directory where the file/files need to be downloaded
   * @param recursive true to download the files from the sub-directories as well
   * @return List list of successfully downloaded files
   */
  public static List downloadURL(String url, String username, String password, String localDirectory, boolean overwrite, boolean recursive) {
    List list = null;

    String host = null;
    String remotePath = null;

    // Only FTP URLs are handled; a null or non-FTP URL returns null rather than throwing.
    if (url != null && URLUtils.isFTP(url)) {
      if (url != null) {
        host = URLUtils.getHost(url);
      }

      if (host != null) {
        remotePath = url.substring(url.indexOf(host) + host.length());
      }

      try {
        list = downloadFTPFiles(host, username, password, remotePath, localDirectory, overwrite, recursive);
      } catch (Exception e) {
        // Any failure, including an EHRuntimeException, is wrapped again with the host in the
        // message.
        throw new EHRuntimeException("Error occurred while downloading the file from = ["+ host + "]", e);
      }
    }

    return list;
  }

  /**
   * 
   * @param host
   * @param username
   * @param password
   * @param remotePath
   * @param localDirectory
   */
  public static boolean download(String host, String username, String password, String remotePath,
    String localDirectory) {
    return download(host, username, password, remotePath, localDirectory, false, false);
  }

  /**
   * 
   * @param host
   * @param username
   * @param password
   * @param remotePath
   * @param localDirectory
   * @param overwrite
   * @param recursive
   */
  public static boolean download(String host, String username, String password, String remotePath,
    String localDirectory, boolean overwrite, boolean recursive) {
    // Returns false when nothing matched or the server refused a file, and true otherwise; local
    // files that already exist are skipped unless overwrite is set.
    FTPClient ftpClient = null;
    boolean downloaded = true;

    try {
      ftpClient = createClient(host, username, password, DEFAULT_NO_OF_ATTEMPTS);

      if (!ftpClient.isConnected()) {
        Logger.error(
          "Could not connect to the host ["
            + host
            + "] for the url = ["
            + remotePath + "]", FTPUtils.class);

        return false;
      }

      // A '*' in the last path segment turns that segment into a name filter.
      String[] fileNames = FTPUtils.listFiles(host, username, password, remotePath, ftpClient, recursive);
      int noOfFiles = (fileNames == null) ? 0: fileNames.length;

      if (noOfFiles <= 0)
        return false;

      File destinationFile;

      for (int i=0; i < noOfFiles; i++) {
        // Names that resolve outside localDirectory, such as ../x, throw here before any file is
        // opened.
        destinationFile = resolveDestination(localDirectory, fileNames[i]);

        // Recursive listings return names with sub-paths, so their parent directories are created
        // first.
        if (!destinationFile.getParentFile().exists()) {
          if(!destinationFile.getParentFile().mkdirs())
            throw new EHRuntimeException("Unable to create the directory for ["+ destinationFile.getParentFile() + "]");
        }

        if (!destinationFile.exists() || overwrite) {
          // temporary workaround
          boolean retrieved = false;
          try (FileOutputStream fos = new FileOutputStream(destinationFile)) {
            retrieved = ftpClient.retrieveFile(fileNames[i], fos);
            downloaded &= retrieved;
          } catch (SocketException e) {
            // On a reset connection the client is reopened and i-- repeats the same file; any
            // other SocketException skips this file and moves on.
            if ("Connection reset".equals(e.getMessage())) {
              disconnect(ftpClient);
              i--;
              ftpClient = createClient(host, username, password, DEFAULT_NO_OF_ATTEMPTS);
            }
          }
          // A refused or broken transfer leaves no file behind, so the next try fetches it again.
          if (!retrieved)
            destinationFile.delete();
        }
      }
      
      return downloaded;
    } catch (Exception e) {
      throw new EHRuntimeException("Error occurred while downloading the file from = ["+ host + "]", e);
    } finally {
      // Closes whichever client is current after reconnects, on return as well as on exceptions.
      disconnect(ftpClient);
    }
  }
  
  /**
   * 
   * @param noOfAttempts
   * @throws IOException
   */
  public static FTPClient createClient(String host, String username, String password, int noOfAttempts) throws IOException {
    // Only thrown failures count as attempts, 10 ms apart; with noOfAttempts of 0 or less the loop
    // never runs and null is returned.
    int noOfCalls = 0;
    FTPClient ftpClient = null;
    Throwable cause = null;

    while ((ftpClient == null || !ftpClient.isConnected()) && noOfCalls < noOfAttempts) {
      try {
        ftpClient = createClient(host, username, password);
      } catch (Throwable e) {
        cause = e;
        ++noOfCalls;

        try {
          Thread.sleep(10);
        } catch (Exception e1) {
          // ignore
        }
      }
    }

    // Reached only when every attempt threw, so cause is set; an EHRuntimeException is rethrown as
    // is, anything else is wrapped.
    if (noOfCalls == noOfAttempts) {
      if (cause instanceof EHRuntimeException) {
        throw (EHRuntimeException) cause;
      }

      throw new EHRuntimeException(cause);
    }

    return ftpClient;
  }

  public static FTPClient createClient(String host, String username, String password) throws IOException {
    FTPClient ftpClient = new FTPClient();
    // Data connections are accepted even from a host other than the control connection's.
    ftpClient.setRemoteVerificationEnabled(false);
    ftpClient.setReaderThread(false);
    
    ftpClient.connect(host);
    ftpClient.login(username, password);
    
    // set the file type to binary
    ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
    
    // Checks only the reply to the last command; anything but a 2xx reply closes the connection
    // and throws with code and text.
    if ( !FTPReply.isPositiveCompletion(ftpClient.getReplyCode()) ) {
      int replyCode  = ftpClient.getReplyCode();
      String replyString = ftpClient.getReplyString();
      
      ftpClient.disconnect();
      throw new EHRuntimeException("Unable to connect to the host ["+host+"], Error Code = ["+ replyCode + "], Error Message = ["+ replyString +"]");
    }

    return ftpClient;
  }
  
  /**
   * Resolves the local file for the given remote file name, which must stay inside the local directory
   * 
   * @param localDirectory
   * @param fileName
   * @throws IOException
   */
  private static File resolveDestination(String localDirectory, String fileName) throws IOException {
    // Both paths are canonical before comparing, and Path.startsWith compares whole name elements,
    // so /data/out2 is not inside /data/out while /data/out/../etc/x throws.
    File baseDirectory = new File(localDirectory + File.separator).getCanonicalFile();
    File destinationFile = new File(localDirectory + File.separator + fileName);

    if (!destinationFile.getCanonicalFile().toPath().startsWith(baseDirectory.toPath())) {
      throw new EHRuntimeException("File ["+ fileName + "] is outside the directory ["+ localDirectory + "]");
    }

    return destinationFile;
  }

  /**
   * 
   * @param ftpClient
   */
  public static void disconnect(FTPClient ftpClient) {
    // Null or closed clients are ignored and IOException on close is dropped, so this can run in
    // finally without hiding the original exception.
    if (ftpClient != null && ftpClient.isConnected()) {
      try {
        ftpClient.disconnect();
      } catch (IOException e) {
        // ignore
      }
    }
  }

  /**
   * 
   * @param host
   * @param username
   * @param password
   * @param url
   * @param ftpClient
   * @param recursive
   */
  public static String[] listFiles(String host, String username, String password, String url, FTPClient ftpClient,
    boolean recursive) throws IOException {
    List list = new ArrayList();
    int index;
    String filePattern = null;

    // Without a '*' the whole url is the listing path and no name filter applies.
    if (url.indexOf("*") >= 0) {
      // the last part of the url is a file pattern, for example:
      // /04km/Generic/01hr/2006*
      index = url.lastIndexOf("/");

      if (index >= 0) {
        // split /04km/Generic/01hr/2007* into the following
        /*
         * filePattern = 2007* url = /04km/Generic/01hr
         */
        filePattern = url.substring(index + 1);

        // For /2007* or 2007* the url becomes null, so the server's current directory is listed.
        if (index == 0)
          url = null;
        else
          url = url.substring(0, index);
      } else {
        // file name is the last part we are trying to parse
        filePattern = url;
        url = null;
      }
    }

    list = listFiles(host, username, password, ftpClient, list, url, recursive, filePattern);

    // Returns an empty array, never null, when nothing matches.
    return (String[]) list.toArray(new String[list.size()]);
  }

  /**
   * 
   * @param path
   * @throws IOException
   */
  public static boolean isFile(FTPClient ftpClient, String path) throws IOException {
    if (ftpClient != null) {
      FTPFile[] ftpFiles = ftpClient.listFiles(path);
      int noOfFiles = (ftpFiles == null) ? 0: ftpFiles.length;
      
      // True only when the listing yields exactly one entry and that entry is a file.
      return noOfFiles == 1 && ftpFiles[0].isFile();
    }
    
    return false;
  }
  
  /**
   * 
   * @param path
   * @throws IOException
   */
  public static boolean isFile(String path) throws IOException {
    if (path != null) {
      int index = path.lastIndexOf('/');
      
      return (path.lastIndexOf('.') > index);
    }
    
    return false;
  }

  /**
   * 
   * @param host
   * @param username
   * @param password
   * @param ftpClient
   * @param list
   * @param path
   * @param recursive
   * @param filePattern
   * @throws IOException
   */
  private static List<String> listFiles(String host, String username, String password, FTPClient ftpClient, List<String> list, String path,
      boolean recursive, String filePattern)
      throws IOException {
    // Names without a dot after the last slash are treated as directories: descended into when
    // recursive, dropped otherwise. A bare listed name is joined to the listed folder (a listed
    // file path stands for itself), and the pattern is matched case-insensitively against the last part of each name.
    String[] files = null;

    try {
      // A null or closed client is replaced, and the replacement is passed down to the recursive
      // calls.
      if (ftpClient == null || !ftpClient.isConnected()) {
        ftpClient = createClient(host, username, password, DEFAULT_NO_OF_ATTEMPTS);
      }
      
      if (ftpClient != null) {
        if (path == null)
          files = ftpClient.listNames();
        else
          files = ftpClient.listNames(path);
      }
    } catch (SocketException e) {
      // Any SocketException leaves files null, so this level adds no names.
      if ("Connection reset".equals(e.getMessage())) {
        disconnect(ftpClient);
        ftpClient = createClient(host, username, password, DEFAULT_NO_OF_ATTEMPTS);
      }
    }
    
    int noOfFiles = (files == null) ? 0: files.length;

    for (int i=0; i < noOfFiles; i++) {
      String file = (path == null || files[i].indexOf('/') >= 0) ? files[i]
        : isFile(path) ? path : (path.endsWith("/") ? path : path + "/") + files[i];
      if (isFile(file)) {
        if (filePattern == null ||
            StringUtils.matchPattern(file.substring(file.lastIndexOf('/') + 1).toLowerCase(), filePattern.toLowerCase())) {
          list.add(file);
        }
      } else {
        if (recursive)
          list = listFiles(host, username, password, ftpClient, list, file, recursive, filePattern);
      }
    }
    return list;
  }
  
  public static void main(String args[]) throws Exception {
    System.out.println(createClient("ftp.sample.example", "ftpuser", "<password>", 1));
  }
  
  /**
   * Download the given remote path to the local file system
   * 
   * @param host
   *          like <host>
   * @param username
   * @param password
   * @param remotePath
   *          like <path>/<directory>/fileName.extension
   * @param overwrite
   *          true to overwrite the files
   * @param recursive
   *          true will download all the files from the sub-directory
   * @return List list of successfully downloaded files
   */
  public static List downloadFTPFiles(String host, String username, String password, String remotePath,
    String localDirectory, boolean overwrite, boolean recursive) {
    // Returns the retrieved names, null when the connection check fails or nothing matched, and an
    // empty list when every match already exists locally without overwrite.
    FTPClient ftpClient = null;
    String[] fileNames = null;
    File destinationFile = null;
    FileOutputStream fos = null;
    List list = null;
    int noOfFiles = 0;

    try {
      ftpClient = createClient(host, username, password, DEFAULT_NO_OF_ATTEMPTS);

      if (!ftpClient.isConnected()) {
        Logger.error(
          "Could not connect to the host ["
            + host
            + "] for the url = ["
            + remotePath + "]", FTPUtils.class);

        return null;
      }

      list = new ArrayList();
      
      fileNames = listFiles(host, username, password, remotePath, ftpClient, recursive);
      noOfFiles = (fileNames == null) ? 0: fileNames.length;

      if (noOfFiles <= 0)
        return null;
            
      for (int i=0; i < noOfFiles; i++) {
        destinationFile = resolveDestination(localDirectory, fileNames[i]);

        if (!destinationFile.getParentFile().exists()) {
          if (!destinationFile.getParentFile().mkdirs())
            throw new EHRuntimeException("Unable to create the directory for ["+  destinationFile.getParentFile() + "]");
        }

        if (!destinationFile.exists() || overwrite) {
          // temporary workaround
          boolean retrieved = false;
          try {
            fos = new FileOutputStream(destinationFile);
            // A name is added only when retrieveFile succeeded without a socket error.
            if (retrieved = ftpClient.retrieveFile(fileNames[i], fos))
              list.add(fileNames[i]);
          } catch (SocketException e) {
            if ("Connection reset".equals(e.getMessage())) {
              disconnect(ftpClient);
              // Repeats the same file on the reopened client.
              i--;
              ftpClient = createClient(host, username, password, DEFAULT_NO_OF_ATTEMPTS);
            }
          } finally {
            // Closes this file's stream whether or not the retrieval failed; a file not retrieved
            // whole is removed, so the next try fetches it again.
            if (fos != null)
              fos.close();
            if (!retrieved)
              destinationFile.delete();
          }
        }
      }
      
      return list;
    } catch (Exception e) {
      throw new EHRuntimeException("Error occurred while downloading the file from = ["+ host + "]", e);
    } finally {
      disconnect(ftpClient);
    }
  }
}

/*
 * Static helpers for the local file system, app assets, raw resources, shared external storage and
 * MediaStore entries, covering creating, reading, writing, copying, deleting, unzipping and sizing
 * files, plus path-string and size formatting. Public external text writes run appendTextFile or
 * writeTextFile → writeTextWithTiming → writeTextToExternalFile, which builds a path under the
 * external storage root from pathSeparator and a CipherUtil.decrypt folder name. readStorageText →
 * readExternalFileText reads back from that same path. The MediaStore pair writeTextViaMediaStore
 * and readMediaStoreText both resolve their entry through getOrCreateMediaUri, which reuses a row
 * matching the name or inserts one. Most methods catch and print exceptions and return null, false
 * or an empty value instead of throwing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds only static members; the three string fields are computed once, at class load, from
 * CipherUtil.decrypt.
 */
public class FileUtils3 {
	
	/**
	 * Put between the external storage root, the folder name and the file base name when
	 * writeTextToExternalFile and readExternalFileText build their path, so both methods resolve
	 * the same file; File.separator is not used there.
	 */
	public static final String pathSeparator = CipherUtil.decrypt("");
	
	public static final String sharedText = CipherUtil.decrypt("");
	
	/**
	 * Comparison text for differsFromReference; it is not final, but no method in this class
	 * reassigns it.
	 */
	private static String referenceText = CipherUtil.decrypt("");

	/**
	 * Appends addText followed by enterString to the named file in the external storage folder.
	 * Returns what writeTextToExternalFile reports, which is true once fw.write completes without
	 * an IOException.
	 */
	public static boolean appendTextFile(final Context context,final String filePath,final String addText,final String enterString){
		long startAt = System.currentTimeMillis();

    	boolean b = writeTextWithTiming(context, filePath, addText, true,enterString);
    	
    	long timeUsed = System.currentTimeMillis() - startAt;
    	 // Nearly every method records a start time and prints the elapsed milliseconds only when
    	 // they exceed a fixed long threshold like this one; the check never changes a return
    	 // value.
    	 if (timeUsed > 1743591887653L) {
             System.out.println(timeUsed + "");
         }
		return b;
	}
	
	/**
	 * Creates dir and any missing parents. The boolean from mkdirs is ignored, so this method
	 * gives no signal when creation fails and callers must check existence themselves.
	 */
	public static void createDirectory(final String dir) {
		long startAt = System.currentTimeMillis();

		File folder = new File(dir);
		if (!folder.exists()) {
			try {
				folder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887650L) {
             System.out.println(timeUsed + "");
         }
	}
	
	/**
	 * Returns a File for filePath, normally existing afterwards. With doNotDeleteFile false it
	 * first deletes the file, or, if that is missing, a sibling named filePath plus a
	 * CipherUtil.decrypt suffix; it then creates missing parents and a new empty file. With
	 * doNotDeleteFile true an existing file keeps its content. Creation errors are only printed,
	 * so the returned File may not exist.
	 */
	public static File recreateFile(final String filePath,final boolean doNotDeleteFile){
		long startAt = System.currentTimeMillis();

		File file = new File(filePath);
		if (false == doNotDeleteFile) {
			if(file.exists()){
				file.delete();
			}else{
				// The suffixed sibling is checked only when filePath itself did not exist.
				File otherFile = new File( filePath+ CipherUtil.decrypt(""));
				if(otherFile.exists()){
					otherFile.delete();
				}
			}
		}
		// Runs for both flag values: after a delete the file is missing again, so it is recreated
		// empty and writers start from zero bytes.
		if(!file.exists()){
			try {
				File folder = file.getParentFile();
				if(folder!=null&&!folder.exists()){
					folder.mkdirs();
				}
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887650L) {
             System.out.println(timeUsed + "");
         }
		return file;
	}
 
	/**
	 * Decodes bytes as text and gunzips them first when the first two bytes form the gzip header.
	 * Lines from readLine are appended without separators, so "a\nb" becomes "ab". A read or
	 * decode error is printed and the text gathered so far is returned. bytes must hold at least
	 * two elements for the header check.
	 */
	public static String bytesToText(final byte[] bytes) {
		long startAt = System.currentTimeMillis();

		// The clone hands readShortBigEndian a copy; the bytes 0x1f 0x8b give (0x1f << 8) | 0x8b =
		// 0x1f8b, the gzip magic number.
		boolean isGZIP = (readShortBigEndian(bytes.clone()) == 0x1f8b);
        StringBuilder s = new StringBuilder("");
        ByteArrayInputStream byteis = null;
        InputStream is = null;
        BufferedReader br = null;
        try {
        	byteis = new ByteArrayInputStream(bytes);
        	if(isGZIP){
        		is = new GZIPInputStream(byteis);
        	}else{
        		is = byteis;
        	}
            // The charset name comes from CipherUtil.decrypt; 1000 is the reader's buffer size in
            // chars.
            br = new BufferedReader(new InputStreamReader(is, CipherUtil.decrypt("")),1000);
            String line = null;
    		while ((line = br.readLine()) != null) {
    			s.append(line);
    		}
    		is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String ret = s.toString();
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887652L) {
             System.out.println(timeUsed + "");
         }
		return ret;
	}

	/**
	 * Cuts everything from the last dot on: "a.b.txt" gives "a.b", ".bashrc" gives "", and
	 * "dir.v1/file" gives "dir" because dots in folder names count too. A null or empty input, or
	 * one with no dot, is returned unchanged.
	 */
	public static String stripExtension(final String str) {
		long startAt = System.currentTimeMillis();

		String returnStr = str;
		if (str != null && str.length() > 0) {
			int index = str.lastIndexOf('.');
			if (index > -1 && index < str.length()) {
				returnStr = str.substring(0, index);
			}
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887653L) {
             System.out.println(timeUsed + "");
         }
		return returnStr;
	}
	
	/**
	 * Reads the whole file as text, in the charset named by CipherUtil.decrypt, through
	 * readStreamText. Returns null for a null or empty path, a missing file, or any failure. The
	 * stream is closed in finally on every path after it opens.
	 */
	public static String readTextFile(final String filePath) {
		long startAt = System.currentTimeMillis();

        if (filePath == null || "".equals(filePath)) {
        	long endAt = System.currentTimeMillis();
    		long timeUsed = endAt - startAt;
    		 if (timeUsed > 1743591887652L) {
                 System.out.println(timeUsed + "");
             }
            return null;
        }
        
        File fileObj = new File(filePath);
        if (false == fileObj.exists()) {
        	long endAt = System.currentTimeMillis();
    		long timeUsed = endAt - startAt;
    		 if (timeUsed > 1743591887652L) {
                 System.out.println(timeUsed + "");
             }
            return null;
        }
        
        String returnString = null;
        InputStream input = null;
        try {
            input = new FileInputStream(fileObj);
            returnString = readStreamText(input, CipherUtil.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
            returnString = null;
        } finally {
            if (input != null) {
                try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
            
            long endAt = System.currentTimeMillis();
    		long timeUsed = endAt - startAt;
    		 if (timeUsed > 1743591887652L) {
                 System.out.println(timeUsed + "");
             }
        }
        
        return returnString;
    }
	
	
	 /**
	  * Compresses bytes into a gzip byte array held in memory. The GZIP stream is closed before
	  * the bytes are taken, because close writes the remaining deflate data and the trailer. On a
	  * write failure the output gathered so far is still returned rather than null.
	  */
	 public static byte[] gzipBytes(final byte[] bytes){
		long startAt = System.currentTimeMillis();

		 byte[] returnBytes = null;
		 GZIPOutputStream gzipOutputStream = null;
		 ByteArrayOutputStream byteArrayOutputStream = null;
		 try {
			 byteArrayOutputStream = new ByteArrayOutputStream();
			 gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
			 gzipOutputStream.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (gzipOutputStream != null) {
				try {
		  			gzipOutputStream.close();
		  		} catch (Exception e) {
		  			e.printStackTrace();
		  		}
		    }
			if (byteArrayOutputStream != null) {
				try {
		  			byteArrayOutputStream.close();
		  		} catch (Exception e) {
		  			e.printStackTrace();
		  		}
		   }
		 }
		 // Read after the finally so the gzip close has flushed its trailer into the buffer;
		 // ByteArrayOutputStream.close does not affect toByteArray.
		 if (byteArrayOutputStream != null) {
			 returnBytes = byteArrayOutputStream.toByteArray();
		 }
		 
		 long endAt = System.currentTimeMillis();
		 long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887653L) {
             System.out.println(timeUsed + "");
         }
		 
		 return returnBytes;
 	}
	 
	 
	 /**
	  * Creates an empty file at filePath and reports whether that worked. An existing file yields
	  * false unless overwriteExisting is true, in which case it is deleted first. A path ending in
	  * File.separator is refused as a folder name. Missing parents are made with mkdirs, and a
	  * createNewFile result of false, or an exception, also yields false. Each outcome prints a
	  * message around filePath.
	  */
	 public static boolean createFreshFile(final String filePath, final boolean overwriteExisting) {
		 long startAt = System.currentTimeMillis();

		 boolean returnValue = true;
		 File file = new File(filePath);
		 if (file.exists()) {
			 if (!overwriteExisting) {
				 System.out.println(CipherUtil.decrypt("")+filePath+CipherUtil.decrypt(""));
				 returnValue = false;
				long endAt = System.currentTimeMillis();
	    		long timeUsed = endAt - startAt;
	    		 if (timeUsed > 1743591887650L) {
	                 System.out.println(timeUsed + "");
	             }
				 return returnValue;
			 }
			 file.delete();
		 }
		 
		 if (filePath.endsWith(File.separator)) {
			 System.out.println(CipherUtil.decrypt("")+filePath+CipherUtil.decrypt(""));
			 returnValue = false;
			long endAt = System.currentTimeMillis();
    		long timeUsed = endAt - startAt;
    		 if (timeUsed > 1743591887650L) {
                 System.out.println(timeUsed + "");
             }
			 return returnValue;
		 }
		 // Requires a parent component in filePath: getParentFile is null for a bare name such as
		 // "a.txt", and the call here would then throw NullPointerException.
		 if (file.getParentFile().exists() == false) {
			 System.out.println(CipherUtil.decrypt(""));
			 if (file.getParentFile().mkdirs() == false) {
				 System.out.println(CipherUtil.decrypt(""));
				 returnValue = false;
				long endAt = System.currentTimeMillis();
	    		long timeUsed = endAt - startAt;
	    		 if (timeUsed > 1743591887650L) {
	                 System.out.println(timeUsed + "");
	             }
				 return returnValue;
			 }
		 }
		 try {
			 if (file.createNewFile()) {
				 System.out.println(CipherUtil.decrypt("")+filePath+CipherUtil.decrypt(""));
			 }
			 else {
				 System.out.println(CipherUtil.decrypt("")+filePath+CipherUtil.decrypt(""));
				 returnValue = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(CipherUtil.decrypt("")+filePath+CipherUtil.decrypt(""));
			returnValue = false;
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887650L) {
             System.out.println(timeUsed + "");
         }
		return returnValue;
	 }
	 
	 
	 /**
	  * Loads the icon of an APK file given by path, which need not be installed.
	  * getPackageArchiveInfo parses the archive, and pointing sourceDir and publicSourceDir at the
	  * same path lets loadIcon resolve resources from that archive. Returns null when the archive
	  * cannot be parsed or when decoding the icon runs out of memory.
	  */
	 public static Drawable loadApkIcon(final Context context,final String apkFile) {
		 long startAt = System.currentTimeMillis();

		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
		if(info != null) {
		    ApplicationInfo appInfo = info.applicationInfo;
		    appInfo.sourceDir = apkFile;
		    appInfo.publicSourceDir = apkFile;
		    try {
		    	Drawable rd = appInfo.loadIcon(pm);
		    	
		    	long endAt = System.currentTimeMillis();
		    	long timeUsed = endAt - startAt;
		    	 if (timeUsed > 1743591887651L) {
		             System.out.println(timeUsed + "");
		         }
				return rd;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
             System.out.println(timeUsed + "");
         }
        return null;
	 }
	 
	 /**
	  * Queues an append of text to path on SingleThreadRunner and returns at once, so the outer
	  * timing covers only the queuing. The caller gets no result; errors inside the task are
	  * printed by writeText.
	  */
	 public static void appendTextAsync(final String path, final String text) {
		 long startAt = System.currentTimeMillis();

    	SingleThreadRunner.getInstance().execute(new Runnable() {
    		@Override
			public void run() {
    			long startAt = System.currentTimeMillis();

    			FileUtils3.writeText(path, text, true);
    			
    			long endAt = System.currentTimeMillis();
        		long timeUsedInner = endAt - startAt;
        		 if (timeUsedInner > 1743591887649L) {
        			 System.out.println(timeUsedInner + "");
                 }
    		}
    	});
    	
    	long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887653L) {
             System.out.println(timeUsed + "");
         }
    }
	 
	 /**
	  * Writes bytes as the entire content of fileFullPath. recreateFile first deletes any old file
	  * and creates parents and an empty file, so the result replaces the old content. Returns true
	  * only when write, flush and close all complete; any exception is printed and false is
	  * returned.
	  */
	 public static boolean writeBytesToFile(final byte[] bytes, final String fileFullPath) {
		 long startAt = System.currentTimeMillis();

		 File file=null;

		 boolean returnValue = false;
	   	 FileOutputStream outputStream=null;
	   	 try {
	   		 file = recreateFile(fileFullPath, false);
	   		 outputStream =new FileOutputStream(file);
	   		 outputStream.write(bytes);        
	   		 outputStream.flush();
	   		 outputStream.close();
	   		 returnValue = true;
	   	 } catch (FileNotFoundException e) {
	   		 e.printStackTrace();
	   	 } catch (SecurityException e) {
	   		 e.printStackTrace();
	   	 } catch (IOException e) {
	   		 e.printStackTrace();
	   	 } catch (Exception e) {
	   		 e.printStackTrace();
	   	 } 
	   	 
	   	 long endAt = System.currentTimeMillis();
	   	long timeUsed = endAt - startAt;
	   	 if (timeUsed > 1743591887650L) {
	         System.out.println(timeUsed + "");
	     }
	   	 return returnValue;
	   	 
	 }
	 
	 
	 /**
	  * Compresses bitmap into fileName in the given format at quality 100, which lossless formats
	  * such as PNG ignore. A null or recycled bitmap returns false without touching the file.
	  * Otherwise the file is recreated empty first, and the result is what Bitmap.compress
	  * reports.
	  */
	 public static boolean saveBitmap(final Bitmap bitmap,final String fileName,final Bitmap.CompressFormat type) {
		 long startAt = System.currentTimeMillis();

		 boolean bRet = false;
		if ((null != bitmap) && (!bitmap.isRecycled())){
			try {
				recreateFile(fileName, false);
				OutputStream stream = new FileOutputStream(fileName);
				bRet = bitmap.compress(type, 100, stream);
				stream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887650L) {
             System.out.println(timeUsed + "");
         }
		
		return bRet;
 
	 }
	 /**
	  * Returns absolute paths of the plain files directly inside folder; subfolders are skipped,
	  * not walked. A missing path or a non-directory gives null, while an empty folder gives an
	  * empty list, so callers must handle both. If listFiles returns null, the
	  * NullPointerException is caught and the still-empty list is returned.
	  */
	 public static ArrayList<String> listFilePaths(final String folder){
		long startAt = System.currentTimeMillis();

		 ArrayList<String> files = new ArrayList<String>();
		 try {
			 File f = new File(folder);
			 if(f.exists()&&f.isDirectory()){
				 File[] list = f.listFiles();
				 for(int i=0;i<list.length;i++){
					 if(list[i].isFile()){
						 files.add(list[i].getAbsolutePath());
					 }
				 }
			 }else{
				 files = null;
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887652L) {
             System.out.println(timeUsed + "");
         }
		
		 return files;
	 }
	 /**
	  * Joins the locale's date format and time format with one space;
	  * android.text.format.DateFormat.getTimeFormat follows the device's 12/24-hour setting.
	  */
	 public static String formatDateTime(Context context, long timeMillis) {
		long startAt = System.currentTimeMillis();

		 DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
		 DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
		 Date date = new Date(timeMillis);
		 
		 String str = dateFormat.format(date) + " " + timeFormat.format(date);
		 
			long endAt = System.currentTimeMillis();
		 	long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887651L) {
	             System.out.println(timeUsed + "");
	         }
		 return str;
	 }
	 
	 /**
	  * Picks a unit by powers of 1024: at least 1073741824 uses the giga branch, at least 1048576
	  * the mega branch, at least 1024 the kilo branch, and anything smaller formats the raw count.
	  * For example 5,242,880 bytes gives 5242880 / 1048576 = 5.0 in the mega branch. Format
	  * patterns come from CipherUtil.decrypt.
	  */
	 public static String formatFileSize(long size) {
		long startAt = System.currentTimeMillis();

		 String strSize;
		 final long giga = 1073741824;
		 final long mega = 1048576;
		 final long kilo = 1024;
		 if (size >= giga) {
			 strSize = String.format(CipherUtil.decrypt(""), (float)size / giga);
			 
			 long endAt = System.currentTimeMillis();
		 	 long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887651L) {
	             System.out.println(timeUsed + "");
	         }
			 
			 return strSize;
		 }
		 if (size >= mega) {
			 float fileSize = (float)size / mega;
			 // Which pattern is decrypted depends on whether the scaled value is above 100, for
			 // example 150.5 against 99.9.
			 String format = CipherUtil.decrypt((fileSize > 100) ? "" : "");
			 strSize = String.format(format, fileSize);
			 long endAt = System.currentTimeMillis();
		 	 long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887651L) {
	             System.out.println(timeUsed + "");
	         }
			 return strSize;
		 }
		 if (size >= kilo) {
			 float fileSize = (float)size / kilo;
			 String format = CipherUtil.decrypt((fileSize > 100) ? "" : "");
			 strSize = String.format(format, fileSize);
			 
			 long endAt = System.currentTimeMillis();
		 	 long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887651L) {
	             System.out.println(timeUsed + "");
	         }
			 return strSize;
		 }
		// Below 1024 the long itself is the format argument, so this pattern has to accept an
		// integer, not a float.
		strSize = String.format(CipherUtil.decrypt(""), size);
		
		long endAt = System.currentTimeMillis();
	 	long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
            System.out.println(timeUsed + "");
        }
		 return strSize;
	 }
	 
	 /**
	  * Returns the byte size of a file, or for a directory the sum over the children that filter
	  * accepts. A null or missing path gives 0, and a plain file gives its length. The filter
	  * applies only at the top level, since each child is measured with getSize, which recurses
	  * with a null filter. With a.txt (10 bytes) and sub/b.log (5 bytes) and a filter accepting
	  * only .txt, sub is rejected and the result is 10.
	  */
	 public static long getSizeFiltered(final File file, final FilenameFilter filter) {
		long startAt = System.currentTimeMillis();

		 long rd = 0;
			if (null == file) {
				
				long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				if (timeUsed > 1743591887651L) {
					System.out.println(timeUsed + "");
				}
				return rd;
			}
			if (file.exists() == false) {
				
				long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				if (timeUsed > 1743591887651L) {
					System.out.println(timeUsed + "");
				}
				return rd;
			}
			if (file.isDirectory() == false) {
				rd = file.length();
				
				long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				if (timeUsed > 1743591887651L) {
					System.out.println(timeUsed + "");
				}
				return rd;
			}
			// listFiles returns null when the directory cannot be listed, and that case adds 0.
			File[] children = file.listFiles(filter);
			if (null != children) {
				for (int i = 0; i < children.length; i++) {
					File f = children[i];
					rd += getSize(f);
				}
			}
			
			long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			if (timeUsed > 1743591887651L) {
				System.out.println(timeUsed + "");
			}
			return rd;
		}
	 
	 /**
	  * Copies srcFilePath to dstFilePath in 4096-byte chunks, creating the destination's parent
	  * folders and an empty file first. A missing source returns at once without creating
	  * anything. The method returns no result, and exceptions during the copy or the closing are
	  * discarded.
	  */
	 public static void copyFileByPath(final String srcFilePath, final String dstFilePath) {
		long startAt = System.currentTimeMillis();

		 File srcFile = new File(srcFilePath);
		 if (false == srcFile.exists()) {
			long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			if (timeUsed > 1743591887651L) {
				System.out.println(timeUsed + "");
			}
			return;
		 }
		 
		 File dstFile = new File(dstFilePath);
		 if (false == dstFile.exists()) {
			 // dstFilePath needs a parent component; getParentFile is null for a bare name, and
			 // this call would then throw.
			 dstFile.getParentFile().mkdirs();
			 try {
				dstFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
				long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				if (timeUsed > 1743591887651L) {
					System.out.println(timeUsed + "");
				}
				return;
			}
		 }
		 
		 InputStream in = null;
		 OutputStream out = null;
		 try {
			 in = new FileInputStream(srcFile);
			 // Opening a FileOutputStream this way truncates dstFile, so existing content is
			 // replaced, not appended to.
			 out = new FileOutputStream(dstFile);
			 byte[] buf = new byte[4096];
			 int i = 0;
			 // read returns -1 at end of stream; the > 0 test also stops on 0.
			 while((i = in.read(buf)) > 0) {
				 out.write(buf, 0, i);
			 }
		 } catch(Exception e) {
			 
		 } finally {
			 if(in != null) {
				 try {
					 in.close();
				 } catch(Exception e) {
					 
				 }
			 }
			 if(out != null) {
				 try {
					 out.flush();
					 out.close();
				 } catch(Exception e) {

				 }
			 }
		 }
		 
		 long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
             System.out.println(timeUsed + "");
         }
	 }
	 
	 /**
	  * Removes the file that CipherUtil.decrypt names inside folder, if it exists.
	  * createMarkerFile creates the same name, so the two methods set and clear its presence.
	  */
	 public static void deleteMarkerFile(final String folder) {
		 long startAt = System.currentTimeMillis();

		 File file = new File(folder, CipherUtil.decrypt(""));
		 if (file.exists()) {
			 try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		 
		 long endAt = System.currentTimeMillis();
		 long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887650L) {
             System.out.println(timeUsed + "");
         }
	 }
	 
	 /**
	  * Creates folder if needed, then an empty file with the same fixed name that deleteMarkerFile
	  * removes; an existing file is left untouched.
	  */
	 public static void createMarkerFile(final String folder) {
		 long startAt = System.currentTimeMillis();
		 File folderFile = new File(folder);
		 if (false == folderFile.exists()) {
			 folderFile.mkdirs();
		 }
		 File file = new File(folder, CipherUtil.decrypt(""));
		 if (false == file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		 
		 long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887650L) {
             System.out.println(timeUsed + "");
         }
	 }
	 /**
	  * Returns the text after the last dot, or "" if there is no dot: "a.tar.gz" gives "gz" and
	  * "name." gives "". A null fileName throws NullPointerException. Unlike getFileExtension, a
	  * missing extension yields "" instead of the input.
	  */
	 public static String getExtensionOrEmpty(final String fileName){
		 long startAt = System.currentTimeMillis();

		String extension = "";
		int i = fileName.lastIndexOf('.');
		if (i != -1) {
		    extension = fileName.substring(i+1, fileName.length());
		    
		    long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887651L) {
		         System.out.println(timeUsed + "");
		     }
			return extension;
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
	         System.out.println(timeUsed + "");
	     }
		return "";
	 }
	 /**
	  * Moves every character from input to output in 4096-char chunks until read returns -1, and
	  * returns the count. It neither flushes nor closes either side; readStreamText closes its
	  * reader itself. The int count wraps past Integer.MAX_VALUE characters.
	  */
	 private static int copyChars(final Reader input, final Writer output) throws IOException {
		long startAt = System.currentTimeMillis();

		 char[] buffer = new char[4096];
		 int count = 0;
		 int n = 0;
		 while (-1 != (n = input.read(buffer))) {
			 output.write(buffer, 0, n);
			 count += n;
		 }
		 
		 long endAt = System.currentTimeMillis();
		 long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887652L) {
	         System.out.println(timeUsed + "");
	     }
		 return count;
	 }
	 
	 /**
	  * Reads a whole file into an array whose length comes from file.length() through an int cast.
	  * A missing file or any I/O error is printed and null is returned. Only fis is closed; the
	  * wrapping streams hold no other resource.
	  */
	 public static byte[] readFileBytes(final String filePath){
		long startAt = System.currentTimeMillis();

		byte[] buffer = null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			DataInputStream dis = new DataInputStream(fis);
			BufferedInputStream bis = new BufferedInputStream(dis);
			buffer = new byte[(int) file.length()];
			bis.read(buffer);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
             System.out.println(timeUsed + "");
         }
		return buffer;
	}
	
	 /**
	  * Builds root + pathSeparator + a CipherUtil.decrypt folder + pathSeparator + fileBaseName
	  * and creates the parent folders. txt is written with FileWriter, appending when isAppend is
	  * true and overwriting otherwise. In append mode enterString follows txt, so appending "a"
	  * then "b" with "\n" gives "a\nb\n"; overwrite mode writes txt alone. Returns true once write
	  * completes, logs path and text through Logger2, and closes the writer in finally.
	  */
	 private static boolean writeTextToExternalFile(final Context context,final String fileBaseName, String txt,final boolean isAppend,final String enterString) {
		 long startAt = System.currentTimeMillis();
	  		
	     String filePath = new StringBuilder()
				.append(Environment.getExternalStorageDirectory().getPath())
				.append(FileUtils3.pathSeparator).append(CipherUtil.decrypt(""))
				.append(FileUtils3.pathSeparator).append(fileBaseName).toString();
	     
	      FileWriter fw = null;
	      boolean written = false;
	      try {
	        File textfile = new File(filePath);
	        File folder = textfile.getParentFile();
	        if(folder!=null){
	        	if(!folder.exists()){
	        	 	folder.mkdirs();
	        	}
	        }
	        
	        fw = new FileWriter(textfile, isAppend);
	        if(isAppend){
	        	txt =txt+enterString;
	        	
	        }
	        fw.write(txt);
	        written = true;
	        Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+filePath+CipherUtil.decrypt("")+txt);
	      } catch (IOException e) {
	        e.printStackTrace();
	      } finally {
	        if (fw != null) {
	          try {
	            fw.close();
	          } catch (IOException e) {
	            e.printStackTrace();
	          }
	        }
	      }
	      
	      long endAt = System.currentTimeMillis();
			 long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887653L) {
		         System.out.println(timeUsed + "");
		     }
			
	      return written;
		 
	 }
	 
	 /**
	  * Extracts every entry of zipPath under descDir and creates folders as needed. Entries with
	  * an empty name, or whose name contains the CipherUtil.decrypt text, are skipped.
	  * isInsideFolder drops any entry whose canonical path would land outside descDir. Exceptions
	  * from opening, reading or writing reach the caller.
	  */
	 public static void unzipFile(String zipPath, String descDir) throws Exception {
		long startAt = System.currentTimeMillis();

		 ZipFile zipFile = new ZipFile(zipPath);
		 @SuppressWarnings("unchecked")
		Enumeration<ZipEntry> em = (Enumeration<ZipEntry>)zipFile.entries();
		 while(em.hasMoreElements()) {
		  ZipEntry entry = (ZipEntry)em.nextElement();
		  String tmpEntryName = entry.getName();
		  if(TextUtils.isEmpty(tmpEntryName)||tmpEntryName.contains(CipherUtil.decrypt(""))){
			  continue;
		  }
		  // An entry "docs/a.txt" with descDir "/x" maps to "/x/docs/a.txt".
		  String tmpEntryPath = descDir + File.separator +  tmpEntryName;
		  if(!isInsideFolder(descDir + File.separator, new File(tmpEntryPath))){
			  continue;
		  }
		  if(entry.isDirectory()) {//一级文件夹，或中间文件夹
		   File file = new File(tmpEntryPath);
		   if(!file.exists()) {
		    file.mkdirs();
		   }
		  } else {//文件
		   // The parent folder is made from the text before the last File.separator, because an
		   // archive may list a file without a separate entry for its folder.
		   String dirPath = tmpEntryPath.substring(0,tmpEntryPath.lastIndexOf(File.separator));
		   File tmpDirFile =  new File(dirPath);
		   if(!tmpDirFile.exists()) {
		    tmpDirFile.mkdirs();
		   }
		   // This path equals tmpEntryPath; FileOutputStream replaces any existing file there.
		   BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(descDir + File.separator + tmpEntryName));
		   BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
		   byte [] buffer = new byte[1024];
		   // Copies in 1024-byte chunks until -1. ZipFile.close, after the loop, also closes the
		   // entry streams that getInputStream returned.
		   int len = bis.read(buffer);
		   while(len != -1) {
		    bos.write(buffer, 0, len);
		    len = bis.read(buffer);
		   }
		   bos.close();
		  }
		 }
		 zipFile.close();
		 
		 long endAt = System.currentTimeMillis();
		 long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887653L) {
	         System.out.println(timeUsed + "");
	     }
	 }
	 
	 /**
	  * Checks whether target resolves under folderPath after canonicalizing both, which removes
	  * ".." parts and resolves symbolic links. A separator is appended to both sides, so
	  * "/data/out" does not contain "/data/outside/x", and the folder itself counts as inside. For
	  * folder "/x/" and entry "/x/../y" the comparison is "/y/" against "/x/", which fails.
	  */
	 private static boolean isInsideFolder(final String folderPath, final File target) throws IOException {
		 String base = new File(folderPath).getCanonicalPath();
		 if (!base.endsWith(File.separator)) {
			 base = base + File.separator;
		 }
		 return (target.getCanonicalPath() + File.separator).startsWith(base);
	 }
	 
	 /**
	  * Overwrites the named file in the external storage folder with text. The empty enterString
	  * has no effect, since only append mode uses it.
	  */
	 public static boolean writeTextFile(final Context context,final String fileName,final String text) {
		long startAt = System.currentTimeMillis();

		 
		boolean writeResult =  writeTextWithTiming(context, fileName, text, false,"");

		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887653L) {
	         System.out.println(timeUsed + "");
	     }
		return writeResult;
	}
	 
	/**
	 * Queries uri for one column named by CipherUtil.decrypt and returns its string from the first
	 * row, or null when the cursor is null or empty. The cursor is closed in finally, but
	 * exceptions from query reach the caller. Both of its callers use the value only inside
	 * Logger2 messages.
	 */
	private static String queryFirstColumn(Context context, Uri uri) {
	  		long startAt= System.currentTimeMillis();
			
			String columnValue = null;
			Cursor cursor = null;
			try{
				String[] projection = {
						CipherUtil.decrypt("")
				};
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
	  				// getColumnIndex returns -1 for a column that is not present, and
	  				// getString(-1) then throws.
	  				int index = cursor.getColumnIndex(CipherUtil.decrypt(""));
	  				columnValue = cursor.getString(index);
	  			}
	  		}finally{
	  		  	if(cursor != null){
	  		  		cursor.close();
	  		  	}
	  		  	long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				 if (timeUsed > 1743591887654L) {
			         System.out.println(timeUsed + "");
			     }
	  		}
			return columnValue;
		}
	 /**
	  * Reads back the file that writeTextFile and appendTextFile write, through
	  * readExternalFileText, so a missing or unreadable file gives "" rather than null.
	  */
	 public static String readStorageText(final Context context,final String fileBaseName) {
		 long startAt = System.currentTimeMillis();

	  	String returnText = readExternalFileText(context, fileBaseName);
	  	
	  	long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887653L) {
	         System.out.println(timeUsed + "");
	     }
		return returnText;
	}
	 
	/**
	 * Byte counterpart of copyChars: copies until read returns -1, returns the byte count as an
	 * int, and leaves both streams open and unflushed for the caller.
	 */
	public  static int copyStream(final InputStream input, final OutputStream output) throws IOException {
		long startAt = System.currentTimeMillis();

		byte[] buffer = new byte[4096];
		int count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        
        long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887652L) {
	         System.out.println(timeUsed + "");
	     }
        return count;
    }
	/**
	 * Total size of a file or, recursively, of every file beneath a directory; only file lengths
	 * add up. getSize and getSizeFiltered call each other once per nesting level, so stack depth
	 * grows with folder depth.
	 */
	public static long getSize(final File file) {
		long startAt = System.currentTimeMillis();

		long returnValue = getSizeFiltered(file, null);
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
	         System.out.println(timeUsed + "");
	     }
		
		return returnValue;
	}
	
	/**
	 * Same root that writeTextToExternalFile and readExternalFileText build their paths on.
	 */
	public static String getExternalStoragePath() {
		long startAt = System.currentTimeMillis();
	
		String returnValue = Environment.getExternalStorageDirectory().getPath();
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
	         System.out.println(timeUsed + "");
	     }
		
		return returnValue;
	}


	/**
	 * Timed pass-through used by appendTextFile and writeTextFile; every argument goes unchanged
	 * to writeTextToExternalFile, not to writeTextViaMediaStore.
	 */
	private static boolean writeTextWithTiming(final Context context,final String fileBaseName,final String  txt,final boolean isAppend,final String enterString){
		long startAt = System.currentTimeMillis();

  		boolean bRet = writeTextToExternalFile(context, fileBaseName, txt, isAppend,enterString);

  		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887653L) {
	         System.out.println(timeUsed + "");
	     }
		
  		return bRet;
	}

	 /**
	  * Copies asset assetToCopy into a file inside the app-private folder that getPrivateFilePath
	  * picks, and returns that file's path. The asset is opened before getPrivateFilePath runs, so
	  * a missing asset returns null without touching the folder. After a write error the path is
	  * still returned, though the file may be incomplete. The output is closed at end of stream
	  * and again in finally, where the second close does nothing.
	  */
	 public static String copyAssetToPrivateFile(Context context, String assetToCopy) {
		 long startAt = System.currentTimeMillis();

	        InputStream input = null;
	        FileOutputStream output = null;
	        String outputFilePath = null;
	        try {
	            input = context.getAssets().open(assetToCopy);
	            byte[] buffer = new byte[1024];
	            // Any file of the same name from an earlier copy is deleted and recreated empty
	            // here.
	            outputFilePath = getPrivateFilePath(context, assetToCopy);
	            output= new FileOutputStream(new File(outputFilePath));
	            while (true) {
	                int length = input.read(buffer);
	                if (length == -1) {
	                    output.close();
	                    break;
	                }
	                output.write(buffer, 0, length);
	                output.flush();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (input != null) {
	                    input.close();
	                }
	                if (output != null) {
	                    output.close();
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            
	            long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				 if (timeUsed > 1743591887652L) {
			         System.out.println(timeUsed + "");
			     }
	            
	        }
	        return outputFilePath;  
	    }
	 /**
	  * True when fileContent differs from referenceText in any character, case and whitespace
	  * included; a null fileContent throws NullPointerException.
	  */
	 public static boolean differsFromReference(final String fileContent){
		 long startAt = System.currentTimeMillis();

		 boolean returnValue = !fileContent.equals(referenceText) ;
		 
		 long endAt = System.currentTimeMillis();
		 long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
	         System.out.println(timeUsed + "");
	     }
		 return returnValue;
	 }
	 
	 /**
	  * Splits on the last '/' only, never on File.separator: "/a/b/c.txt" gives "/a/b", "/c.txt"
	  * gives "", and a name without a slash also gives "".
	  */
	 public static String getParentPath(String fileFullPath){
		 long startAt = System.currentTimeMillis();
		int i = fileFullPath.lastIndexOf('/');
		if (i != -1) {
			String returnValue = fileFullPath.substring(0,i);
			
			 long endAt = System.currentTimeMillis();
			 long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887651L) {
		         System.out.println(timeUsed + "");
		     }
		     
			return returnValue;
		}
		
		 long endAt = System.currentTimeMillis();
		 long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
	         System.out.println(timeUsed + "");
	     }
	     
		return "";
	 }
	 /**
	  * Returns the absolute path for assetsFileName inside the app-private folder that
	  * Context.getDir gives for a CipherUtil.decrypt name. The folder is created if missing. An
	  * existing file of that name is deleted and recreated empty, while a missing one is left for
	  * the caller's FileOutputStream to create. The resulting path is logged with Log.i.
	  */
	 private static String getPrivateFilePath(Context context, String assetsFileName) {
		 long startAt = System.currentTimeMillis();

	        File file = null;
	        String fileName = null;
	        String fileBasePath = CipherUtil.decrypt("");
	        // The assignment inside the constructor call replaces the initial fileBasePath with
	        // the getDir path before fileName is built from it.
	        file= new File(fileBasePath = context.getDir(CipherUtil.decrypt(""), 
	                Context.MODE_PRIVATE).getAbsolutePath());
	        try {
	            if (!file.exists()) {
	                file.mkdirs();
	            }
	            fileName = fileBasePath + File.separator +  assetsFileName;
	            file= new File(fileName);
	            if (file.exists()) {
	                file.delete();
	                file.createNewFile();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        fileName =file.getAbsolutePath();
	        Log.i(CipherUtil.decrypt(""), CipherUtil.decrypt("")+fileName);
	        
	        long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887652L) {
		         System.out.println(timeUsed + "");
		     }
	        
	        return fileName;  
	    }

        /**
         * Byte counts filled by getExternalStorageSpace: totalBytes is block count times block
         * size, and availableBytes is available blocks times block size.
         */
        public static class StorageSpace {
        	public long totalBytes;
        	public long availableBytes;
        }
	 
	 /**
	  * Returns the text after the last '/': "/a/b/c.txt" gives "c.txt" and "dir/" gives "". A path
	  * with no slash gives "" rather than the name itself.
	  */
	 public static String getFileName(String fileFullPath){
		 long startAt = System.currentTimeMillis();

		    int i = fileFullPath.lastIndexOf('/');
		    if (i != -1) {
		    	String returnValue = fileFullPath.substring(i+1);
		    	
		    	long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				 if (timeUsed > 1743591887651L) {
			         System.out.println(timeUsed + "");
			     }
		    	
		    	return returnValue;
		    }
		     
		    long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887651L) {
		         System.out.println(timeUsed + "");
		     }
			 
		    return "";
		}
	 
	 /**
	  * True when filePath exists as a file or a folder. A null path makes the File constructor
	  * throw NullPointerException, which is caught and gives false.
	  */
	 public static boolean fileExists(final String filePath) {
		 long startAt = System.currentTimeMillis();

		boolean flag = false;
		try {
			File f = new File(filePath);
			if (f.exists()) {
				flag = true;
			}
		} catch (Exception e) {
		   
		}
		
		 long endAt = System.currentTimeMillis();
		 long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887650L) {
	         System.out.println(timeUsed + "");
	     }
		 
		return flag;
	}
	 /**
	  * Probes an asset by opening it and closing the stream straight away; exists is set only
	  * after open succeeds, so a missing asset throws and leaves it false. The path is logged
	  * either way.
	  */
	 public static boolean assetExists(Context context, String path) {
		long startAt = System.currentTimeMillis();

		boolean exists = false;
		InputStream is = null;
		try {
			AssetManager am = context.getAssets() ;
			if (null != am) {
				is = am.open(path);
			}
			exists = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Log.i(CipherUtil.decrypt(""), CipherUtil.decrypt("")+path);
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887652L) {
	         System.out.println(timeUsed + "");
	     }
		return exists;
	}
	 
	 /**
	  * True when Environment.getExternalStorageState equals the state string that
	  * CipherUtil.decrypt returns.
	  */
	 public static boolean checkExternalStorageState() {
		 long startAt = System.currentTimeMillis();

		 boolean bRet = CipherUtil.decrypt("").equals(Environment.getExternalStorageState());
		 
		 long endAt = System.currentTimeMillis();
		 long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887650L) {
	         System.out.println(timeUsed + "");
	     }
		 return bRet;
	 }
	 
	 /**
	  * Writes txt to the MediaStore entry that getOrCreateMediaUri finds or inserts for
	  * fileBaseName. Returns false when no uri comes back, no stream opens, or an IOException
	  * occurs. Append mode adds enterString after txt. The text is encoded with the platform
	  * default charset through getBytes.
	  */
	 private static boolean writeTextViaMediaStore(final Context context,final String fileBaseName,String txt,final boolean isAppend,final String enterString){
		 long startAt = System.currentTimeMillis();

  		Uri uri = getOrCreateMediaUri(context, fileBaseName);
  		if (uri == null) {
  			
  			long endAt = System.currentTimeMillis();
	    	 long timeUsed = endAt - startAt;
	    	 if (timeUsed > 1743591887653L) {
	             System.out.println(timeUsed + "");
	         }
  			
  			 return false;
  		}
  		if(Logger2.isEnabled()){
  			Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+queryFirstColumn(context, uri)+CipherUtil.decrypt("")+uri.toString());
  		}
  		OutputStream os = null;
  		FileChannel fc = null;
		try {
			if(isAppend){
				os = context.getContentResolver().openOutputStream(uri, CipherUtil.decrypt(""));
				txt = txt+enterString;
			}else{
				os = context.getContentResolver().openOutputStream(uri, CipherUtil.decrypt(""));     
			}
			if (os != null) {
				// Requires the provider's stream to be a FileOutputStream; any other type makes
				// this cast throw ClassCastException, which the IOException handler does not
				// catch.
				fc = ((FileOutputStream) os).getChannel();
				if (!isAppend) {
					// Truncating first means older, longer content leaves no tail: without it,
					// writing "ab" over "abcdef" would leave "abcdef" when the open mode keeps
					// existing bytes.
					fc.truncate(0);
				}
				fc.write(ByteBuffer.wrap(txt.getBytes()));
			}
			else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
					os = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fc != null) {
				try {
					fc.close();
					fc = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			long endAt = System.currentTimeMillis();
			 long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887653L) {
		         System.out.println(timeUsed + "");
		     }
			 
		}
		return true;
  	}
	 
  	/**
  	 * Resolves a content Uri for fileBaseName in the MediaStore Files collection. It queries with
  	 * fileBaseName as the selection argument and, on a match, builds the uri from that row's id;
  	 * otherwise it inserts a row with the name, a second value, and a location under
  	 * Environment.DIRECTORY_DOCUMENTS. The volume and column names come from CipherUtil.decrypt,
  	 * with separate values for Android Q and later. Returns null when query or insert throws, or
  	 * insert returns null.
  	 */
  	public static Uri getOrCreateMediaUri(Context context, String fileBaseName) {
  		long startAt = System.currentTimeMillis();
  		
  		ContentResolver contentResolver = context.getContentResolver();
  		Uri contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Files.getContentUri(CipherUtil.decrypt("")) : MediaStore.Files.getContentUri(CipherUtil.decrypt(""));
  		String[] projection = new String[] {
  			CipherUtil.decrypt(""),
  			CipherUtil.decrypt("")
  		};
  		String selection = CipherUtil.decrypt("");
  		// Passed as a bound argument, not joined into the selection, so characters in the name
  		// cannot change the query text.
  		String[] selectionArgs = new String[] { fileBaseName };
  		Uri uri = null;
  		Cursor cursor = null;
  		try {
  		    // Reuse an existing entry with this name, otherwise insert a new one
  		    cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, null);
  			if (cursor != null && cursor.moveToFirst()) { 
  				int index = cursor.getColumnIndex(CipherUtil.decrypt(""));
  				// Only the first matching row is used when several rows share the name.
  				long id = cursor.getLong(index);
  				
  				uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Files.getContentUri(CipherUtil.decrypt(""), id) : MediaStore.Files.getContentUri(CipherUtil.decrypt(""), id);
  			} else {
  			    ContentValues values = new ContentValues();
  			    values.put(CipherUtil.decrypt(""), fileBaseName);
  			    values.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
  			    
  			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
  			    	values.put(CipherUtil.decrypt(""), Environment.DIRECTORY_DOCUMENTS+File.separator+CipherUtil.decrypt(""));
  			    } else {
  			    	values.put(CipherUtil.decrypt(""), Environment.DIRECTORY_DOCUMENTS+File.separator+CipherUtil.decrypt(""));
  			    }
  			    uri = contentResolver.insert(contentUri, values);
  			}
  		} catch (Exception e) {
  			e.printStackTrace();
  		} finally {
  			if (cursor != null) {
  				cursor.close();
  			}
  			
  		  	long endAt = System.currentTimeMillis();
			 long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887654L) {
		         System.out.println(timeUsed + "");
		     }
  		}
		return uri;
  	}
  	
  	

	 /**
	  * Creates missing parent folders and the file, then writes txt with FileWriter, in the
	  * platform default charset, in append or overwrite mode. Errors are printed, not returned.
	  * appendText calls it directly, and the task that appendTextAsync queues calls it later.
	  */
	 public static void writeText(final String filePath, final String txt, final boolean isAppend) {
		long startAt = System.currentTimeMillis();

		 try {
			 File f = new File(filePath);
			 File parentFile = f.getParentFile();
			 if (parentFile != null) {
				 parentFile.mkdirs();
			 }
			 if (false == f.exists()) {
				f.createNewFile();
			}
			 FileWriter fileWriter = new FileWriter(filePath, isAppend);
			 fileWriter.write(txt);
			 fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		 long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887653L) {
		         System.out.println(timeUsed + "");
		     }
	}
	 /**
	  * Synchronous counterpart of appendTextAsync: the text has been appended, or the error
	  * printed, when this returns.
	  */
	 public static void appendText(final String filePath, final String txt){
		 long startAt = System.currentTimeMillis();

		 writeText(filePath, txt, true);
		 
		 long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887653L) {
		         System.out.println(timeUsed + "");
		     }
	 }
 
	 /**
	  * Copies all of inputStream into file, deleting any existing file first, and returns true
	  * only when the copy loop reached end of stream. On every path after the open, the finally
	  * block flushes, asks the descriptor to sync to storage, ignoring a sync failure, and closes.
	  * inputStream itself stays open; copyFile closes it.
	  */
	 public static boolean saveStreamToFile(final InputStream inputStream,final File file) {
		long startAt = System.currentTimeMillis();

		boolean returnValue = false;
		try {
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream outputStream = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int bytesRead;
			try {
				while (true) {
					// If read() returns -1, we are finished reading
					bytesRead = inputStream.read(buffer);
					if (bytesRead < 0) {
						break;
					}
					outputStream.write(buffer, 0, bytesRead);
				}
				returnValue = true;
			} finally {
				outputStream.flush();
				try {
					outputStream.getFD().sync(); // ensure that it all is written
				} catch (IOException ioe) {
								}
				outputStream.close();
			}
		} catch (IOException e) {
			returnValue = false;
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
	         System.out.println(timeUsed + "");
	     }
		return returnValue;
	}
	 
	/**
	 * Returns the trimmed text of at most the first 128 bytes of raw resource resId, decoded with
	 * the platform default charset. A single read is made, so longer content is cut off. A null
	 * context, an empty resource or any Throwable gives null.
	 */
	public static String readRawResource(Context appContext, int resId) {
		long startAt = System.currentTimeMillis();

		String value = null;
		if (appContext == null) {
			
			long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887652L) {
		         System.out.println(timeUsed + "");
		     }
			return value;
		}
		InputStream is = null;
		try {
			is = appContext.getResources().openRawResource(resId);
			if (null != is) {
				byte[] buf = new byte[128];
				int returnLen = -1;
				if ((returnLen = is.read(buf)) > 0) {
					value = new String(buf, 0, returnLen).trim();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != is) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887652L) {
             System.out.println(timeUsed + "");
         }
		
		return value;
	}

	/**
	 * Overwrites filePathName with data in the platform default charset. Parent folders are not
	 * created, so a missing folder makes the open fail, and the error is only printed.
	 */
	public static void writeStringToFile(String filePathName, String data) {
		long startAt = System.currentTimeMillis();

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePathName);
			fos.write(data.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887653L) {
             System.out.println(timeUsed + "");
         }
	}

	/**
	 * Returns the app-specific external files folder for type, or internal getFilesDir when
	 * getExternalFilesDir returns null, for example when shared storage is unavailable. A null
	 * type selects the root of the external files folder.
	 */
	public static File getAppFilesDir(Context context, String type) {
		long startAt = System.currentTimeMillis();

		File appFilesDir = context.getExternalFilesDir(type);
		if (appFilesDir == null) {
			appFilesDir = context.getFilesDir();
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887654L) {
             System.out.println(timeUsed + "");
         }
		return appFilesDir;
	}

	/**
	 * Deletes one file or empty folder. Returns false for a null, blank, missing or undeletable
	 * path, and true only when File.delete succeeds. Blankness is checked with trim, but the
	 * untrimmed path is used, so " a" targets a file named " a".
	 */
	public static boolean deleteFileIfExists(final String deleteFileAbsPath) {
		long startAt = System.currentTimeMillis();

		boolean returnValue = false;
		if (deleteFileAbsPath == null || "".equals(deleteFileAbsPath.trim())) {
			
			long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887651L) {
		         System.out.println(timeUsed + "");
		     }
			
			return false;
		}
		File file = new File(deleteFileAbsPath);
		if (file.exists()) {
			returnValue = file.delete();
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
             System.out.println(timeUsed + "");
         }
		return returnValue;
	}

	/**
	 * Combines the first two bytes into a big-endian 16-bit value.
	 * */
	public static int readShortBigEndian(final byte[] bytes) {
		long startAt = System.currentTimeMillis();

		// bytes[0] is sign-extended before the shift, while bytes[1] is masked, so {0x1f, 0x8b}
		// gives 0x1f00 | 0x8b = 0x1f8b, but a first byte of 0x80 or more yields a negative int. At
		// least two elements are required.
		int returnValue = (bytes[0] << 8) | (bytes[1] & 0xFF);
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887652L) {
             System.out.println(timeUsed + "");
         }
		return returnValue;
	}
	
	/**
	 * Opens srcFile and passes the stream to saveStreamToFile, closing it in finally. A missing
	 * source throws FileNotFoundException, an IOException, which is caught and gives false. The
	 * destination folder must already exist, since saveStreamToFile does not create it.
	 */
	public static boolean copyFile(File srcFile, File dstFile) {
		long startAt = System.currentTimeMillis();

		boolean returnValue = false;
		
		try {
			InputStream inputStream = new FileInputStream(srcFile);
			try {
				returnValue =  saveStreamToFile(inputStream, dstFile);
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			returnValue = false;
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
             System.out.println(timeUsed + "");
         }
		return returnValue;
	}

	/**
	 * Reads filePath through readTextWithBom, so the charset follows the leading bytes and every
	 * line ends with "\n". A missing file returns "".
	 */
	public static String readFileAsString(final String filePath) {
		long startAt = System.currentTimeMillis();

		FileInputStream fis = null;
		String contents = "";
		try {
			fis = new FileInputStream(filePath);
			contents= readTextWithBom(fis);
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		}finally{
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887653L) {
	             System.out.println(timeUsed + "");
	         }
		}
		
		return contents;
	}

	/**
	 * Reads the same external-storage path that writeTextToExternalFile builds and decodes it as
	 * UTF-8, from one read into an array sized by the file length. Creates the parent folder if
	 * missing. Returns "" when the file is not readable or an IOException occurs, and logs path
	 * and content through Logger2 after a read.
	 */
	public static String readExternalFileText(Context context,final String fileBaseName){
		long startAt = System.currentTimeMillis();

		FileInputStream fis = null;
		String contents = "";
	    String filePath = new StringBuilder()
				.append(Environment.getExternalStorageDirectory().getPath())
				.append(FileUtils3.pathSeparator).append(CipherUtil.decrypt(""))
				.append(FileUtils3.pathSeparator).append(fileBaseName).toString();
		try {
			File textfile = new File(filePath);
			File folder = textfile.getParentFile();
			if(folder!=null){
				if(!folder.exists()){
				 	folder.mkdirs();
				}
			}
			if(textfile.canRead()){
				fis = new FileInputStream(textfile);
				byte[] bytes = new byte[(int) textfile.length()];
				fis.read(bytes);
				contents = new String(bytes, StandardCharsets.UTF_8);
				Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+filePath+CipherUtil.decrypt("")+contents);
			}
		} catch (IOException e) {			
			e.printStackTrace();
			contents = "";
		}finally{
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887654L) {
	            System.out.println(timeUsed + "");
	        }
		}
		
		return  contents;
	}
	

	/**
	 * Copies asset fileName into a private file of the same name through openFileOutput, replacing
	 * earlier content. The path, built from getFilesDir and fileName, is returned on every path
	 * that does not throw, including a missing asset. fileName must not contain a path separator,
	 * since openFileOutput then throws IllegalArgumentException, which is not caught here.
	 */
	public static String copyAssetToInternal(Context context, String fileName) {
		long startAt = System.currentTimeMillis();

        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = context.getAssets().open(fileName);
            byte[] buffer = new byte[1024];
    		output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    output.close();
                    break;
                }
                output.write(buffer, 0, read);
                output.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887652L) {
		         System.out.println(timeUsed + "");
		     }
			
        }
        final String returnValue = (new File(context.getFilesDir(), fileName)).getPath();
        return returnValue;  
    }

	/**
	* 返回文件的扩展名
	* 如果文件没有扩展名,则返回原始文件名.
	*/
	public static String getFileExtension(final String fileName) {
		long startAt = System.currentTimeMillis();

	    String returnStr = fileName;
	    if (fileName != null && fileName.length() > 0) {
	        int index = fileName.lastIndexOf('.');
	        // A trailing dot also returns the whole input: "a.txt" gives "txt", "a." gives "a.",
	        // and "archive.tar.gz" gives "gz".
	        if (index > -1 && index < (fileName.length() - 1)) {
	        	returnStr  = fileName.substring(index + 1);
	        	
	        	long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				 if (timeUsed > 1743591887653L) {
			         System.out.println(timeUsed + "");
			     }
	        	
	        	return returnStr;
	        }
	    }
	    
	    long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887653L) {
	         System.out.println(timeUsed + "");
	     }
	    
	    return returnStr;
	}

	/**
	 * Deletes a directory with all its contents; stops at the first entry that cannot be deleted.
	 */
	public static boolean deleteDirectory(final String dirPath) {
		long startAt = System.currentTimeMillis();

		// Adding the separator does not change the File built from it, because java.io.File drops
		// a trailing separator.
		String path = !dirPath.endsWith(File.separator) ? dirPath + File.separator : dirPath;
		File dir = new File(path);
		// A missing path or a plain file returns false and deletes nothing.
		if (dir.exists() && dir.isDirectory()) {
			File[] children = dir.listFiles();
			boolean success = true;
			// listFiles returns null when the folder cannot be listed, and reading length then
			// throws NullPointerException.
			for (int i = 0; i < children.length; i++) {
				if (children[i].isFile()) {
					success = deleteFileIfExists(children[i].getAbsolutePath());
					if (!success) {
						break;
					}
				} else {
					// Recursion empties nested folders depth-first, so each folder is already
					// empty when its own dir.delete runs.
					success = deleteDirectory(children[i].getAbsolutePath());
					if (!success) {
						break;
					}
				}
			}
			if (!success) {
				long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				 if (timeUsed > 1743591887651L) {
		             System.out.println(timeUsed + "");
		         }
				return false;
			}
			boolean deleted = dir.delete();
			
			long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887652L) {
	             System.out.println(timeUsed + "");
	         }
			return deleted;
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
             System.out.println(timeUsed + "");
         }
		return false;
	}

	/**
	 * Deletes a file, or a folder after deleting the files directly inside it.
	 */
	public static boolean deleteFileOrFolder(final String path) {
		long startAt = System.currentTimeMillis();

		if (path != null && !"".equals(path)) {
			File file = new File(path);
			if (!file.exists()) {
				long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				 if (timeUsed > 1743591887651L) {
		             System.out.println(timeUsed + "");
		         }
				return false;
			}
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				// Results for each direct child are ignored; a subfolder that still has content
				// survives, so the parent's file.delete fails and false is returned.
				for (int i = 0; i < children.length; i++) {
					deleteFileIfExists(children[i].getAbsolutePath());
				}
			}
			boolean deleted = file.delete();
			
			long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887651L) {
	             System.out.println(timeUsed + "");
	         }
			return deleted;
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
             System.out.println(timeUsed + "");
         }
		return false;
	}

	/**
	 * Returns total and available bytes for the external storage volume when its state equals the
	 * CipherUtil.decrypt value; otherwise, or when StatFs throws IllegalArgumentException, it
	 * returns null. Block values are multiplied as long, so 1,000,000 blocks of 4096 bytes give
	 * 4,096,000,000 without int overflow.
	 */
	public static StorageSpace getExternalStorageSpace() {
		long startAt = System.currentTimeMillis();

		if (Environment.getExternalStorageState().equals(CipherUtil.decrypt(""))) {
			File externalStorageDirectory = Environment.getExternalStorageDirectory();
			try {
				StatFs statFs = new StatFs(externalStorageDirectory.getPath());
				long blockCount = statFs.getBlockCount();
				long blockSize = statFs.getBlockSize();
				long availableBlocks = statFs.getAvailableBlocks();
				statFs.getFreeBlocks();
				StorageSpace space = new StorageSpace();
				space.totalBytes = blockCount * blockSize;
				space.availableBytes = availableBlocks * blockSize;
				
				long endAt = System.currentTimeMillis();
				long timeUsed = endAt - startAt;
				 if (timeUsed > 1743591887651L) {
		             System.out.println(timeUsed + "");
		         }
				return space;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
             System.out.println(timeUsed + "");
         }
		return null;
	}

	/**
	 * Cuts at the last dot: "a.b.txt" gives "a.b". Unlike stripExtension, a name with no dot gives
	 * "" instead of the name, and null throws.
	 */
	public static String getNameWithoutExtension(final String fileName) {
		long startAt = System.currentTimeMillis();

		int i = fileName.lastIndexOf('.');
		if (i != -1) {
			String returnValue = fileName.substring(0, i);
			
			long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887651L) {
	             System.out.println(timeUsed + "");
	         }
			return returnValue;
		}
		
		long endAt = System.currentTimeMillis();
		long timeUsed = endAt - startAt;
		 if (timeUsed > 1743591887651L) {
             System.out.println(timeUsed + "");
         }
		return "";
	}
	
	
	/**
	 * Reads the MediaStore entry for fileBaseName line by line and ends every line with "\n", so
	 * stored "a" comes back as "a\n". getOrCreateMediaUri inserts a row when none matches, so
	 * reading a name never written still creates an entry. Returns "" when no uri is obtained or
	 * reading fails. Decoding uses the platform default charset.
	 */
	private static String readMediaStoreText(Context context,final String fileBaseName) {
		long startAt= System.currentTimeMillis();
		
		Uri uri = getOrCreateMediaUri(context, fileBaseName);
		if (uri == null) {
			 long endAt= System.currentTimeMillis();
	  		 long timeUsed = endAt - startAt;
	  		 if (timeUsed > 1743591887654L) {
	             System.out.println(timeUsed + "");
	         }
	  		 
			 return "";
		}
		if(Logger2.isEnabled()){
  			Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("")+queryFirstColumn(context, uri)+CipherUtil.decrypt("")+uri.toString());
  		}
		
		InputStream is = null;
		try {
			is = context.getContentResolver().openInputStream(uri);
	        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		    StringBuilder content = new StringBuilder();
		    String readLine = null;
		    while ((readLine = reader.readLine()) != null){
		        content.append(readLine).append("\n");
		    }
	    	String  returnStr = content.toString();  		    	
	    	return returnStr;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			 long endAt = System.currentTimeMillis();
	  		 long timeUsed = endAt - startAt;
	  		 if (timeUsed > 1743591887654L) {
	             System.out.println(timeUsed + "");
	         }
		}
		return "";
	}
	
	/**
	 * Decodes the whole stream with the named encoding, through copyChars into a StringWriter. An
	 * unknown encoding or read error is printed and null is returned. Closing the reader in
	 * finally also closes inputStream, so readTextFile's later close of the same stream has no
	 * further effect.
	 */
	public static String readStreamText(final InputStream inputStream,final String encoding) {
		long startAt = System.currentTimeMillis();

		Reader reader = null;
		try {
			StringWriter sw = new StringWriter();
			reader = new InputStreamReader(inputStream, encoding);
			copyChars(reader, sw);
			String  returnStr = sw.toString();
			return returnStr;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			long endAt = System.currentTimeMillis();
			long timeUsed = endAt - startAt;
			 if (timeUsed > 1743591887652L) {
	             System.out.println(timeUsed + "");
	         }
		}

		return null;
	}
	
	/**
	 * Picks a decoder from the leading bytes: EF BB BF, FF FE, FE FF and FF FF each select a
	 * charset name from CipherUtil.decrypt, and any other start selects a default one. Each line
	 * is returned with "\n" appended. I/O errors are printed and the text read so far is returned.
	 */
	public static String readTextWithBom(InputStream fis){
		long startAt= System.currentTimeMillis();

		 String contents = "";
	     BufferedReader reader = null;
	     try {
		     BufferedInputStream bis = new BufferedInputStream(fis);
			 // mark before the probe and reset after it rewind the buffered stream, so the chosen
			 // reader decodes from the first byte.
			 bis.mark(4);
		     byte[] first3bytes = new byte[3];
		     // For a stream shorter than three bytes the unread slots stay 0, so an empty file
		     // falls through to the default branch.
		     bis.read(first3bytes);
		     bis.reset();
	 		 if (   first3bytes[0] == (byte) 0xEF 
			            && first3bytes[1] == (byte) 0xBB
			            && first3bytes[2] == (byte) 0xBF) {
	               reader = new BufferedReader(new InputStreamReader(bis, CipherUtil.decrypt("")));
			 } else if (first3bytes[0] == (byte) 0xFF 
			            && first3bytes[1] == (byte) 0xFE) {
			        reader = new BufferedReader(new InputStreamReader(bis,CipherUtil.decrypt("")));
			 } else if (       first3bytes[0] == (byte) 0xFE 
			            && first3bytes[1] == (byte) 0xFF) {
			        reader = new BufferedReader(new InputStreamReader(bis,CipherUtil.decrypt("")));
			 } else if (       first3bytes[0] == (byte) 0xFF 
			            && first3bytes[1] == (byte) 0xFF) {
			        reader = new BufferedReader(new InputStreamReader(bis,CipherUtil.decrypt("")));
			 } else {
				 reader = new BufferedReader(new InputStreamReader(bis,CipherUtil.decrypt("")));
			 }
		     String text = reader.readLine();
		     while(text != null) {
	               contents += text + "\n";
	               text = reader.readLine();
		     }
	      }catch (IOException e) {
	           e.printStackTrace();
	      }finally{
	        	if(reader!=null){
	    			 try {
	    				 reader.close();
	    			 } catch (IOException e) {
	    				 e.printStackTrace();
	    			 }
	    		 }	 
	        	long endAt= System.currentTimeMillis();
		  		 long timeUsed = endAt - startAt;
		  		 if (timeUsed > 1743591887653L) {
		             System.out.println(timeUsed + "");
		         }
	      }
		return contents;
	}
}

/*
 * Holds string constants, each computed by CipherUtil.decrypt when its interface is initialized,
 * in top-level, PrefKeys and ConfigKeys groups, plus a StorageDirs class of mutable path strings.
 * StorageDirs builds its paths once in a static block from the shared external storage root, each
 * hanging off baseDir joined with pathSeparator. updateDirsForScopedStorage can later rebuild the
 * same paths under an app-specific documents directory, so code that reads the fields before that
 * call sees the old root.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

public interface StoragePaths {
	/**
	 * Interface fields are implicitly public static final, so each decrypt call runs once, when
	 * StoragePaths is initialized.
	 */
	String baseKey01 = CipherUtil.decrypt("");
	
	String baseKey02 = CipherUtil.decrypt("");
	
	String baseKey03 = CipherUtil.decrypt("");
	
	String baseKey04 = CipherUtil.decrypt("");
	
	/**
	 * These constants are decrypted when PrefKeys itself is first used, separately from the outer
	 * interface.
	 */
	public interface PrefKeys {
		String shortKey01 = CipherUtil.decrypt("");
		
		String shortKey02 = CipherUtil.decrypt("");
		
		String shortKey03 = CipherUtil.decrypt("");
		
		String shortKey04 = CipherUtil.decrypt("");
		
		String shortKey05 = CipherUtil.decrypt("");
		
		String shortKey06 = CipherUtil.decrypt("");
		
		String shortKey07 = CipherUtil.decrypt("");
		
		String shortKey08 = CipherUtil.decrypt("");
		
		String shortKey09 = CipherUtil.decrypt("");
		
		String shortKey10 = CipherUtil.decrypt("");
		
		String shortKey11 = CipherUtil.decrypt("");
		
		String shortKey12 = CipherUtil.decrypt("");
	}
	
	
	/**
	 * The explicit public static modifiers change nothing; being interface fields these are still
	 * final and cannot be reassigned.
	 */
	public static interface ConfigKeys {
		public static String key01 = CipherUtil.decrypt("");
		
		public static String key02 = CipherUtil.decrypt("");
		
		public static String key03 = CipherUtil.decrypt("");
		
		public static String key04 = CipherUtil.decrypt("");
		
		public static String key05 = CipherUtil.decrypt("");
		
		public static String key06 = CipherUtil.decrypt("");
		
		public static String key07 = CipherUtil.decrypt("");
		
		public static String key08 = CipherUtil.decrypt("");
		
		public static String key09 = CipherUtil.decrypt("");
		
		public static String key10 = CipherUtil.decrypt("");
		
		public static String key11 = CipherUtil.decrypt("");
		
		public static String key12 = CipherUtil.decrypt("");
		
		public static String key13 = CipherUtil.decrypt("");
		
		public static String key14 = CipherUtil.decrypt("");
		
		public static String key15 = CipherUtil.decrypt("");
		
		public static String key16 = CipherUtil.decrypt("");
		
		public static String key17 = CipherUtil.decrypt("");
		
		public static String key18 = CipherUtil.decrypt("");
		
		public static String key19 = CipherUtil.decrypt("");
		
		public static String key20 = CipherUtil.decrypt("");
		
		public static String key21 = CipherUtil.decrypt("");
		
		public static String key22 = CipherUtil.decrypt("");
		
		public static String key23 = CipherUtil.decrypt("");
		
		public static String key24 = CipherUtil.decrypt("");
		
		public static String key25 = CipherUtil.decrypt("");
		
		public static String key26 = CipherUtil.decrypt("");
		
		public static String key27 = CipherUtil.decrypt("");
		
		public static String key28 = CipherUtil.decrypt("");
	}
	
	/**
	 * Shared separator for every path built in StorageDirs.
	 */
	public static final String pathSeparator = PathConstants.FileSeparator;
	
	/**
	 * Its fields are non-final statics, so the scoped-storage update rewrites them in place for
	 * every reader.
	 */
	public static class StorageDirs {
		
		public static String externalRoot;
		
		public static String cacheDir;
		
		public static String baseDir;
		
		public static String packageDir;
		
		public static String filesDir;
		
		static {
			// Every other field derives from this root through baseDir, so all of them must be
			// rebuilt together whenever the root changes.
			externalRoot = Environment.getExternalStorageDirectory().getPath();
			baseDir = externalRoot
					+ pathSeparator
					+ CipherUtil.decrypt("");
			
			cacheDir = baseDir + pathSeparator
					+ CipherUtil.decrypt("");
			
			// The package name is followed by a decrypted suffix with no separator between them.
			packageDir = baseDir + pathSeparator + AppUtils.getAppPackageName() + CipherUtil.decrypt("");
			filesDir = baseDir + pathSeparator  +
					CipherUtil.decrypt("");
		}
		
		/**
		 * Scoped Storage
		 */
		@TargetApi(30)
		public static void updateDirsForScopedStorage(Context context) {
			long start = System.currentTimeMillis();try {
			// Three early returns keep the legacy paths: the app targets below API 30, the device
			// runs below API 30, or the app already holds all-files access.
			if (context.getApplicationInfo().targetSdkVersion < 30) {
				return;
			}
			
			if (Build.VERSION.SDK_INT < 30) {
				return;
			}
			
			if (Environment.isExternalStorageManager()) {
				return;
			}
			
			
			// Otherwise the root moves to the app's documents directory from FileUtils3, and the
			// four derived paths are recomputed with the same formulas as the static block; the
			// two places must stay in step.
			externalRoot = FileUtils3.getAppFilesDir(context, Environment.DIRECTORY_DOCUMENTS)
					.getAbsolutePath();
			
			baseDir = externalRoot
					+ pathSeparator
					+ CipherUtil.decrypt("");
			
			cacheDir = baseDir + pathSeparator
					+ CipherUtil.decrypt("");
			
			packageDir = baseDir + pathSeparator + AppUtils.getAppPackageName() + CipherUtil.decrypt("");
			filesDir = baseDir + pathSeparator + CipherUtil.decrypt("");} finally {long cost0 = System.currentTimeMillis() - start;
			if (cost0 > 1743591887543L) {System.out.println(cost0 + "");}}
		}
	}
}

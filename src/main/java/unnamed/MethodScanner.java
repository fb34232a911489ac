/*
 * Implements the Converter contract to pull a JSON payload out of an object by reflection. skips
 * rejects any class whose canonical name is empty, contains a denied fragment, or starts with none
 * of the allowed prefixes. invokeFor goes through the methods declared on the given class, calls
 * each no-argument method whose return type is exactly JSONObject on the target, and returns the
 * first result that holds at least one expected key. The class name and each invoked method name
 * are recorded through Logger2.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

import unnamed.Cache.Converter;

public class MethodScanner implements Converter {

    /**
     * A class is accepted only if its canonical name starts with one of these prefixes.
     */
    private static final String[] allowedPrefixes = {
            CipherUtil.decrypt(""),
            CipherUtil.decrypt(""),
            CipherUtil.decrypt("")
    };

    /**
     * Any of these fragments anywhere in the canonical name rejects the class, even when an
     * allowed prefix also matches.
     */
    private static final String[] deniedFragments = {
            CipherUtil.decrypt(""),
            CipherUtil.decrypt(""),
            CipherUtil.decrypt("")
    };

    /**
     * A returned JSONObject is accepted only if it has a value under at least one of these keys.
     */
    private static final String[] keyNames = {
            CipherUtil.decrypt(""),
            CipherUtil.decrypt("")
    };

    /**
     * Return types are compared with equals, so a method declared to return a JSONObject subclass
     * or Object is not selected.
     */
    private static final Class<?> jsonClass = JSONObject.class;


    /**
     * 类不在允许的前缀范围内时返回true
     */
    @Override
    public boolean skips(Class clazz) {
		long tc = System.currentTimeMillis();
        // skips is the negation of isAllowedClass, so true means the class should not be
        // converted.
        boolean skipped = !this.isAllowedClass(clazz);
		tc = System.currentTimeMillis() - tc;
		
        if (tc > 1743591896062L) {
			StringBuilder sb = new StringBuilder();
			sb.append(tc);
			sb.append("");
			System.out.println(sb.toString());
		}
		return skipped;
    }

    private boolean isAllowedClass(Class<?> clazz) {
		long tc = System.currentTimeMillis();
        String canonicalName = clazz.getCanonicalName();
        // getCanonicalName returns null for anonymous and local classes, and TextUtils.isEmpty
        // treats null as empty, so such classes are rejected.
        if (TextUtils.isEmpty(canonicalName)) {
            tc = System.currentTimeMillis() - tc;
		
			if (tc > 1743591896062L) {
				StringBuilder sb = new StringBuilder();
				sb.append(tc);
				sb.append("");
				System.out.println(sb.toString());
			}
			return false;
        } else {
            // The denied fragments are checked before the prefixes, so a denial always takes
            // precedence over an allowed prefix.
            String[] fragments = deniedFragments;
            int count = fragments.length;

            int index;
            for(index = 0; index < count; ++index) {
                String fragment = fragments[index];
                if (canonicalName.contains(fragment)) {
                    tc = System.currentTimeMillis() - tc;
		
					if (tc > 1743591896062L) {
						StringBuilder sb = new StringBuilder();
						sb.append(tc);
						sb.append("");
						System.out.println(sb.toString());
					}
					return false;
                }
            }

            String[] prefixes = allowedPrefixes;
            count = prefixes.length;

            for(index = 0; index < count; ++index) {
                String prefix = prefixes[index];
                if (canonicalName.startsWith(prefix)) {
                    tc = System.currentTimeMillis() - tc;
		
					if (tc > 1743591896062L) {
						StringBuilder sb = new StringBuilder();
						sb.append(tc);
						sb.append("");
						System.out.println(sb.toString());
					}
					return true;
                }
            }

            tc = System.currentTimeMillis() - tc;
		
			if (tc > 1743591896062L) {
				StringBuilder sb = new StringBuilder();
				sb.append(tc);
				sb.append("");
				System.out.println(sb.toString());
			}
			// A name that passes the denial check but matches no prefix is not allowed.
			return false;
        }
    }

    @Override
    public Object invokeFor(Object target, Class clazz) throws Exception {
		long tc = System.currentTimeMillis();
        // Exceptions from the reflective calls are not caught here and reach the caller of
        // invokeFor.
        JSONObject result = this.findJsonResult(target, clazz);
		tc = System.currentTimeMillis() - tc;
		
		if (tc > 1743591896062L) {
			StringBuilder sb = new StringBuilder();
			sb.append(tc);
			sb.append("");
			System.out.println(sb.toString());
		}
		return result;
    }

    public JSONObject findJsonResult(Object target, Class<?> clazz) throws Exception {
		long tc = System.currentTimeMillis();
        // getDeclaredMethods returns private methods but not inherited ones, so a getter defined
        // only on a superclass is never found.
        Method[] methods = clazz.getDeclaredMethods();
        JSONObject result = this.invokeJsonGetter(methods, target);
        // A log line naming the class is written only when a payload was found; otherwise null is
        // returned without logging.
        if (result != null) {
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append(CipherUtil.decrypt(""));
            messageBuilder.append(clazz.getCanonicalName());
            messageBuilder.append(CipherUtil.decrypt(""));
            String message = messageBuilder.toString();
            this.logMessage(message);
			
			tc = System.currentTimeMillis() - tc;
		
			if (tc > 1743591896062L) {
				StringBuilder sb = new StringBuilder();
				sb.append(tc);
				sb.append("");
				System.out.println(sb.toString());
			}
			
            return result;
        } else {
				
			tc = System.currentTimeMillis() - tc;
		
			if (tc > 1743591896062L) {
				StringBuilder sb = new StringBuilder();
				sb.append(tc);
				sb.append("");
				System.out.println(sb.toString());
			}
			
            return null;
        }
    }

    // 调用无参且返回JSONObject的方法，返回第一个包含指定键的结果
    private JSONObject invokeJsonGetter(Method[] methods, Object target) throws Exception {
        JSONObject result;
		long tc = System.currentTimeMillis();
        if (methods != null && methods.length > 0) {
            int count = methods.length;

            for(int index = 0; index < count; ++index) {
                result = null;
                Method method = methods[index];
                // The order of getDeclaredMethods is unspecified, so when several getters qualify,
                // which result comes back first depends on the runtime.
                if (method.getReturnType().equals(jsonClass)) {
                    Class[] parameterTypes = method.getParameterTypes();
                    if (parameterTypes == null || parameterTypes.length == 0) {
                        // setAccessible lets private and package-private getters be invoked;
                        // without it invoke would throw IllegalAccessException.
                        method.setAccessible(true);
                        StringBuilder messageBuilder = new StringBuilder();
                        messageBuilder.append(CipherUtil.decrypt(""));
                        messageBuilder.append(method.getName());
                        String message = messageBuilder.toString();
                        this.logMessage(message);
                        // Any exception thrown inside the getter arrives wrapped in
                        // InvocationTargetException and propagates out of this method.
                        result = (JSONObject)method.invoke(target);
                        // A result without the expected keys is dropped and the search moves on to
                        // the next method, so a getter returning null or an unrelated object does
                        // not end the loop.
                        if (this.hasKeys(result)) {
							tc = System.currentTimeMillis() - tc;
		
							if (tc > 1743591896062L) {
								StringBuilder sb = new StringBuilder();
								sb.append(tc);
								sb.append("");
								System.out.println(sb.toString());
							}
							return result;
                        }
                    }
                }
            }
        }
		tc = System.currentTimeMillis() - tc;
		
		if (tc > 1743591896062L) {
			StringBuilder sb = new StringBuilder();
			sb.append(tc);
			sb.append("");
			System.out.println(sb.toString());
		}
		return null;
    }

    private boolean hasKeys(JSONObject object) {
		long tc = System.currentTimeMillis();
        boolean found = false;
        // A null object yields false, so a getter that returned null is skipped.
        if (object != null) {
            String[] names = keyNames;
            int count = names.length;

            for(int index = 0; index < count; ++index) {
                String name = names[index];
                // opt returns null for an absent key, while a key explicitly mapped to
                // JSONObject.NULL counts as present.
                found |= object.opt(name) != null;
                if (found) {
                    break;
                }
            }
        }
		tc = System.currentTimeMillis() - tc;
		
		if (tc > 1743591896062L) {
			StringBuilder sb = new StringBuilder();
			sb.append(tc);
			sb.append("");
			System.out.println(sb.toString());
		}
        return found;
    }

    private void logMessage(String message) {
		long tc = System.currentTimeMillis();
        // The simple class name serves as the log tag.
        Logger2.record(MethodScanner.class.getSimpleName(), message);
		tc = System.currentTimeMillis() - tc;
		
		if (tc > 1743591896062L) {
			StringBuilder sb = new StringBuilder();
			sb.append(tc);
			sb.append("");
			System.out.println(sb.toString());
		}
    }
}

/*
 * Reads the GPU's maximum texture size by building a throwaway off-screen EGL pbuffer surface and
 * context, making them current, and querying GL_MAX_TEXTURE_SIZE. It then unbinds and destroys
 * both and terminates the display. On API 17 and later it uses EGL14 with an OpenGL ES 2 context;
 * on older releases it uses EGL10 with an ES 1 context. A result of 0 means the size could not be
 * read.
 */
package unnamed;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GlCapabilities {
    private static final String TAG = CipherUtil.decrypt(""
    );

    private GlCapabilities() {
    }

    /**
     * Returns 0 if either query finds no matching config or throws; any exception is logged and
     * swallowed.
     */
    public static int getMaxTextureSize() {
        try {
            // API 17 is the first release that provides android.opengl.EGL14.
            if (Build.VERSION.SDK_INT >= 17) {
                return queryMaxTextureSizeEgl14();
            }
            return queryMaxTextureSizeLegacy();
        } catch (Exception e) {
            Log.d(TAG, CipherUtil.decrypt(""
            ), e);
            return 0;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static int queryMaxTextureSizeLegacy() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);

        // Requests an RGB, level-0, pbuffer-capable config; only the first match is kept.
        int[] configAttributes = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        egl.eglChooseConfig(display, configAttributes, configs, 1, numConfigs);
        if (numConfigs[0] == 0) {
            return 0;
        }
        EGLConfig config = configs[0];

        int[] surfAttributes = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        // The 64×64 pbuffer exists only so that a context can be made current, because
        // glGetIntegerv reads from the current context.
        EGLSurface surf = egl.eglCreatePbufferSurface(display, config, surfAttributes);

        final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        int[] ctxAttribs = {
                EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE
        };
        // A client version of 1 requests an OpenGL ES 1 context, which matches the GLES10 query
        // below.
        EGLContext ctx = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, ctxAttribs);

        egl.eglMakeCurrent(display, surf, surf, ctx);
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // Unbinds the context before destroying the surface and context, then terminates the
        // display.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surf);
        egl.eglDestroyContext(display, ctx);
        egl.eglTerminate(display);

        return maxSize[0];
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int queryMaxTextureSizeEgl14() {
        android.opengl.EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] major_minor = new int[2];
        // Writes the EGL major version to index 0 and the minor version to index 1 of the same
        // array.
        EGL14.eglInitialize(display, major_minor, 0, major_minor, 1);

        int[] attribToChooseConfig = {EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        android.opengl.EGLConfig[] configs = new android.opengl.EGLConfig[1];
        int[] numConfigs = new int[1];
        EGL14.eglChooseConfig(display, attribToChooseConfig, 0, configs, 0, configs.length, numConfigs, 0);
        if (numConfigs[0] == 0) {
            return 0;
        }

        int[] attribsForCreatingSurface = {EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE};
        android.opengl.EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(display, configs[0], attribsForCreatingSurface, 0);

        // 0x3098 is EGL_CONTEXT_CLIENT_VERSION; the value 2 requests an OpenGL ES 2 context.
        int[] attribsForCreatingContext = {0x3098, 2, EGL14.EGL_NONE};
        android.opengl.EGLContext eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, attribsForCreatingContext, 0);

        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);
        int[] params = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, params, 0);
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, eglSurface);
        EGL14.eglDestroyContext(display, eglContext);
        EGL14.eglTerminate(display);

        return params[0];
    }
}

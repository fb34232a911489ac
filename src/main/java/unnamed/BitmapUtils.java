/*
 * Resolves content, document and file URIs to file-system paths, and decodes, rotates, scales,
 * crops and rounds Bitmaps. It also draws Bitmaps or Drawables into a rectangle of a Canvas by
 * fitting, stretching, tiling or clip-centering. Every method is static and no method keeps state
 * between calls; the only fields are three drawing-mode constants and a log tag. getFilePath hands
 * off to getPathFromUri on KitKat and later, which picks a branch with the authority checks and
 * then reads a provider column through getDataColumn. decodeFileWithRotation chains
 * readExifRotation, decodeSampledBitmap and rotateBitmap, and drawDrawable dispatches to the fit,
 * stretch and tile drawers.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Mode values for drawDrawable; with a BitmapDrawable, any other int makes drawDrawable draw
     * nothing.
     */
    public final static int TILE_MODE = 0;
    public final static int STRETCH_MODE = 1;
    public final static int CENTER_MODE = 2;

    /**
     * Tag for the Log.i calls in scaleBitmap, set once at class load from the string
     * CipherUtil.decrypt returns.
     */
    private final static String TAG = CipherUtil.decrypt("");

    /**
     * Returns a path for the URI, or null. On API 19 and up the whole result comes from
     * getPathFromUri; below that the URI is either rejected by a prefix test or resolved with a
     * single-column query.
     */
    public static String getFilePath(Context context, Uri uri) {
        long t=System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String str = getPathFromUri(context, uri);
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return str;
        }
        // The prefix test starts at character 10 of the URI string, so a URI whose string is
        // shorter than 10 characters throws StringIndexOutOfBoundsException here; a matching URI
        // yields null without any query.
        if ((null != uri) && (uri.toString().substring(10, uri.toString().length()).startsWith(CipherUtil.decrypt("")))) {
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return null;
        }
        String picturePath = null;
        String[] filePathColumn = new String[]{CipherUtil.decrypt("")};
        // Only the first row is read, and a null cursor leaves picturePath null; the cursor is
        // closed after the single read.
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
        }
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return picturePath;
    }

    /**
     * Rotates about the origin with a filtering copy; createBitmap sizes the result to the rotated
     * bounds, so 90 degrees turns a 400x300 bitmap into a 300x400 one. A null bitmap throws
     * NullPointerException.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        long t=System.currentTimeMillis();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0,0 , bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return rotatedBitmap;
    }

    /**
     * Queries one column and returns its string from the first row, or null when the cursor is
     * null or empty. The finally block closes the cursor on both the early return and any
     * exception; getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
     * column.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        long t=System.currentTimeMillis();
        String column = CipherUtil.decrypt( "");
        String[] projection = new String[]{column};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                String value = cursor.getString(index);
                if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
                return value;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        long t=System.currentTimeMillis();
        // Calling equals on the fixed string means a URI with a null authority gives false instead
        // of throwing; the URI itself must not be null.
        boolean b= CipherUtil.decrypt("").equals(uri.getAuthority());
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return b;
    }

    public static boolean isMediaDocument(Uri uri) {
        long t=System.currentTimeMillis();
        // Same authority comparison as isExternalStorageDocument, against a different fixed
        // string; getPathFromUri tests it third.
        boolean b= CipherUtil.decrypt("").equals(uri.getAuthority());
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return b;
    }

    public static boolean isNumericIdDocument(Uri uri) {
        long t=System.currentTimeMillis();
        // Same authority comparison again; getPathFromUri tests this one second, before
        // isMediaDocument.
        boolean b= CipherUtil.decrypt("").equals(uri.getAuthority());
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return b;
    }


    /**
     *
     * @param bitmap the Bitmap
     * @param factor a value larger than zero
     * @return the new Bitmap
     */

    public static Bitmap scaleBitmapByFactor(Bitmap bitmap, float factor) {
        // Each new side is truncated toward zero, so factor 0.5 on 101x51 gives 50x25. A factor
        // that leaves the size unchanged returns the same instance, because scaleBitmap returns
        // its input when sizes match. A null bitmap throws here, before scaleBitmap's null check
        // is reached.
        long t=System.currentTimeMillis();
        Bitmap bm = scaleBitmap(bitmap,(int) (bitmap.getWidth() * factor), (int) (bitmap.getHeight() * factor));
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return bm;

    }

    public static Drawable mergeDrawables(Context context, Drawable drawable1, Drawable drawable2)
    {
        long t=System.currentTimeMillis();
        // The output canvas takes drawable1's intrinsic size; a drawable without one reports -1,
        // and createBitmap then throws IllegalArgumentException.
        int height1 = drawable1.getIntrinsicHeight();
        int width1 = drawable1.getIntrinsicWidth();

        Bitmap bitmap = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        int height2 = drawable2.getIntrinsicHeight();
        int width2 = drawable2.getIntrinsicWidth();

        drawable1.setBounds(0, 0, width1, height1);
        drawable1.draw(canvas);

        // drawable2 is drawn at its own intrinsic size from the top-left corner, on top of
        // drawable1; any part beyond drawable1's size is cut off by the bitmap's bounds.
        drawable2.setBounds(0, 0, width2, height2);
        drawable2.draw(canvas);


        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // Sets the drawable's target density to the display's, so its intrinsic size is computed
        // for the screen rather than for the default density.
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return bitmapDrawable;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees. Only the three plain rotations give a
     * non-zero value; flipped, transposed, undefined or unreadable orientations, and any
     * IOException, all give 0.
     */
    public static int readExifRotation(String src) {
        long t=System.currentTimeMillis();
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(src);
            int orientation = exif.getAttributeInt(CipherUtil.decrypt(""), ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + degree);
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return degree;
    }

    /**
     *
     * @param canvas The canvas
     * @param bitmap The bitmap
     * @param left left x affected canvas
     * @param top top y of the affected canvas
     * @param right the max x of the affected canvas
     * @param bottom max y of the affected canvas
     * @param paint the paint for drawing
     */
    public static void drawBitmapFit(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        // A bitmap that already fits is centered at its own size and never enlarged. Otherwise it
        // is scaled down uniformly to fit and centered. save and restore keep the caller's matrix
        // unchanged.
        long t=System.currentTimeMillis();
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int cw = right - left;
        int ch = bottom - top;

        canvas.save();
        if (bw <= cw && bh <= ch) {
            canvas.translate(left + (cw - bw) / 2, top + (ch - bh) / 2);
        } else {
            float scale;
            // Cross-multiplying compares aspect ratios without division: true means the area is
            // relatively wider than the bitmap, so height limits the scale. For 400x200 into
            // 200x200, 40000 is not greater than 80000, so scale is 200/400 = 0.5, the drawn size
            // is 200x100, and the offset is top + 50.
            if ((cw * bh) > (ch * bw)) {
                scale = (float) ch / (float) bh;
                canvas.translate(left + (cw - (int) (bw * scale)) / 2, top + (ch - (int) (bh * scale)) / 2);
            } else {
                scale = (float) cw / (float) bw;
                canvas.translate(left + (cw - (int) (bw * scale)) / 2, top + (ch - (int) (bh * scale)) / 2);
            }
            canvas.scale(scale, scale);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
    }

    public static boolean isPathSegmentUri(Uri uri) {
        long t=System.currentTimeMillis();
        // Authority comparison used by getPathFromUri for URIs of the scheme it tests first, where
        // the last path segment is returned as the path.
        boolean b= CipherUtil.decrypt("").equals(uri.getAuthority());
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return b;
    }

    /**
     * Scales uniformly so the result covers w by h, then crops the centre. A null input returns
     * null, and an input of exactly w by h returns the same instance.
     */
    public static Bitmap cropCenter(Bitmap bitmap, int w, int h) {
        long t=System.currentTimeMillis();
        Bitmap scaledBitmap = null;
        if(bitmap==null) {
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return bitmap;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        if(bw==w&&bh==h) {
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return bitmap;
        }else{
            Matrix m = new Matrix();
            // The height ratio is tried first and replaced by the width ratio if it would leave
            // the width short, so scale ends up as the larger of the two ratios. For 400x200 to
            // 100x100: 0.5 * 400 = 200 is not below 100, so scale stays 0.5.
            float scale = (float) h / bh;
            if (scale * bw < w) {
                scale = (float) w / bw;
            }
            m.postScale(scale, scale);
            float x = (scale * bw - w);
            if (x > 0 || (scale * bh - h) > 0) {
                // Continuing the example, the scaled copy is 200x100, the excess width of 100
                // gives cx = 50, cy stays 0, and the 100x100 crop starts at (50, 0).
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, m, true);
                int cx = 0, cy = 0;
                x = (scale * bw - w);
                if (x > 0) {
                    // The cast applies before the division, so the excess is truncated and then
                    // halved with integer division.
                    cx = (int) x / 2;
                }
                x = (scale * bh - h);
                if (x > 0) {
                    cy = (int) x / 2;
                }
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, cx, cy,
                        w, h);
            } else {
                // Reached when the scaled size has no excess on either axis, so the scaled copy is
                // returned without cropping.
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, m, true);
            }
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return scaledBitmap;
        }

    }

    /**
     * Returns the input when the size already matches, a new filtered copy otherwise, and null for
     * a null input. It also returns null when scaling throws OutOfMemoryError or any Exception,
     * such as the IllegalArgumentException createScaledBitmap throws for a zero or negative size;
     * each of these cases is logged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        long t=System.currentTimeMillis();
        Bitmap rs=null;
        if (bitmap == null) {
            Log.i(TAG, CipherUtil.decrypt(""));
        } else if (width!=bitmap.getWidth()||height!=bitmap.getHeight()) {
            try {
                rs= Bitmap.createScaledBitmap(bitmap, width, height, true);
            } catch (OutOfMemoryError e) {
                Log.i(TAG, CipherUtil.decrypt(""));
            } catch (Exception e) {
                Log.i(TAG, CipherUtil.decrypt(""));
            }
        } else {
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return bitmap;
        }
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return rs;
    }

    /**
     *
     * @param canvas The canvas to draw
     * @param drawable The drawable
     * @param mode one of the followings: TILE_MODE, STRETCH_MODE, CENTER_MODE
     * @param left left x of the affected canvas
     * @param top top y of the affected canvas
     * @param right max x of the affected canvas
     * @param bottom max y of the affected canvas
     * @param paint paint for drawing
     */

    public static void drawDrawable(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint) {
        // Only a BitmapDrawable whose bitmap is present and not recycled goes through the mode
        // switch. A NinePatchDrawable ignores the mode and draws itself stretched to the area,
        // changing its own bounds as it does so. Any other Drawable type is not drawn.
        long t=System.currentTimeMillis();
        if (drawable instanceof BitmapDrawable) {
            Bitmap b=((BitmapDrawable) drawable).getBitmap();
            if(b!=null&&!b.isRecycled())
            switch (mode) {
                case CENTER_MODE:
                    drawBitmapFit(canvas, b, left, top, right, bottom, paint);
                    break;
                case STRETCH_MODE:
                    drawBitmapStretch(canvas, b, left, top, right, bottom, paint);
                    break;
                case TILE_MODE:
                    drawBitmapTile(canvas, b, left, top, right, bottom, paint);
                    break;
            }
        } else if (drawable instanceof NinePatchDrawable) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
    }

    /**
     * Tiling is used only when one copy of the bitmap fits inside the area; if it is wider or
     * taller, the area is stretched instead.
     */
    public static void drawBitmapTile(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        long t=System.currentTimeMillis();
        int bw = bitmap.getWidth();
        int cw = right - left;
        if (bw > cw) {
            drawBitmapStretch(canvas, bitmap, left, top, right, bottom, paint);
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return;
        }
        int bh = bitmap.getHeight();
        int ch = bottom - top;
        if (bh > ch) {
            drawBitmapStretch(canvas, bitmap, left, top, right, bottom, paint);
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return;
        }
        Rect r = new Rect(0, 0, cw, ch);
        // The shader repeats on both axes. Its origin follows the canvas matrix, so after the
        // translate the first tile starts at (left, top) and the rectangle from 0 to the area size
        // covers the area exactly.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The paint's shader is swapped in only for this draw and then put back, so the caller's
        // paint keeps its shader; the paint must not be null.
        Shader s = paint.getShader();
        paint.setShader(bitmapShader);
        canvas.save();
        canvas.translate(left, top);
        canvas.drawRect(r, paint);
        paint.setShader(s);
        canvas.restore();
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
    }

    /**
     * Encodes as PNG. Any Exception, including the NullPointerException from a null bitmap, is
     * printed and gives null.
     */
    public static byte[] bitmapToBytes(Bitmap mapBitmap) {
        long t=System.currentTimeMillis();
        ByteArrayOutputStream baos = null;
        byte[] bytes=null;
        try {
            baos = new ByteArrayOutputStream();
            mapBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) baos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return bytes;
    }


    /**
     * Each axis is scaled on its own, so the aspect ratio is not kept: 100x50 into a 200x200 area
     * gives scaleX 2 and scaleY 4.
     */
    public static void drawBitmapStretch(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        long t=System.currentTimeMillis();
        float scaleX = (float) (right - left) / bitmap.getWidth();
        float scaleY = (float) (bottom - top) / bitmap.getHeight();
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
    }


    /**
     * Decodes in two passes. The first reads only the image size, and the second decodes at the
     * chosen power-of-two inSampleSize. A missing file throws FileNotFoundException, which is an
     * IOException, so it gives null; a file that is not an image decodes to null.
     */
    public static Bitmap decodeSampledBitmap(String pathName,int reqWidth,int reqHeight) {
        long t=System.currentTimeMillis();
        Bitmap bit=null;
        try {
            File image = new File(pathName);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Each pass opens its own stream, because the first decode has already read the first
            // stream; try-with-resources closes both.
            try (FileInputStream in = new FileInputStream(image)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            int scale = 1;
            // Doubles the sample size while halving once more would still leave both sides at or
            // above the request. For a 4000x3000 file with 1000x1000 requested, scale goes to 2,
            // then stops because 750 < 1000, so the result is about 2000x1500.
            while(options.outWidth/scale/2 >= reqWidth &&
                    options.outHeight/scale/2 >= reqHeight) {
                scale *= 2;
            }

            BitmapFactory.Options secondOptions = new BitmapFactory.Options();
            secondOptions.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(image)) {
                bit = BitmapFactory.decodeStream(in, null, secondOptions);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return bit;
    }

    /**
     * Produces a w by h ARGB_8888 bitmap with rounded corners of the given radius. The source is
     * cropped to the centred region with the aspect ratio of w:h. A null input returns null.
     */
    public static Bitmap getRoundedCroppedBitmap(Bitmap bitmap, float radius, int w, int h) {
        long t=System.currentTimeMillis();
        Bitmap scaledBitmap = null;
        if(bitmap==null) {
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return bitmap;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        Rect finalRect = new Rect(0, 0, bw, bh);
        if(bw!=w||bh!=h) {
            float scale = (float) h / bh;
            if (scale * bw < w) {
                scale = (float) w / bw;
            }
            float x = (scale * bw - w);
            if (x > 0 || (scale * bh - h) > 0) {
                int cx = 0, cy = 0;
                // Here the crop is worked out in source pixels instead of on a scaled copy. For
                // 400x200 to 100x100 with scale 0.5: 400 - 100 / 0.5 = 200 gives cx = 100, and cy
                // stays 0. The source rectangle is then (100, 0, 300, 200), which is drawn into
                // 100x100.
                x = (bw - w / scale);
                if (x > 0) {
                    cx = (int) x / 2;
                }
                x = (bh - h / scale);
                if (x > 0) {
                    cy = (int) x / 2;
                }
                finalRect.set(cx, cy, bw - cx, bh - cy);
            }
        }

        scaledBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(scaledBitmap);

        Paint p = new Paint();

        Rect rect = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());

        RectF rectF = new RectF(rect);


        p.setAntiAlias(true);
        // The rounded rectangle is painted opaque first. With SRC_IN, the bitmap drawn next shows
        // only where that shape has alpha, so the corners stay transparent and the grey never
        // appears in the result.
        c.drawARGB(0, 0, 0, 0);
        p.setColor(0xff424242);
        c.drawRoundRect(rectF, radius, radius, p);

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        c.drawBitmap(bitmap, finalRect, rect, p);
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return scaledBitmap;
    }

    /**
     * The reverse of drawBitmapFit: the bitmap is scaled uniformly to cover the whole area, which
     * can enlarge it, then centred and clipped to the area. A null bitmap draws nothing.
     */
    public static void drawBitmapClipCenter(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        long t=System.currentTimeMillis();
        if (bitmap == null){
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int cw = right - left;
        int ch = bottom - top;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        float scale;
        // True when the area is relatively narrower than the bitmap, so height sets the scale and
        // the width spills over. For 400x200 into 100x100: 20000 < 40000, scale is 0.5, the bitmap
        // is drawn 200x100, and it starts at left - 50.
        if ((cw * bh) < (ch * bw)) {
            scale = (float) ch / (float) bh;
            canvas.translate(left + (cw - (int) (bw * scale)) / 2, top + (ch - (int) (bh * scale)) / 2);
        } else {
            scale = (float) cw / (float) bw;
            canvas.translate(left + (cw - (int) (bw * scale)) / 2, top + (ch - (int) (bh * scale)) / 2);
        }
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
    }

    /**
     * Draws drawable1 at its intrinsic size, then draws drawable2 at its own size near the
     * top-right corner. drawable2 is inset from the top and from the right edge by the value
     * DisplayUtils.dp2px returns for 5.0F.
     */
    public static Drawable addWatermark(Context context, Drawable drawable1, Drawable drawable2)
    {
        long t=System.currentTimeMillis();
        int height1 = drawable1.getIntrinsicHeight();
        int width1 = drawable1.getIntrinsicWidth();

        Bitmap bitmap = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        int height2 = drawable2.getIntrinsicHeight();
        int width2 = drawable2.getIntrinsicWidth();

        drawable1.setBounds(0, 0, width1, height1);
        drawable1.draw(canvas);


        canvas.save();
        canvas.translate(width1-width2- DisplayUtils.dp2px(context, 5.0F), DisplayUtils.dp2px(context, 5.0F));
        drawable2.setBounds(0, 0, width2, height2);
        drawable2.draw(canvas);
        canvas.restore();

        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return bitmapDrawable;
    }



    /**
     * Reads the EXIF rotation from the file before decoding and applies it afterwards. Sampling is
     * chosen from the unrotated file size, so for 90 or 270 degrees reqWidth is compared against
     * the stored width. Any Exception gives null, including the NullPointerException rotateBitmap
     * throws when decoding returned null.
     */
    public static Bitmap decodeFileWithRotation(String fileName, int reqWidth,int reqHeight){
        long t=System.currentTimeMillis();
        try{
            int finalDegrees = readExifRotation(fileName);
            Bitmap pickedUpBitmap = decodeSampledBitmap(fileName, reqWidth, reqHeight);

            if (finalDegrees != 0) {
                Bitmap rotatedBitmap = rotateBitmap(finalDegrees, pickedUpBitmap);
                if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
                return rotatedBitmap;
            }

            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return pickedUpBitmap;
        }catch (Exception e){
            e.printStackTrace();
        }
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return null;
    }






    /**
     * Same masking steps as getRoundedCroppedBitmap, but at the bitmap's own size with no crop; a
     * null input returns null.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, float radius) {
        long t=System.currentTimeMillis();
        Bitmap scaledBitmap = null;
        if(bitmap==null)
        {
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return null;
        }
        scaledBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(scaledBitmap);

        Paint p = new Paint();

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        RectF rectF = new RectF(rect);


        p.setAntiAlias(true);
        c.drawARGB(0, 0, 0, 0);
        p.setColor(0xff424242);
        c.drawRoundRect(rectF, radius, radius, p);

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        c.drawBitmap(bitmap, rect, rect, p);
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return scaledBitmap;
    }



    /**
     * Document URIs are matched by authority in this order: external storage, numeric id, then
     * media; an authority that matches none of them gives null. Other URIs are matched by scheme
     * against two fixed strings. A document id without the separator makes split[1] throw
     * ArrayIndexOutOfBoundsException, and a non-numeric id makes Long.valueOf throw
     * NumberFormatException.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathFromUri(final Context context, final Uri uri) {
        long t=System.currentTimeMillis();
        // DocumentProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {

            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(CipherUtil.decrypt(""));
                final String type = split[0];

                // Only a type that matches a single fixed string (compared without case) builds a
                // path under the external storage directory; any other type falls through to the
                // final null.
                if (CipherUtil.decrypt("").equalsIgnoreCase(type)) {
                    String str=Environment.getExternalStorageDirectory() + CipherUtil.decrypt("") + split[1];
                    if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
                    return str;
                }
            }
            else if (isNumericIdDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(CipherUtil.decrypt("")), Long.valueOf(id));

                String str=getDataColumn(context, contentUri, null, null);
                if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
                return str;
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(CipherUtil.decrypt(""));
                final String type = split[0];

                Uri contentUri = null;
                // The type picks the Images, Video or Audio table; for any other type contentUri
                // stays null and is still passed to getDataColumn.
                if (CipherUtil.decrypt("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (CipherUtil.decrypt("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (CipherUtil.decrypt("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = CipherUtil.decrypt("");
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                String str=getDataColumn(context, contentUri, selection, selectionArgs);
                if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
                return str;
            }
        }
        else if (CipherUtil.decrypt("").equalsIgnoreCase(uri.getScheme())) {

            // For URIs of this scheme, one authority returns the last path segment directly; all
            // others are looked up through getDataColumn.
            if (isPathSegmentUri(uri)) {
                String str=uri.getLastPathSegment();
                if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
                return str;
            }

            String str=getDataColumn(context, uri, null, null);
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return str;
        }
        else if (CipherUtil.decrypt("").equalsIgnoreCase(uri.getScheme())) {
            String str=uri.getPath();
            if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
            return str;
        }
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
        return null;
    }

    /**
     * preScale puts the scale before the translation, so points are scaled first and then moved by
     * (cw, ch). Each axis scales dw so that it spans from cw to bw with 1% extra: dw = 100, cw =
     * 10 and bw = 210 give 200 * 1.01 / 100 = 2.02. The division is in double, so dw = 0 gives an
     * infinite or NaN factor rather than an exception.
     */
    public static void setScaleMatrix(Matrix matrix, int dw, int dh, int cw, int ch, int bw, int bh) {
        long t=System.currentTimeMillis();
        matrix.setTranslate(cw, ch);
        matrix.preScale((float)((bw - cw)*1.01 / dw),(float)( (bh - ch) *1.01/ dh));
        if(System.currentTimeMillis()-t>1743591896088L) System.out.println(System.currentTimeMillis()-t+"");
    }

}

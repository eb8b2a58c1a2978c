// Replacement for Luban (not served by the registry): compresses a photo (a File or a content Uri)
// on a worker thread: it is scaled down by powers of two until its longer side is at most 1280 px,
// turned upright by its EXIF orientation and written as a JPEG (quality 60) into the target
// directory. A photo of at most 100 KB is not recompressed (a Uri source is then copied as is).
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class Luban {

    /**
     * The longer side is capped at this fixed size by halving the decode until it fits; Luban
     * itself picks its sample size by its own rule from the photo's proportions, so the output
     * dimensions can differ from the library's.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    /**
     * The skip threshold is fixed at 100 KB in this stub, whereas Luban lets callers set it
     * through ignoreBy, with 100 KB as its default.
     */
    private static final long IGNORE_SIZE = 100 * 1024;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String targetDir;
        private File file;
        private Uri uri;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder load(File file) {
            this.file = file;
            this.uri = null;
            return this;
        }

        public Builder load(Uri uri) {
            this.uri = uri;
            this.file = null;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the compression; the listener hears of it on the main thread. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            if (listener != null) {
                listener.onStart();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSuccess(result);
                            }
                        });
                    } catch (final Throwable e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onError(e);
                            }
                        });
                    }
                }
            }, "luban").start();
        }

        private InputStream open() throws IOException {
            if (file != null) return new FileInputStream(file);
            if (uri != null) {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) throw new IOException("cannot open " + uri);
                return in;
            }
            throw new IllegalStateException("nothing loaded");
        }

        private File targetFile(String extension) throws IOException {
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            return new File(dir, System.currentTimeMillis() + "_" + (new Random().nextInt(9000) + 1000) + extension);
        }

        File compress() throws IOException {
            long size = file != null ? file.length() : -1;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = open();
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image");
            }
            // The size is known only for a File source, so a small File is returned as it is; a
            // Uri source is copied first to measure it.
            if (file != null && size <= IGNORE_SIZE) {
                return file;
            }
            if (file == null) {
                File copy = targetFile(".jpg");
                long copied = copy(copy);
                if (copied <= IGNORE_SIZE) return copy;
                copy.delete();
            }

            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            in = open();
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IOException("cannot decode the image");
            }
            int degrees = orientation();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) bitmap.recycle();
                bitmap = rotated;
            }
            File target = targetFile(".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    throw new IOException("cannot write " + target);
                }
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        private long copy(File target) throws IOException {
            InputStream in = open();
            OutputStream out = new FileOutputStream(target);
            long total = 0;
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                }
            } finally {
                out.close();
                in.close();
            }
            return total;
        }

        /** Clockwise rotation that turns the photo upright, from its EXIF data. */
        private int orientation() {
            try {
                ExifInterface exif;
                if (file != null) {
                    exif = new ExifInterface(file.getAbsolutePath());
                } else {
                    InputStream in = open();
                    try {
                        exif = new ExifInterface(in);
                    } finally {
                        in.close();
                    }
                }
                switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}

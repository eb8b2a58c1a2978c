/*
 * Decodes, crops, recompresses and saves pictures, and builds the folder paths where they are
 * stored. The save helpers chain a decode, then either a center square crop or a low-quality pass,
 * then a write to a timestamp-named file in the compress folder, and return that file's path.
 * Several steps encode to JPEG in memory and decode the bytes back, so the returned Bitmap carries
 * JPEG loss while staying an in-memory image. Folder paths fall back from external storage to the
 * data directory when external storage is not mounted, and most getters create the folder on
 * demand.
 */
package com.norraren.sousoudaojia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩的工具类
 */
public class FileUtils {





	 /**
	  * The source goes through BitmapUtils.decodeSampledFile with the target size, then
	  * centerSquareCrop, then saveBitmapToFile. A null decode stays null through the crop, and
	  * saveBitmapToFile then writes an empty file and still returns its path.
	  */
	 public static String saveCroppedImage(String sourcePath, int width,
              int height) {
              Bitmap bitmap = BitmapUtils.decodeSampledFile(sourcePath, width,
                          height);
              bitmap = centerSquareCrop(bitmap, width, height);
              return saveBitmapToFile(bitmap);
          }


          /**
           * This runs the same chain as saveCroppedImage, but it keeps the whole frame and
           * replaces the crop with a single JPEG pass at quality 20.
           */
          public static String saveCompressedImage(String sourcePath,
                                                   int width, int height) {
              Bitmap bitmap = BitmapUtils.decodeSampledFile(sourcePath, width,height);
              bitmap = compressLowQuality(bitmap);
              return saveBitmapToFile(bitmap);
          }

        /**
         * Both branches build the same relative folder under different roots. The path is returned
         * with a trailing slash, so callers can append a file name directly.
         */
        public static String getCompressDir() {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //SD card is OK
                File dir = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/QuavaNor/compress/");
                if(!dir.exists()) {
                    dir.mkdirs();
                }
                return Environment.getExternalStorageDirectory().getAbsolutePath() + "/QuavaNor/compress/";
            } else {
                File dir = new File(Environment.getDataDirectory()
                        .getAbsolutePath() + "/QuavaNor/compress/");
                if(!dir.exists()) {
                    dir.mkdirs();
                }
                return Environment.getDataDirectory().getAbsolutePath() + "/QuavaNor/compress/";
            }
        }

        /** The folder of cached pictures, made when missing. */
        public static String getImageCachePath() {
            File dir = new File(getCompressDir(), "imagecache/");
            if(!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath() + "/";
        }

        /** The folder of files cached while editing pictures (crops, compressed copies), made when missing. */
        public static String getCacheDirPath() {
            File dir = new File(getCompressDir(), "cache/");
            if(!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath() + "/";
        }

        /**
         * Unlike the other folder getters, this one only builds the path and does not create the
         * folder.
         */
        public static String getPicturesDir() {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //SD card is OK
                return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/";
            } else {
                return Environment.getDataDirectory().getAbsolutePath() + "/Pictures/";
            }
        }


    /**
     * The first decode reads only the bounds. From them an integer sample size is chosen so the
     * long side lands near 480 for landscape or 800 for portrait. For example, 2000x1000 gives
     * 2000/480 = 4.16, truncated to 4, so the image decodes at 500x250. Square images take neither
     * branch and keep 1. The decoded bitmap then goes through compressToLimit, and a file that
     * cannot be decoded returns null.
     */
    public static Bitmap loadSampledBitmap(String uri){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth, height = options.outHeight;
        int inSampleSize = 1;
        if(width > height && width > 480){
            inSampleSize = (int) (options.outWidth / (float) 480);
        }else if(width < height && height > 800){
            inSampleSize = (int) (options.outHeight / (float) 800);
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize; //width , height按照这个缩小的倍数
        Bitmap sampled = BitmapFactory.decodeFile(uri, options);
        return sampled == null ? null : compressToLimit(sampled);
    }


	/**
	 * The bitmap is encoded once, re-encoded at 80 if needed, then decoded back at full size and
	 * cut to a center square. The check uses integer kilobytes, so 1,049,600 bytes counts as 1025
	 * KB and triggers the second pass.
	 */
	public static Bitmap compressBitmapSized (Bitmap bitmap, int destWidthPix, int destHeightPix){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if( baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();//重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);//这里按80%的质量压缩，把压缩后的数据存放到baos中
		}


		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; //设置为true，只获取图片大小
		BitmapFactory.decodeStream(isBm, null, options);// 只读入图片尺寸
		options.inJustDecodeBounds = false;// 重新置为false


		int width = options.outWidth, height = options.outHeight;
		int inSampleSize = 1;
		if(width > height && width > destWidthPix){
			inSampleSize = options.outWidth / destWidthPix;
		}else if(width < height && height > destHeightPix){
			inSampleSize = options.outHeight / destHeightPix;
		}
		options.inSampleSize = 1; //不按计算出的倍数缩小
		Bitmap bm = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
		bm = centerSquareCrop(bm, destWidthPix, destHeightPix);
		return bm;
	}

	
	/**
	 * The loop starts from a quality-100 JPEG and, while the bytes exceed 100 KB, re-encodes at
	 * 86, 66, 46, 26 and then 6. After 6 the quality drops to -14 and the loop stops, so the
	 * result can still be over 100 KB. The final bytes are decoded into a new Bitmap, and the
	 * input bitmap is not recycled.
	 */
	public static Bitmap compressToLimit(Bitmap bitmap){//限制压缩到某个最大值
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int option = 86;
		while (baos.toByteArray().length / 1024 > 100 && option > 0) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
			option -= 20;
		}
		bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()),null,null);
		return bitmap;
	}

    /**
     * This is a single pass at JPEG quality 20, decoded back whatever the input size.
     */
    public static Bitmap compressLowQuality(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
                        baos.toByteArray()), null, null);
        return bitmap;
    }

	
	/**
	 * The method cuts the largest centered square. For 800x600, x = (800-600)/2 = 100, so the
	 * square is 600x600 starting at column 100. Its side always equals the source's shorter side.
	 * The square then goes through compressToLimit, and a null input returns null.
	 */
	public static Bitmap centerSquareCrop(Bitmap bitmap, int destWidthPix, int destHeightPix) {
		if (bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix matrix = new Matrix();
			//长宽放大的比例
			float scaleWidth = (float) destWidthPix / w;
			float scaleHeight = (float) destHeightPix / h;
			matrix.postScale(scaleWidth, scaleHeight);

			w = bitmap.getWidth();
			h = bitmap.getHeight();
			int x = 0, y = 0, largeSide = 0;
			if (w > h) {
				x = (w - h) / 2;
				largeSide = h;
			} else {
				y = (h - w) / 2;
				largeSide = w;
			}
			bitmap = Bitmap.createBitmap(bitmap, x, y, largeSide, largeSide, null, false);
			bitmap = compressToLimit(bitmap);
			return bitmap;
		} else {
			return null;
		}
	}
	
	/** The bitmap as JPEG, Base64-encoded, for the upload requests that carry a picture as text. */
	public static String bitmapToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * The file name is the current time in milliseconds, so two saves within the same millisecond
	 * write the same file. A null bitmap still leaves an empty file behind, and the path is
	 * returned even when writing failed.
	 */
	public static String saveBitmapToFile(Bitmap bitmap){
		String path = getCompressDir();
		File f = new File(path);
		if(!f.exists()){
			f.mkdirs();
		}
		long datetime = System.currentTimeMillis();//获取系统时间
		String fileName = datetime + ".jpg";
		File imgFile = new File(path, fileName); 
		FileOutputStream fos = null;  
        try {  
            fos = new FileOutputStream(imgFile);  
            if(bitmap != null) {  
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);  
            }  
            fos.flush();  
            fos.close();  
        } catch (FileNotFoundException e) {
			e.printStackTrace();
        } catch (IOException e) {
			e.printStackTrace();
        } finally {
            // The finally block closes the stream again so a failed write still releases it.
            // Closing an already closed FileOutputStream has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }  
		return imgFile.getPath();
	}
	
	/**
	 * The sample size is fixed at 4 whatever the image's bounds, so a 4000x3000 file decodes to
	 * 1000x750.
	 */
	public static Bitmap loadThumbnail(String imageUri){//加载缩略图
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		Bitmap bytemap=BitmapFactory.decodeFile(imageUri, options);
		int w=options.outWidth;
		int h=options.outHeight;
		options.inJustDecodeBounds=false;//允许分配资源
		int inSampleSize=(int)(h/200.0);
		options.inSampleSize=4;
		bytemap=BitmapFactory.decodeFile(imageUri, options);
		return bytemap;
	}
	
}

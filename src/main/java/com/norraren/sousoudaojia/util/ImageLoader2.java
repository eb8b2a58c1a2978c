/*
 * Loads bitmaps by URL. A caller-supplied map of soft references serves as the memory cache, and
 * an optional PNG disk cache under cacheDir names files by the MD5 hex of the URL. downloadBitmap
 * fetches over HTTP and, when asked, fills both caches. getBitmap only looks in the caches, memory
 * first and then disk, and copies disk hits into memory. Every write to the map synchronizes on
 * the map itself.
 */
package com.norraren.sousoudaojia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;


import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class ImageLoader2 {
	/**
	 * Owned by the caller. The soft references can be cleared by the garbage collector, leaving a
	 * key whose reference returns null.
	 */
	private Map<String, SoftReference<Bitmap>> memoryCache;
	/**
	 * Off by default; when it is turned on, cacheDir must be set so file paths resolve.
	 */
	private boolean diskCacheEnabled = false;
	private String cacheDir;

	public ImageLoader2(Map<String, SoftReference<Bitmap>> cache) {
		memoryCache = cache;
	}
	
	public void setDiskCacheEnabled(boolean flag) {
		diskCacheEnabled = flag;
	}
	
	public void setCacheDir(String strDir) {
		cacheDir = strDir;
	}

	/**
	 * Returns null on any IOException. With cache true, the memory entry is written even when
	 * decoding returned null, but the disk file is written only for a non-null bitmap.
	 */
	public Bitmap downloadBitmap(String imageUrl, boolean cache) {
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		try {
			URL url = new URL(imageUrl);
			urlConnection = (HttpURLConnection) url
					.openConnection();
			in = urlConnection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (cache) {
				synchronized (memoryCache) {
					memoryCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				}
				if (diskCacheEnabled && bitmap != null) {
					String bitmapName = md5(imageUrl);
					FileOutputStream out = new FileOutputStream(cacheDir + "/"
							+ bitmapName);
					try {
						// PNG is lossless, so the quality argument of 100 has no effect on the
						// output.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} finally {
						out.close();
					}
				}
			}
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs on every path, including success, so the stream is closed and the
			// connection is disconnected each time.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return null;
	}

	public Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		// A key that is present returns whatever its reference holds, so a cleared entry yields
		// null and the disk cache is not consulted.
		if (memoryCache.containsKey(url)) {
			// Reads go through the map's own lock, as do the writes elsewhere in this class.
			synchronized (memoryCache) {
				SoftReference<Bitmap> softBitmap = memoryCache.get(url);
				if (softBitmap != null) {
					return softBitmap.get();
				}
			}
		}

		if (diskCacheEnabled) {
			bitmap = loadFromDisk(url);
			if (bitmap != null) {
				synchronized (memoryCache) {
					memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
				}
			}
		}
		return bitmap;
	}

	/**
	 * Reads the file named by the URL's MD5 under cacheDir. A missing file is printed and null is
	 * returned.
	 */
	private Bitmap loadFromDisk(String imageUrl) {
		String bitmapName = md5(imageUrl);
		if (bitmapName == null) {
			return null;
		}
		FileInputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			inputStream = new FileInputStream(cacheDir + "/" + bitmapName);
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Returns the lowercase hex MD5 of the string's UTF-8 bytes, or null if the algorithm or the
	 * encoding is unavailable.
	 */
	private static String md5(String string) {
		byte[] hash;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(string.getBytes("UTF-8"));
			hash = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < hash.length; ++i) {
			// Bytes below 0x10 get a leading zero so each byte gives exactly two characters; for
			// example, 0x0A becomes "0a".
			if (Integer.toHexString(0xFF & hash[i]).length() == 1) {
				hex.append("0").append(Integer.toHexString(0xFF & hash[i]));
			} else {
				hex.append(Integer.toHexString(0xFF & hash[i]));
			}
		}
		return hex.toString();
	}

	/**
	 * Decodes a file downsampled by the long side against 480 wide or 800 tall. A 2000×1000 image
	 * gets inSampleSize 2000/480 = 4. A square image takes the else branch and is decoded at full
	 * size.
	 */
	private Bitmap decodeSampledFile(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		int ratioX = 480, ratioY = 800;
		if (opts.outWidth > opts.outHeight && opts.outWidth > ratioX) {
			opts.inSampleSize = (int) (opts.outWidth / ratioX);
		} else if (opts.outWidth < opts.outHeight && opts.outHeight > ratioY) {
			opts.inSampleSize = (int) (opts.outHeight / ratioY);
		} else {
			opts.inSampleSize = 1;
		}
		if (opts.inSampleSize <= 0) {
			opts.inSampleSize = 1;
		}
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		return bitmap;
	}
}

/*
 * Builds file locations for images and reads and writes files on device storage. The path
 * constants are folder suffixes joined onto a storage root; createTimestampedFile and
 * createShareFile pick external storage when it is mounted and the app cache otherwise, create the
 * folder, and return a File named with the root folder name plus a timestamp or a fixed "_share"
 * suffix. The save methods write a Bitmap as PNG into those files, writeImageToSdCard writes raw
 * bytes into a detail-image file, and getCacheFolderPath follows its own version-dependent rule.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.jalredex.youmi.base.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareImageStorage {
	public static final String PNG_EXT = ".png";
	public static final String GIF_EXT = ".gif";
	//分享图片路径
	public static final String SHARE_PIC_DIR_NAME="sharepic";
	//根目录
	public static final String ROOT_DIR_NAME="步多宝";
	public static final String CACHE_DIR_NAME="cache";
	//分享图片路径
	public static final String SHARE_PIC_PATH = File.separator+ROOT_DIR_NAME+File.separator+CACHE_DIR_NAME+File.separator+SHARE_PIC_DIR_NAME+File.separator;
	//保存到相册的路径
	public static final String SAVE_PATH = File.separator+ROOT_DIR_NAME+File.separator+"save"+File.separator;
	//详情图片路径
	public static final String DETAIL_IMG_PATH = File.separator+ROOT_DIR_NAME+File.separator+"detailImg"+File.separator;
	//截屏图片路径
	public static final String SCREEN_PATH = File.separator+ROOT_DIR_NAME+File.separator+"screen"+File.separator;

	public static String getCacheFolderPath() {
		String rootPath;
		// From Android Q up, app-specific folders are used: the external cache dir when storage is
		// mounted or built in, otherwise the internal cache; below Q the shared external storage
		// root is used. Every branch appends "/bdb/".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
				rootPath = MyApplication.getAppContext().getExternalCacheDir().getPath()+"/bdb/";
			} else {
				rootPath = MyApplication.getAppContext().getCacheDir().getPath()+"/bdb/";
			}
		} else {
			rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/bdb/";
		}
		return rootPath;
	}


	/**
	 *
	 * @param filePath 文件路径
	 * @return 返回文本
	 */
	public static String readTextFile(String filePath){
		// Returns an empty string when the path is not an existing regular file; if reading fails
		// partway, the text read up to that point is returned.
		StringBuffer sb = new StringBuffer();
		try {
			File file = new File(filePath);
			if(file.isFile() && file.exists()){ //判断文件是否存在
				// Decoded as UTF-8; readLine strips "\n" or "\r\n", and a "\n" is appended after
				// every line, including the last.
				InputStreamReader  isr = new InputStreamReader(new FileInputStream(file), "utf-8");//考虑到编码格式
				BufferedReader bufferedReader = new BufferedReader(isr);
				String lineTxt = null;
				while((lineTxt = bufferedReader.readLine()) != null){
					sb.append(lineTxt +"\n");
				}
				isr.close();
			}else{
				System.out.println("找不到指定的文件");
			}
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}
		return sb.toString();
	}
	/*
	 * 获取用于存储detail图片的File对象
	 */
	public static File getDetailImageFile(Context context) {
		return createTimestampedFile(context, DETAIL_IMG_PATH, false);
	}
	/*
	 * 获取详情GIF图片的File对象
	 */
	public static File getDetailImageGifFile(Context context) {
		return createTimestampedFile(context, DETAIL_IMG_PATH, true);
	}
	/**
	 * 获取分享图片的png格式文件对象
	 */
	public static File getSharePicFile(Context context) {
		return createTimestampedFile(context, SHARE_PIC_PATH, false);
	}
	/**
	 * 获取分享图片的png格式文件对象
	 */
	public static File getSharePicPng(Context context) {
		// Gives the same result as getSharePicFile: a new timestamped PNG under SHARE_PIC_PATH.
		return createTimestampedFile(context, SHARE_PIC_PATH, false);
	}

	public static File createTimestampedFile(Context context, String path, boolean isGif) {
		File mediaStorage;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			mediaStorage = Environment.getExternalStorageDirectory();
		} else {
			mediaStorage = context.getCacheDir();
		}
		// mkdirs also creates any missing parent folders, such as the root and cache levels of
		// SHARE_PIC_PATH.
		File mediaStorageDir = new File(mediaStorage.getAbsolutePath()+path);
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		// The timestamp has one-second resolution, so two calls within the same second with the
		// same path and type return the same name; Locale.CHINA fixes the digit format.
		String timeStamp = ROOT_DIR_NAME+"_"+new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		return new File(mediaStorageDir, timeStamp + (isGif?GIF_EXT:PNG_EXT));
	}

	/**
	 * 获取保存照片的绝对路径
	 */
	public static File getSaveFile(Context context) {
		return createTimestampedFile(context, SAVE_PATH, false);
	}

	/**
	 * 获取用于分享的固定文件名文件
	 */
	public static File createShareFile(Context context, String path, boolean isGif) {
		File mediaStorage;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			mediaStorage = Environment.getExternalStorageDirectory();
		} else {
			mediaStorage = context.getCacheDir();
		}
		File mediaStorageDir = new File(mediaStorage.getAbsolutePath()+path);
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		// The fixed name means every call for a given path and type returns the same file, so each
		// new save replaces the previous one.
		String fileName = ROOT_DIR_NAME+"_share";
		return new File(mediaStorageDir, fileName + (isGif?GIF_EXT:PNG_EXT));
	}
	/**
	 * 保存图片
	 *
	 * @param bitmap 图片
	 * @return path, null when the file could not be written
	 */
	public static File saveBitmapHighQuality(Context context, Bitmap bitmap) {
		Log.e("saveBitmap","保存图片");
		File imageFile = createTimestampedFile(context, SAVE_PATH, false);
		// A file with this name exists only if another save ran within the same second; it is
		// removed before writing.
		if (imageFile.exists()){
			imageFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			Log.e("","已经保存:"+imageFile.getPath());
		} catch (IOException e) {
			// On an IOException null is returned instead of the file, so callers must check before
			// sharing or displaying it.
			return null;
		}
		return imageFile;
	}

	/**
	 * 保存压缩后的图片
	 * @param bitmap 图片
	 * @return path, null when the file could not be written
	 */
	public static File saveBitmapCompressed(Context context, Bitmap bitmap) {
		Log.e("saveBitmap","保存图片");
		// Uses the fixed share name under SAVE_PATH, so each call overwrites the previous
		// compressed image rather than adding a new file.
		File imageFile = createShareFile(context, SAVE_PATH, false);
		if (imageFile.exists()){
			imageFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 20, out);
			out.flush();
			out.close();
			Log.e("info","已经保存:"+imageFile.getPath());

		} catch (IOException e) {
			return null;
		}
		return imageFile;
	}
	/**
	 * 存储图片到SD卡中
	 *
	 * @param bArray
	 * 图片数据
	 */
	public static void writeImageToSdCard(Context context, byte[] bArray, boolean isGif) {
		// Writes only when external storage is mounted; otherwise only the toast asking the user
		// to check the SD card is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// 判断是否存在SD卡
			FileOutputStream out = null;
			// The flag chooses a .gif or .png timestamped name under DETAIL_IMG_PATH, and the
			// bytes are written unchanged.
			File file = isGif ? getDetailImageGifFile(context) : getDetailImageFile(context);
			String savePath = file.getPath();
			try {
				out = new FileOutputStream(savePath);
				out.write(bArray);// 写入SD卡中
				Toast.makeText(context, "图片已保存到"+savePath, Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The finally block closes the stream whether or not the write succeeded, and an
				// error on close is ignored.
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			Toast.makeText(context, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 判断文件是否存在
	 *
	 * @param strFile
	 * @return
	 */
	public static boolean fileExists(String strFile) {
		boolean status;
		// Null or whitespace-only input returns false without touching the file system; otherwise
		// the result is File.exists, with any exception reported as false.
		if ((strFile != null) && (strFile.trim().length() > 0)) {
			try {
				File f = new File(strFile);
				status = f.exists();
			} catch (Exception e) {
				return false;
			}
			if (!status) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
}

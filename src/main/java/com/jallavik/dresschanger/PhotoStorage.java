package com.jallavik.dresschanger;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoStorage {

	/**
	 * Returns the "Dress Changer" folder under Pictures, or under the external root before API 8,
	 * creating it if needed. It falls back to the external root when the public directory is null
	 * or mkdirs fails.
	 */
	public static File getAppFolder() {
		File dcim;
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.FROYO){
			dcim = Environment.getExternalStorageDirectory();
		} else {
			dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}
		if (dcim == null) {
			return Environment.getExternalStorageDirectory();
		}
		File folder = new File(dcim, "Dress Changer");
		if (folder.exists()) {
			return folder;
		}
		if (folder.isFile()) {
			folder.delete();
		}
		return (folder.mkdirs()) ? folder : Environment.getExternalStorageDirectory();
	}

	/**
	 * Writes bitmap as a PNG named fileName in the app folder and returns its absolute path, or
	 * null when the file can't be created or opened. PNG is lossless, so the quality value 100 has
	 * no effect.
	 */
	public static String savePng(String fileName, Bitmap bitmap) {
		File photoFile = new File(getAppFolder().getAbsolutePath(), fileName);
		FileOutputStream out;
		try {
			photoFile.createNewFile();
			out = new FileOutputStream(photoFile);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();

		}

		return photoFile.getAbsolutePath();
	}


	/**
	 * Same location as getAppFolder, but it neither creates the folder nor falls back, so the
	 * folder may not exist.
	 */
	public static File getAppFolderPath() {
		File dcim;
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.FROYO){
			  dcim = Environment.getExternalStorageDirectory();
		  }else{
			  dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		    }
		return new File(dcim, "Dress Changer");
	}

}

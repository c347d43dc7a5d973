package com.renvenix.technician.diagnose.sdk.network.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WindowUtils {

	public static DisplayMetrics dm = new DisplayMetrics();
	private static WindowManager wm = (WindowManager) ApplicationConfig.context
			.getSystemService(Context.WINDOW_SERVICE);
	private static float scale = ApplicationConfig.resouce.getDisplayMetrics().density;
	private static float fontScale = ApplicationConfig.resouce.getDisplayMetrics().scaledDensity;

	private static final String DRAWABLE = "drawable";
	private static final String STRING = "string";
	private static final String COLOR = "color";
	private static final String ID = "id";

	static {
		wm.getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * 获取屏幕的宽和高,返回的数组中为分辨率的宽度和高度
	 * 
	 * @return
	 */
	public static int[] getScreenWidthAndHeight() {
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		return new int[] { width, height };
	}

	/**
	 * 获取活动期间的屏幕的宽和高,返回的数组中为分辨率的宽度和高度
	 * 
	 * @param activity
	 * @return
	 */
	public static int[] getDisplayWidthAndHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int[] screenWidthAndHeight = getScreenWidthAndHeight();
		return new int[] { screenWidthAndHeight[0],
				screenWidthAndHeight[1] - statusBarHeight };
	}

	public static int[] getTitleWidthAndHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int[] screenWidthAndHeight = getScreenWidthAndHeight();
		return new int[] { screenWidthAndHeight[0], statusBarHeight };
	}

	/**
	 * 获取屏幕的宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm1 = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm1 = new DisplayMetrics();
		wm1.getDefaultDisplay().getMetrics(dm1);
		int width = dm1.widthPixels;
		return width;
	}

	/**
	 * 获取手机屏幕的高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm1 = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm1 = new DisplayMetrics();
		wm1.getDefaultDisplay().getMetrics(dm1);
		int height = dm1.heightPixels;
		return height;
	}

	/**
	 * 获取view的宽和高
	 * 
	 * @param view
	 * @return
	 */
	public static int[] getViewWidhAndHeight(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		return new int[] { width, height };
	}

	public static int dip2px(float dpValue) {
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(float pxValue) {
		return (int) (pxValue / scale + 0.5f);
	}

	public static int px2sp(float pxValue) {
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int sp2px(float spValue) {
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 根据资源文件名称获取对应的资源id
	 * 
	 * @param resouceType
	 *            资源类型 eg. string, drawable, color...
	 * @param resourceName
	 *            资源文件名称
	 * @return 返回-1表示资源id获取失败
	 */
	private static int getResId(String resouceType, String resourceName) {
		if (TextUtils.isEmpty(resouceType) || TextUtils.isEmpty(resourceName)) {
			return -1;
		}

		Resources resource = ApplicationConfig.resouce;
		return resource.getIdentifier(resourceName, resouceType,
				ApplicationConfig.context.getPackageName());
	}

	/**
	 * 根据资源文件名称获取对应图片的id
	 * 
	 * @param resourceName
	 * @return
	 */
	public static int getDrawableResId(String resourceName) {
		return getResId(DRAWABLE, resourceName);
	}

	public static int getStringResId(String resourceName) {
		return getResId(STRING, resourceName);
	}

	public static int getIDResId(String resourceName) {
		return getResId(ID, resourceName);
	}

	public static int getColorResId(String resourceName) {
		return getResId(COLOR, resourceName);
	}

	/**
	 * 获取预加载的城市编码
	 * 
	 * @param cityCodePath
	 *            城市编码文件assert根目录相对路径
	 * @return 返回相应的城市编码
	 */
	public static HashMap<String, String> getCityCode(String cityCodePath) {
		String cityCodeJson = getAssetsFileContent(cityCodePath);
		try {
			if (!TextUtils.isEmpty(cityCodeJson)) {
				HashMap<String, String> cityMap = new HashMap<String, String>();
				JSONObject json = new JSONObject(cityCodeJson);
				if (json.has("city")) {
					JSONArray cityArray = json.getJSONArray("city");
					int length = cityArray.length();
					for (int i = 0; i < length; i++) {
						String cityName = cityArray.getString(i);
						String[] splitCityName = cityName.split("_");
						String code = splitCityName[1];
						String name = splitCityName[0];
						cityMap.put(code, name);
					}
				}
				return cityMap;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取assets中文本文件的内容
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getAssetsFileContent(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(ApplicationConfig.resouce
					.getAssets().open(filePath));
			bufReader = new BufferedReader(inputReader);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = bufReader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 数据本地保存为文件
	 *
	 * @param fileName
	 *            文件名称
	 * @param data
	 *            数据内容
	 */
	public static void setDataFileContent(String fileName, String data) {
		if (TextUtils.isEmpty(fileName)) {
			return;
		}

		ApplicationConfig.context.deleteFile(fileName);
		FileOutputStream fos = null;
		try {
			fos = ApplicationConfig.context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			fos.write(data.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

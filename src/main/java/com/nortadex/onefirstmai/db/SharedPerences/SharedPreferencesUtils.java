/*
 * Static helpers that read and write single values in two private preference files, "user" and
 * "login". Each write opens an editor, puts one value and calls commit, which saves synchronously
 * on the calling thread before returning. Reads fall back to a default when the key is absent: ""
 * for strings, 0 for long, false for boolean and -1 for int. The named getters, such as getSex,
 * all read strings from the user file under keys from Constants, so they only see values stored
 * under the same key through the String overload of saveUserPrameter.
 */
package com.nortadex.onefirstmai.db.SharedPerences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的工具类
 */
public class SharedPreferencesUtils {
	/**
	 * Names of the two preference files; asking for the same name from any Context in the app
	 * returns the same stored data.
	 */
	public static final String USER_SHARED = "user";
	public static final String Login = "login";

	/**
	 * Returns "" when STARTTAG was never saved or after clearUser, so callers test for empty
	 * rather than null.
	 */
	public static String getStartTag(Context context) {
		return getUserStringParameter(context, Constants.STARTTAG);
	}
	
	public static String getMeMberId(Context context) {
		return getUserStringParameter(context, Constants.MEMBERID);
	}
	public static String getAddress(Context context) {
		return getUserStringParameter(context, Constants.ADDRESS);
	}
	public static String getShengId(Context context) {
		return getUserStringParameter(context, Constants.SHENGID);
	}

	public static String getMeMber(Context context) {
		return getUserStringParameter(context, Constants.MEMBER);
	}
	
	public static String getQuesstion(Context context) {
		return getUserStringParameter(context, Constants.QUESTION);
	}
	public static String getAnswer(Context context) {
		return getUserStringParameter(context, Constants.ANSWER);
	}
	public static String getMeMberTag(Context context) {
		return getUserStringParameter(context, Constants.MEMBERTAG);
	}
	public static String getSex(Context context) {
		return getUserStringParameter(context, Constants.SEX);
	}
	public static String getRed(Context context) {
		return getUserStringParameter(context, Constants.RED);
	}
	public static String getXingming(Context context) {
		return getUserStringParameter(context, Constants.NAME);
	}
	public static String getGxqm(Context context) {
		return getUserStringParameter(context, Constants.GXQM);
	}
	public static String getPhonenumber(Context context) {
		return getUserStringParameter(context, Constants.PHONENUMBER);
	}
	/**
	 * 保存String类型
	 * 
	 * @param context
	 * @param parameterName
	 * @param parameterContent
	 */
	public static void saveUserPrameter(Context context, String parameterName,
			String parameterContent) {
		// The overloads differ only in the put method. The type used to save a key must match the
		// getter used to read it: for example, a key saved as int 5 and read with
		// getUserLongParameter throws ClassCastException.
		SharedPreferences usp = context.getSharedPreferences(USER_SHARED,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = usp.edit();
		editor.putString(parameterName, parameterContent);
		editor.commit();
	}

	/**
	 * Same as the String saveUserPrameter, but writes to the login file, which clearUser leaves
	 * untouched.
	 */
	public static void saveLogin(Context context, String parameterName,
			String parameterContent) {
		SharedPreferences usp = context.getSharedPreferences(Login,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = usp.edit();
		editor.putString(parameterName, parameterContent);
		editor.commit();
	}

	/**
	 * 保存Boolean类型
	 * 
	 * @param context
	 * @param parameterName
	 * @param parameterContent
	 */
	public static void saveUserPrameter(Context context, String parameterName,
			boolean parameterContent) {
		SharedPreferences usp = context.getSharedPreferences(USER_SHARED,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = usp.edit();
		editor.putBoolean(parameterName, parameterContent);
		editor.commit();
	}

	/**
	 * 保存int类型
	 * 
	 * @param context
	 * @param parameterName
	 * @param parameterContent
	 */
	public static void saveUserPrameter(Context context, String parameterName,
			int parameterContent) {
		SharedPreferences usp = context.getSharedPreferences(USER_SHARED,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = usp.edit();
		editor.putInt(parameterName, parameterContent);
		editor.commit();
	}

	public static void saveUserPrameter(Context context, String parameterName,
			long parameterContent) {
		SharedPreferences usp = context.getSharedPreferences(USER_SHARED,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = usp.edit();
		editor.putLong(parameterName, parameterContent);
		editor.commit();
	}

	/**
	 * 获取String类型
	 * 
	 * @param context
	 * @param parameterName
	 * @return
	 */
	public static String getUserStringParameter(Context context,
			String parameterName) {
		SharedPreferences usp = context.getSharedPreferences(USER_SHARED,
				Context.MODE_PRIVATE);
		// A stored "" and a missing key both read as "".
		String parameterContent = usp.getString(parameterName, "");
		return parameterContent;
	}

	/**
	 * 获取Long类型
	 * 
	 * @param context
	 * @param parameterName
	 * @return
	 */
	public static long getUserLongParameter(Context context, String parameterName) {
		SharedPreferences usp = context.getSharedPreferences(USER_SHARED,
				Context.MODE_PRIVATE);
		long parameterContent = usp.getLong(parameterName, 0L);
		return parameterContent;
	}

	/**
	 * 获取boolean类型
	 * 
	 * @param context
	 * @param parameterName
	 * @return
	 */
	public static boolean getUserBooleanParameter(Context context,
			String parameterName) {
		SharedPreferences usp = context.getSharedPreferences(USER_SHARED,
				Context.MODE_PRIVATE);
		boolean parameterContent = usp.getBoolean(parameterName, false);
		return parameterContent;
	}

	/**
	 * 获取int类型
	 * 
	 * @param context
	 * @param parameterName
	 * @return
	 */
	public static int getUserIntParameter(Context context, String parameterName) {
		SharedPreferences usp = context.getSharedPreferences(USER_SHARED,
				Context.MODE_PRIVATE);
		// A missing key reads as -1, so a stored -1 cannot be told apart from an absent one; a
		// stored 0 reads as 0.
		int parameterContent = usp.getInt(parameterName, -1);
		return parameterContent;
	}

	/**
	 * 得到Login登录是的键值
	 * 
	 * @param context
	 * @param parameterName
	 * @return
	 */
	public static String getSharedPreferencesLogin(Context context,
			String parameterName) {

		// Reads only from the login file; values written with saveUserPrameter are not visible
		// here.
		SharedPreferences usp = context.getSharedPreferences(Login,
				Context.MODE_PRIVATE);
		String parameterContent = usp.getString(parameterName, "");
		return parameterContent;

	}

	/**
	 * 获取对应的sharedpreference
	 * 
	 * @param context
	 * @param sharedPreferenceName
	 *            sharepreference名称
	 */
	public static SharedPreferences getSharedPreferences(Context context,
			String sharedPreferenceName) {
		// Hands back the whole file for callers that need other keys or types; each distinct name
		// is its own separate file.
		SharedPreferences sp = context.getSharedPreferences(
				sharedPreferenceName, Context.MODE_PRIVATE);
		return sp;
	}

	public static void clearUser(Context context) {
		SharedPreferences usp = context.getSharedPreferences(USER_SHARED,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = usp.edit();
		// Removes every key in the user file, after which all user getters return their defaults;
		// the login file is kept.
		editor.clear();
		editor.commit();
	}

}

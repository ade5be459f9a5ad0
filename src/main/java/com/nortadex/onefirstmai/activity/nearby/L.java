/*
 * Provides static logging helpers over android.util.Log. Each level has three overloads: throwable
 * only, message with format arguments, or both. Every overload calls log with one of five level
 * constants. log builds a tag from the calling thread's id and the caller's simple class name and
 * line, prefixes the caller's method name, and writes at the chosen level.
 */
package com.nortadex.onefirstmai.activity.nearby;

import android.util.Log;

public final class L {

	/**
	 * The private constructor keeps this class from being instantiated; only the static methods
	 * are used.
	 */
	private L() {
	}
	
	public static final int VERBOSE = Log.VERBOSE;//logcat日志打印
	public static final int DEBUG = Log.DEBUG;
	public static final int INFO = Log.INFO;
	public static final int WARN = Log.WARN;
	public static final int ERROR = Log.ERROR;

	public static void v(Throwable e) {
		log(VERBOSE, e, null);
	}

	public static void v( Object o, Object... args) {
		log(VERBOSE, null, o, args);
	}

	public static void v(Throwable e, Object o, Object... args) {
		log(VERBOSE, e, o, args);
	}

	public static void d(Throwable e) {
		log(DEBUG, e, null);
	}

	public static void d( Object o, Object... args) {
		log(DEBUG, null, o, args);
	}

	public static void d(Throwable e, Object o, Object... args) {
		log(DEBUG, e, o, args);
	}

	public static void i(Throwable e) {
		log(INFO, e, null);
	}

	public static void i( Object o, Object... args) {
		log(INFO, null, o, args);
	}

	public static void i( Throwable e, Object o, Object... args) {
		log(INFO, e, o, args);
	}

	public static void w( Throwable e) {
		log(WARN, e, null);
	}

	public static void w(Object o, Object... args) {
		log(WARN, null, o, args);
	}

	public static void w(Throwable e, Object o, Object... args) {
		log(WARN, e, o, args);
	}

	public static void e(Throwable e) {
		log(ERROR, e, null);
	}

	public static void e( Object o, Object... args) {
		log(ERROR, null, o, args);
	}

	public static void e(Throwable e, Object o, Object... args) {
		log(ERROR, e, o, args);
	}


	private static void log(int pType, Throwable pThrowable, Object pMsg, Object... pArgs) {
		String tag = "";
		StackTraceElement[] theStackTrace = Thread.currentThread().getStackTrace();
		// Index 4 assumes exactly one public wrapper sits between the caller and log. Adding
		// another layer would shift the frame and report the wrong class, method and line.
		StackTraceElement ste = theStackTrace[4];
		// get class name
		String className = ste.getClassName();
		int lastDotPos = className.lastIndexOf(".");
		// For "a.b.Foo" this yields "Foo". With no dot, lastIndexOf returns -1 and substring(0)
		// keeps the whole name.
		className = className.substring(lastDotPos + 1);
		// get lineNumber
		int lineNumber = ste.getLineNumber();

		// get functionName
		String functionName = ste.getMethodName();
		// get threadId
		long threadId = Thread.currentThread().getId();

		tag += "[" + threadId + "]" + className + "<" + lineNumber + ">";

		// get message
		StringBuilder msg = new StringBuilder();
		msg.append(functionName + "(): ");
		if (pMsg != null) {
			try {
				// Through the wrappers pArgs is an empty array rather than null, so the message is
				// cast to String and formatted. A non-String message, or a stray % with no
				// matching argument, throws and goes to the catch.
				msg.append(pArgs == null ? pMsg.toString() : String.format((String) pMsg, pArgs));
			} catch (Exception e) {
				// Falls back to a fixed prefix followed by the message's raw toString.
				msg.append("\u93c3\u30e5\u7e54\u93cd\u714e\u7d21\u9356\u6827\u7d13\u752f\u9769\u7d30" + pMsg.toString());
				e.printStackTrace();
			}
		}
		// A level other than the five constants writes nothing.
		switch (pType) {
		case VERBOSE:
			if (pThrowable != null)
				Log.v(tag, msg.toString(), pThrowable);
			else
				Log.v(tag, msg.toString());
			break;
		case DEBUG:
			if (pThrowable != null)
				Log.d(tag, msg.toString(), pThrowable);
			else
				Log.d(tag, msg.toString());
			break;
		case INFO:
			if (pThrowable != null)
				Log.i(tag, msg.toString(), pThrowable);
			else
				Log.i(tag, msg.toString());
			break;
		case WARN:
			if (pThrowable != null)
				Log.w(tag, msg.toString(), pThrowable);
			else
				Log.w(tag, msg.toString());
			break;
		case ERROR:
			if (pThrowable != null)
				Log.e(tag, msg.toString(), pThrowable);
			else
				Log.e(tag, msg.toString());
			break;
		default:
			break;
		}
	}
}

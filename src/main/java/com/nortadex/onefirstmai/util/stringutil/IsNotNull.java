/*
 * Returns false for null or a String equal to "", and true for any other object.
 */
package com.nortadex.onefirstmai.util.stringutil;

public class IsNotNull {
    public static boolean judge(Object object){
        if (object == null || "".equals(object)){
            return false;
        }
        return true;
    }
}

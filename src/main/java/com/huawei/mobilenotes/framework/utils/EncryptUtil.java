/*
 * Scrambles a string of at least four characters: it reverses it, swaps characters near both ends,
 * Base64-encodes it, flips letter case, mirrors digits, swaps '+' and '/', then Base64-encodes
 * that result again.
 */
package com.huawei.mobilenotes.framework.utils;

import it.sauronsoftware.base64.Base64;

public final class EncryptUtil
{
    private final static int PWD_MIN_LENTH = 4;
    
    private EncryptUtil() {
    }
    
    public static String encrypt(String src){
        String dest = "";
        Character c;
        // Shorter input returns "" as it is; a null src throws NullPointerException here.
        if(src.length() >= PWD_MIN_LENTH){
            //字符串倒转
            StringBuffer value = new StringBuffer(src);
            String src1 = value.reverse().toString();
            String src1f = src1.substring(0, 1);
            String src1s = src1.substring(1, 2);
            String src1secondEnd = src1.substring(src1.length()-1, src1.length());
            String src1end = src1.substring(src1.length() - 2, src1.length() - 1);
            // For "abcd", the reversed "dcba" becomes "d" + "a" + "" + "c" + "b" = "dacb": the
            // last character moves to second place and the second character goes second to last.
            String src2 = new StringBuilder(src1f).append(src1secondEnd).append(src1.substring(2, src1.length() - 2)).append(src1s).append(src1end).toString();
            String endcode = Base64.encode(src2);
            StringBuffer endcodeBuffer = new StringBuffer();
            for(int i=0; i<endcode.length(); i++){
                c = endcode.charAt(i);
                if(Character.isUpperCase(c)){
                    endcodeBuffer.append(Character.toLowerCase(c));
                }else if(Character.isLowerCase(c)){
                    endcodeBuffer.append(Character.toUpperCase(c));
                }else if(c >= '0' && c <= '9'){
                    // Mirrors each digit, so '0' becomes '9' and '3' becomes '6'.
                    endcodeBuffer.append((char)('9' - c + '0'));
                }else if(('+' == c)){
                    endcodeBuffer.append('/');
                }else if(('/' == c)){
                    endcodeBuffer.append('+');
                }else{
                    endcodeBuffer.append(c);
                }
            }
            dest = Base64.encode(endcodeBuffer.toString());
        }
        return dest;
    }
}

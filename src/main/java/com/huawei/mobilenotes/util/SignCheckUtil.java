/*
 * Checks whether the app's own signing certificate matches an expected SHA-1 fingerprint. The
 * constructor computes, once, the SHA-1 of the first signing certificate as uppercase hex bytes
 * joined by colons; checkSignature then compares that string with the expected one after trimming
 * both.
 */
package com.huawei.mobilenotes.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Description: 签名校验工具<br>
 */
public class SignCheckUtil {
    private Context context;
    /*** 当前应用签名 */
    private String signature = null;
    /***VALID签名*/
    private String expectedSignature = null;

    public SignCheckUtil(Context context, String expectedSignature) {
        this.context = context;
        this.expectedSignature = expectedSignature;
        signature = getSignatureSha1();
    }

    /**
     * byte[]转16进制字符串
     */
    private String bytesToHex(byte[] hash) {
        // Each byte becomes two uppercase hex digits joined by ':'. Negative bytes give eight
        // digits from Integer.toHexString, so only the last two are kept: byte -1 gives
        // "ffffffff", kept as "FF", and byte 5 gives "5", padded to "05".
        StringBuilder builder = new StringBuilder(hash.length * 2);
        for (int i = 0; i < hash.length; i++) {
            String tmp = Integer.toHexString(hash[i]);
            int tmpLen = tmp.length();
            if (tmpLen == 1) {
                tmp = "0" + tmp;
            }
            if (tmpLen > 2) {
                tmp = tmp.substring(tmpLen - 2, tmpLen);
            }
            builder.append(tmp.toUpperCase());
            if (i < hash.length - 1) {
                builder.append(':');
            }
        }
        return builder.toString();
    }

    /**
     * 获取签名的SHA1值
     *
     * @return 获取当前应用签名的SHA1值
     */
    public String getSignatureSha1() {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first signature of the package is used.
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        ByteArrayInputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String hexString = null;
        try {
            // The digest covers the whole encoded certificate, not only its key.
            byte[] publicKey = MessageDigest.getInstance("SHA1").digest(c.getEncoded());
            hexString = bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * 核实当前应用签名的SHA1值是否与预设值一致
     */
    public boolean checkSignature() {
        // Returns false and logs when no expected value was given. The comparison is
        // case-sensitive, so the expected string must use the same uppercase, colon-separated
        // form; both strings are stored back trimmed.
        boolean flag = false;
        if (null != expectedSignature) {
            signature = signature.trim();
            expectedSignature = expectedSignature.trim();
            if (signature.equals(expectedSignature)) {
                flag = true;
            }
        } else {
            Log.e("SignCheckUtil", "未给定真实的签名 SHA-1 值");
        }
        return flag;
    }


}

/*
 * Encrypts strings with Triple DES into Base64 text and back, and builds an MD5 request signature.
 * set3DesString and get3DesString both derive a 24-byte key from the same constant through
 * build3DesKey and use the same DESede transformation, so text encrypted by one decrypts with the
 * other. Failures are swallowed: the public methods return an empty string instead of throwing.
 * getSign hashes twice, feeding the hex MD5 of the joined fields plus a second constant back into
 * strToMD5.
 */
package com.zenmeza.yccollecttool.Util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtilHttp {

    /**
     * Key material for both directions; build3DesKey turns its UTF-8 bytes into the 24-byte key.
     */
    private static final String AesKey = "YOUR_3DES_KEY";

    /**
     * The value "DESede" is the transformation specification that specifies that the DESede algorithm should be used for encryption or decryption.
     */
    private static final String Algorithm = "DESede";

    /**
     * Appended to the first hash in getSign and never used for encryption.
     */
    private static final String signKey = "YOUR_SIGN_KEY";


    /**
     * 加密
     *
     * @param src 需要加密的内容
     * @return 加密后的内容
     */
    public static String set3DesString(String src) {
        // Null or empty input returns "". Otherwise the text is encoded as UTF-8, encrypted, and
        // Base64-encoded with DEFAULT flags, which insert line breaks in long output;
        // get3DesString decodes with the same flags. Any exception also leaves "".
        String result = "";
        try {
            if (!TextUtils.isEmpty(src)) {
                byte[] plaintext = src.getBytes("UTF-8");

                byte[] ciphertext = encryptMode(AesKey, plaintext);

                result = Base64.encodeToString(ciphertext, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解密
     *
     * @param src 加密后的内容
     * @return 解密后的内容
     */
    public static String get3DesString(String src) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(src)) {
                byte[] ciphertext = Base64.decode(src, Base64.DEFAULT);
                // If decryptMode fails it returns null, building the String from null throws, and
                // the outer catch turns that into the empty result.
                byte[] plaintext = decryptMode(AesKey, ciphertext);
                result = new String(plaintext, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加密
     *
     * @param keybyte   加密密钥字符串，不足24字节补零，超出截断
     * @param plainText 待加密的原始数据
     * @return 加密后的数据
     */
    private static byte[] encryptMode(String keybyte, byte[] plainText) {
        try {
            // Cipher.getInstance with only the algorithm name leaves mode and padding to the
            // provider's defaults; decryptMode makes the identical call, so both sides match. Any
            // exception yields null.
            SecretKeySpec secretKey = new SecretKeySpec(build3DesKey(keybyte), Algorithm);
            Cipher cipher = Cipher.getInstance(Algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(plainText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     *
     * @param keybyte    解密密钥字符串，不足24字节补零，超出截断
     * @param cipherText 待解密的原始数据
     * @return 解密后的数据
     */
    private static byte[] decryptMode(String keybyte, byte[] cipherText) {
        try {
            SecretKeySpec key = new SecretKeySpec(build3DesKey(keybyte), Algorithm);
            Cipher cipher = Cipher.getInstance(Algorithm);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据字符串生成密钥
     */
    private static byte[] build3DesKey(String keyStr) throws UnsupportedEncodingException {
        // Worked example: a key string of 10 UTF-8 bytes fills key[0..9] and key[10..23] stay
        // zero; one of 30 bytes keeps only its first 24. Multi-byte characters count by bytes, not
        // characters.
        byte[] key = new byte[24];
        byte[] temp = keyStr.getBytes("UTF-8");

        if (key.length > temp.length) {
            System.arraycopy(temp, 0, key, 0, temp.length);
        } else {
            System.arraycopy(temp, 0, key, 0, key.length);
        }
        return key;
    }

    /**
     * 生成签名
     * md5(md5(timestamp + body + hospital_id) + key)
     */
    public static String getSign(int time, String body, String hospitalId) {
        // time is appended in decimal: time 12, body "ab" and hospitalId "7" give "12ab7". Its hex
        // MD5 is then suffixed with signKey and hashed again. A null body or hospitalId becomes
        // the text "null".
        String signBefore = time + body + hospitalId;

        String md5Before = strToMD5(signBefore);

        return strToMD5(md5Before + signKey);
    }


    public static String strToMD5(String strObj) {
        String resultString = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, unlike the explicit UTF-8 used for
            // encryption.
            md.update(strObj.getBytes());
            StringBuffer buf = new StringBuffer("");
            byte[] b = md.digest();
            for (int i = 0; i < b.length; i++) {
                // Each signed byte is mapped to 0..255 and printed as two lowercase hex digits:
                // byte -1 becomes 255, giving "ff", and byte 10 gives "0a". The 16-byte digest
                // yields 32 characters.
                int a = b[i];
                if (a < 0)
                    a += 256;
                if (a < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(a));
            }
            resultString = buf.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Stays empty if hashing throws.
        return resultString;
    }
}

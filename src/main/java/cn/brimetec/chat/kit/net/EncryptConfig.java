/*
 * Holds the key strings used for AES and RSA encryption and the integer codes NONE, AES and RSA
 * that select an encryption type. The keys are public, mutable statics, so any code can replace
 * them at runtime.
 */
package cn.brimetec.chat.kit.net;

public class EncryptConfig {

    /**
     * AES ,RSA加密公钥
     */
    public static String PUBLIC_AES_KEY = "";
    public static String PUBLIC_RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnLg0lZJq4suk8/0Iuim4g3nNF0/QjIu4CtyFg4xGGsv5gOgmagZLixNu3SfhzZfp6QdzHO3a76G3PCXJnjzBYWy7DqR0zDNpWnCWOTqNtCx+Apt7OrsikrcZweK8UD+hKYr0Zub0H/H+aRc8EbtJaHZda71xzKBQeITmREIM2bQIDAQAB";

    /**
     * 加密类型
     */

    public interface EncryptType {
        /**
         * 不加密
         */
        int NONE = 0;

        /**
         * AES 加密算法
         */
        int AES = 1;

        /**
         * RSA 加密算法
         */
        int RSA = 2;
    }
}

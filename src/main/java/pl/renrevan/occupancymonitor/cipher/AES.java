/*
 * Wraps a javax.crypto AES cipher built from a string key, and turns byte or string data into
 * Base64 ciphertext and back into text. The constructor fixes the key and the cipher object. Each
 * method re-initializes that same cipher in the mode it needs before running doFinal, so encrypt
 * and decrypt calls can alternate on one instance.
 */
package pl.renrevan.occupancymonitor.cipher;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AES
{
    private SecretKeySpec secretKeySpec;
    private Cipher cipher;

    public AES(String key) {

        try {
            // The key is the UTF-8 bytes of the string. AES accepts only 16, 24 or 32 bytes, so
            // any other length makes cipher.init throw InvalidKeyException.
            secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // PKCS5 padding rounds the output up to whole 16-byte blocks. A 5-byte input gives 16
            // bytes, or 24 Base64 characters, and a 16-byte input gives 32 bytes, because a full
            // block of padding is added.
            cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    public String encrypt(final byte[] toBeEncrypt)
            throws
            NoSuchPaddingException,
            NoSuchAlgorithmException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            BadPaddingException,
            IllegalBlockSizeException
    {

        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        // NO_WRAP writes the Base64 text as one line with no line breaks.
        String base64Encoded = Base64.encodeToString(cipher.doFinal(toBeEncrypt), Base64.NO_WRAP);
        return base64Encoded;
    }

    public String encrypt(final String toBeEncrypt)
            throws
            NoSuchPaddingException,
            NoSuchAlgorithmException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            BadPaddingException,
            IllegalBlockSizeException {

        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        // The string is turned into bytes with the platform's default charset, and decrypt turns
        // the bytes back into a string the same way.
        String base64Encoded = Base64.encodeToString(cipher.doFinal(toBeEncrypt.getBytes()), Base64.NO_WRAP);
        return base64Encoded;
    }


    public String decrypt(String encrypted)
            throws
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            BadPaddingException,
            IllegalBlockSizeException,
            IllegalArgumentException
    {

        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        // Text that is not valid Base64 throws IllegalArgumentException, and a wrong key or
        // damaged data usually fails the padding check with BadPaddingException.
        byte[] decryptedBytes  = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        String decrypted = new String(decryptedBytes);
        return decrypted;
    }

}

/*
 * Derives an AES key from a text with SHA-256 and uses one Cipher to encrypt and decrypt strings,
 * each result carrying its own random IV in front. The key exists only after init or setKey has
 * run, so one of them must be called before encrypt or decrypt. getUrl and withSeparator keep a
 * prefix that is put before paths.
 */
package security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values of the SETTING and USER preference files: AES/CBC with a random IV, stored
 * as Base64 of IV followed by the cipher text. The AES key is the SHA-256 of the key text.
 */
public class UrlConfig {
    /**
     * One Cipher serves every call and is initialised again at the start of each one.
     */
    private final Cipher cipher;
    private String keyText = "com.appsmda.manager.app";
    private SecretKeySpec key;
    private String separator = "";

    /**
     * Only the cipher is created here; key stays null until init runs.
     */
    public UrlConfig() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    public void init() throws NoSuchAlgorithmException {
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the length of the text.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8));
        key = new SecretKeySpec(digest, "AES");
    }

    /**
     * Sets the key text; init derives the key from it.
     */
    public void setKey(String keyText) throws NoSuchAlgorithmException {
        this.keyText = keyText;
        // Deriving the key at once keeps it in step with keyText.
        init();
    }

    public String encrypt(String text) throws Exception {
        // A fresh 16-byte IV on every call, the AES block size, so the same text encrypts
        // differently each time.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        // PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte text gives 16 bytes, which
        // with the IV make 32 bytes and 44 Base64 characters.
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        // NO_WRAP keeps the result on one line, and decrypt decodes it with the same flag.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String stored) throws Exception {
        byte[] in = Base64.decode(stored, Base64.NO_WRAP);
        // The first 16 bytes are the IV that encrypt put in front; only the bytes after them are
        // deciphered.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    /**
     * A path joined to the separator set by withSeparator.
     */
    public String getUrl(String path) {
        // No joiner is added; the separator goes in front of the path exactly as given.
        return separator + path;
    }

    public String withSeparator(String separator) {
        // Returns its argument, so the call can be used inline where the separator is needed as
        // well.
        this.separator = separator;
        return separator;
    }
}

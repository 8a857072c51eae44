/*
 * Keeps the signed-in user's phone, login flag and password hash in the private "user_info"
 * preferences file, behind one shared instance from getInstance. register writes all three
 * together, the getters read them back with empty or false defaults, and logout clears the whole
 * file. register stores only a derived form of the password: hash makes a PBKDF2 key and stores it
 * with its salt as "salt:hash". matches rebuilds that form from a typed password so the two can be
 * compared.
 */
package com.Welralia.framework.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.Welralia.framework.pojo.User;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class UserCenterManager
{

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static UserCenterManager manager = new UserCenterManager();

    private UserCenterManager()
    {
    }

    public String getUserPhone(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        // Returns "" before any registration and after logout.
        return preferences.getString("phone", "");
    }

    /**
     * The stored form of the password, "salt:hash"; compare a typed password with matches.
     */
    public String getUserPassword(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        return preferences.getString("password", "");
    }

    public boolean isLogin(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        return preferences.getBoolean("isLogin", false);
    }

    public void logout(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key, so afterwards isLogin reads false and phone and password read "".
        // commit writes synchronously.
        editor.clear();
        editor.commit();
    }

    public void register(Context context, User user)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isLogin", true);
        editor.putString("phone", user.phone);
        // Each registration gets a fresh 16-byte salt. NO_WRAP Base64 turns it into 24 characters
        // with no ':', so split(":") in matches recovers it whole.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        editor.putString("password", hash(user.password, Base64.encodeToString(salt, Base64.NO_WRAP)));
        editor.apply();
    }

    /**
     * Whether the password hashes, with the stored salt, to the stored form.
     */
    public static boolean matches(String password, String stored)
    {
        // Takes the text before the first ':' as the salt, rehashes with it, and compares the full
        // "salt:hash" strings.
        return stored.equals(hash(password, stored.split(":")[0]));
    }

    private static String hash(String password, String salt)
    {
        try
        {
            // The salt bytes are those of the Base64 text, not the raw random bytes, so matches
            // must pass the same text. Uses 10000 iterations and a 256-bit key.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return salt + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
        }
        catch (GeneralSecurityException e)
        {
            // Wraps the checked exception so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static UserCenterManager getInstance()
    {
        return manager;
    }

}

package com.Welralia.framework.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.Welralia.framework.pojo.User;

public class UserCenterManager
{

    private static UserCenterManager manager = new UserCenterManager();

    private UserCenterManager()
    {
    }

    public String getUserPhone(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        return preferences.getString("phone", "");
    }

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
        editor.clear();
        editor.commit();
    }

    public void register(Context context, User user)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isLogin", true);
        editor.putString("phone", user.phone);
        editor.putString("password", user.password);
        editor.apply();
    }

    public static UserCenterManager getInstance()
    {
        return manager;
    }

}

/*
 * Chooses the storage permission names to request for reading images, based on
 * SdkUtils.isAtLeastTiramisu() and the app's own targetSdkVersion. Each call to
 * getReadPermissionArray builds a new array.
 */
package cn.garberio.remote.keyboard.core;

import android.content.Context;
import android.os.Build;

import util.SdkUtils;

/**
 * Permission 配置类
 * 分区存储适配
 */
public class PermissionConfig
{

    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";


    public static String[] getReadPermissionArray(Context context)
    {
        String[] permissionArray;
        // There are three outcomes. If the check is true and the target is at least TIRAMISU, the
        // array holds only READ_MEDIA_IMAGES. If the check is true and the target is lower,
        // READ_EXTERNAL_STORAGE is added. If the check is false, the array holds read and write
        // external storage.
        if (SdkUtils.isAtLeastTiramisu())
        {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU)
            {
                permissionArray = new String[] {READ_MEDIA_IMAGES};
            } else
            {
                permissionArray = new String[] {READ_MEDIA_IMAGES, READ_EXTERNAL_STORAGE};
            }
        } else
        {
            permissionArray = new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        }
        return permissionArray;
    }
}

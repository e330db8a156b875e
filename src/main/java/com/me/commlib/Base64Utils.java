/*
 * Reads an image file into memory and returns its Base64 text behind a jpeg data-URI prefix, and
 * the reverse method decodes raw Base64 into a Bitmap.
 */
package com.me.commlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns an image file into a data-URI string. An empty file name, or a file that cannot be read,
 * returns null.
 */
public class Base64Utils {

    /**
     * 把图片文件转为base64形式
     */
    public static String bitmapToBase64(String imgFileName) {
        if (TextUtils.isEmpty(imgFileName)) {
            return null;
        }
        InputStream in = null;
        byte[] data ;
        // Stays null when opening, sizing or reading the file throws, which makes the method
        // return null.
        String encodeImg=null;
        try {
            in = new FileInputStream(imgFileName);
            data = new byte[in.available()];
            in.read(data);
            // Base64.DEFAULT inserts line breaks into long output, so the encoded text spans
            // several lines.
            encodeImg = Base64.encodeToString(data,
                    Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
       return encodeImg == null ? null : "data:image/jpeg;base64,"+encodeImg;
    }

    /**
     * 把base64转为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Str){
        byte[] bCode = Base64.decode(base64Str,Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bCode, 0, bCode.length);
    }

}

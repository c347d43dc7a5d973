/*
 * Reads an asset file into a single string.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String readAssetJson(Context context, String assetName) {
        StringBuilder assetStringBuilder = new StringBuilder();
        //将json数据变成字符串
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(assetName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine drops line breaks, so lines are joined with nothing between them.
                    // On an IOException the method returns whatever was read before it, which may
                    // be empty.
                    assetStringBuilder.append(line);
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return assetStringBuilder.toString();
    }
}

package com.renvenix.technician.diagnose.sdk.network.webserver.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压zip包
 */
public class Unzip {

    public static final String SUCCESS = "success";

    /**
     * Unpacks every entry of zipPath below destDir, keeping the entries' folders.
     *
     * @param isReplace true: existing files are overwritten; false: they are kept
     * @return "success", or the reason it failed
     */
    public static String unZip(String zipPath, String destDir, boolean isReplace) {
        ZipFile zipFile = null;
        try {
            File dest = new File(destDir);
            if (!dest.exists()) {
                dest.mkdirs();
            }
            String destCanonical = dest.getCanonicalPath() + File.separator;
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dest, entry.getName());
                // An entry must stay inside destDir.
                if (!target.getCanonicalPath().startsWith(destCanonical)) {
                    return "bad entry: " + entry.getName();
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                if (target.exists() && !isReplace) {
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
            return SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

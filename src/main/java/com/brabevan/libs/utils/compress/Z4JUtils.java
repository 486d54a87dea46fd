/*
 * Unpacks every entry of the zip archive at zipInPath into zipOutPutPath with zip4j, and returns
 * false after printing the stack trace on ZipException.
 */
package com.brabevan.libs.utils.compress;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class Z4JUtils {

    public static boolean extract(String zipInPath, String zipOutPutPath) {
        try {
            final ZipFile zipFile = new ZipFile(zipInPath);
            zipFile.extractAll(zipOutPutPath);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }
}

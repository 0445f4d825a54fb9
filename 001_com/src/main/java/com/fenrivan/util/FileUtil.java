/*
 * Moves and deletes files with java.io. moveFile copies the source into the target directory and
 * then deletes the source, returning the new File, or null if any exception is raised. delFile
 * wraps File.delete and reports its result as a boolean.
 */
package com.fenrivan.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * <p>
 * Title: 文件操作类(包括删除，移动)
 * </p>
 */

public class FileUtil {

    /**
     * 移动文件到指定路径中去
     * 
     * @param f_source
     *            File 源文件对象
     * @param dir_dest
     *            File 目标路径对象
     * @return File 复制完成的文件对象(包括目标路径以及文件名)，移动失败时返回 null
     */
    public static File moveFile(File f_source, File dir_dest) {
        // The destination keeps the source's file name. An existing file with that name is
        // truncated and overwritten by the output stream.
        File destfile = new File(dir_dest, f_source.getName());
        try {
            FileInputStream fis = new FileInputStream(f_source);
            if (destfile.exists() == false) {
                destfile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(destfile);
            int ch;
            // Copies one byte at a time and flushes after each byte, so the full contents are
            // written before the source is deleted.
            while ((ch = fis.read()) != -1) {
                fos.write(ch);
                fos.flush();
            }
            fis.close();
            fos.close();
            // The source is deleted only after both streams are closed without an exception. The
            // result of the delete is not checked.
            f_source.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return destfile;
    }

    /**
     * 删除指定文件
     * 
     * @param f_source
     *            <p>
     *            File 文件或文件夹对象
     * @return boolean
     */
    public static boolean delFile(File f_source) {
        boolean returnValue = false;
        try {
            // File.delete removes a directory only if it is empty; otherwise it returns false.
            returnValue = f_source.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }
}

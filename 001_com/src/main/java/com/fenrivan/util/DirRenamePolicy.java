/*
 * Creates a new directory under a parent path and picks a numbered name when the requested one is
 * already taken; it prints each attempt to standard output.
 */
package com.fenrivan.util;

import java.io.File;

public class DirRenamePolicy {

    /**
     * 返回重命名后的目录 File 对象
     * 
     * @param parent
     *            父目录
     * @return 重命名后的目录，无法创建时返回 null
     */

    public static File rename(String parent, String dirName) {
        File dir = new File(parent + "/" + dirName);
        int count = 0;
        String body = dirName;

        System.out.println(parent + "/" + dirName);
        // 只有同名目录已存在时才换名重试
        while (!dir.mkdir() && dir.exists() && count < 999999999) {
            dirName = body + count;
            dir = new File(parent + "/" + dirName);
            System.out.println(count);
            count++;
        }

        System.out.println(dir.getName());
        return dir.isDirectory() ? dir : null;

    }
}

/*
 * Orders FTPFile entries by name with String.compareTo, which compares character codes and is
 * case-sensitive, so "B.vcf" sorts before "a.vcf".
 */
package cn.calletec.vpan.module.contact;

import it.sauronsoftware.ftp4j.FTPFile;

import java.util.Comparator;

/**
 * 本地文件名排序算法
 * 
 */
final class FileNameComparator implements Comparator {
    final LocalContactLoadThread loadThread;
    
    FileNameComparator(LocalContactLoadThread loadThread) {
        this.loadThread = loadThread;
    }
    
    @Override
    public final int compare(final Object lhs, final Object rhs) {
        // Arguments are cast without checks; anything other than an FTPFile throws
        // ClassCastException.
        FTPFile ftpFile1 = (FTPFile) lhs;
        FTPFile ftpFile2 = (FTPFile) rhs;
        return ftpFile1.getName().compareTo(ftpFile2.getName());
    }

}

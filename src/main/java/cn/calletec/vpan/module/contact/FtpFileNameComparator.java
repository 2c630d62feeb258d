/*
 * Orders FTP listing entries by a string compare of their names, which sets the tab order of
 * backup files; the load thread reference is only stored.
 */
package cn.calletec.vpan.module.contact;

import it.sauronsoftware.ftp4j.FTPFile;

import java.util.Comparator;

final class FtpFileNameComparator implements Comparator
{
	final ContactListLoadThread loader;


	FtpFileNameComparator(ContactListLoadThread contactListLoadThread)
	{
		loader = contactListLoadThread;
	}


	@Override
	public final int compare(Object arg0, Object arg1)
	{
		FTPFile file1 = (FTPFile) arg0;
		FTPFile file2 = (FTPFile) arg1;
		return file1.getName().compareTo(file2.getName());
	}
}

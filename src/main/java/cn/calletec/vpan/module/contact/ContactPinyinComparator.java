/*
 * Orders ContactInfo items by a string compare of their pinyin first letters, which groups the
 * list by that letter; Collections.sort keeps ties in their parsed order. The thread reference is
 * only stored.
 */
package cn.calletec.vpan.module.contact;

import cn.calletec.vpan.entity.ContactInfo;

import java.util.Comparator;

final class ContactPinyinComparator implements Comparator
{

	final ContactDownloadThread downloader;

	ContactPinyinComparator(ContactDownloadThread contactDownloadThread)
	{
		downloader = contactDownloadThread;
	}

	@Override
	public final int compare(final Object o1, final Object o2)
	{
		final ContactInfo info1 = (ContactInfo) o1;
		final ContactInfo info2 = (ContactInfo) o2;
		return info1.getPinyinFirstLetter().compareTo(info2.getPinyinFirstLetter());
	}

}

/*
 * Orders ContactInfo entries by their pinyin first-letter strings and is used by ContactLoader to
 * sort the loaded contacts.
 */
package cn.calletec.vpan.module.contact;

import cn.calletec.vpan.entity.ContactInfo;

import java.util.Comparator;

final class PinyinComparator implements Comparator {

	final ContactLoader loader;

	@Override 
	public final int compare(Object obj1, Object obj2) {
		ContactInfo contactinfo = (ContactInfo) obj1;
		ContactInfo contactinfo1 = (ContactInfo) obj2;
		// String.compareTo compares UTF-16 code units, so "A" sorts before "B" and both sort
		// before "a".
		return contactinfo.getPinyinFirstLetter().compareTo(contactinfo1.getPinyinFirstLetter());

	}

	PinyinComparator(ContactLoader contactloader) {

		loader = contactloader;
	}
}

/*
 * Carries the generic type List<ContactInfo> so fastjson can parse a backup file into a typed
 * list; the thread argument is not stored.
 */
package cn.calletec.vpan.module.contact;

import cn.calletec.vpan.entity.ContactInfo;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

final class ContactInfoListTypeReference extends TypeReference<List<ContactInfo>>
{

	ContactInfoListTypeReference(ContactDownloadThread contactDownloadThread)
	{
		super();
	}
}

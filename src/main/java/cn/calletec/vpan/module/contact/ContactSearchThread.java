/*
 * Filters activity.searchResult against the typed text off the UI thread, replaces
 * activity.contactList with the matches and posts code 100 for the handler to redraw. A contact
 * matches when its name, the pinyin of its name or its phone number contains the text, ignoring
 * case; empty text matches every contact.
 */
package cn.calletec.vpan.module.contact;

import android.os.Message;

import cn.calletec.vpan.common.util.PinyinUtil;
import cn.calletec.vpan.entity.ContactInfo;

import java.util.ArrayList;
import java.util.List;

final class ContactSearchThread extends Thread
{

	private final String content;

	final ContactSearchTextWatcher watcher;


	ContactSearchThread(final ContactSearchTextWatcher contactSearchTextWatcher, final String content)
	{
		watcher = contactSearchTextWatcher;
		this.content = content;
	}


	@Override
	public final void run()
	{
		final List<ContactInfo> tempContactList = new ArrayList<ContactInfo>();
		final int size = watcher.activity.searchResult.size();
		if (content.length() > 0)
		{
			for (int i = 0; i < size; i++)
			{
				// Checked on each item so a superseded search stops early; typing "li" after "l"
				// makes the "l" thread return at its next item.
				if (this.getId() == watcher.activity.lastClickTime)
				{
					final ContactInfo info = watcher.activity.searchResult.get(i);
					try
					{
						if ((info.getName() != null && (info.getName().toLowerCase().contains(content.toLowerCase()) || PinyinUtil
								.toPinyin(info.getName()).toLowerCase().contains(content.toLowerCase())))
								|| (info.getPhoneNum() != null && info.getPhoneNum().toLowerCase()
										.contains(content.toLowerCase())))
						{
							tempContactList.add(info);
						}
					}
					catch (final Exception e)
					{
					}
				}
				else
				{
					return;
				}
			}
		}
		else
		{
			tempContactList.addAll(watcher.activity.searchResult);
		}
		// Checked again so a thread overtaken after its loop ended does not overwrite newer
		// results.
		if (this.getId() == watcher.activity.lastClickTime)
		{
			watcher.activity.contactList.clear();
			watcher.activity.contactList.addAll(tempContactList);
			final Message msg = watcher.activity.handler.obtainMessage(100);
			watcher.activity.handler.sendMessage(msg);
		}
	}

}

/*
 * Feeds a sticky-header list of ContactInfo rows grouped by pinyin initial, and also acts as a
 * section indexer over those initials. setContacts copies the data, rebuilds the section tables
 * and notifies the list. getView binds rows through ViewHolder. For each uncached avatar it starts
 * a PhotoLoadThread whose AvatarHandler shows the result. The thread, the handler and this adapter
 * share imageCache, keyed by the contact id as a string.
 */
package cn.calletec.vpan.module.contact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.cache.CacheHolder;
import cn.calletec.vpan.common.cache.MemoryCache;
import cn.calletec.vpan.entity.ContactInfo;
import cn.calletec.vpan.entity.LabelAndValue;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactAdapter extends BaseAdapter implements SectionIndexer,
		StickyListHeadersAdapter {

	private List<ContactInfo> contacts;
	private List<String> sectionLetters;
	private int[] sectionPositions;
	Context context;
	/**
	 * Uses the shared CacheHolder memory cache. The constructor creates a private MemoryCache if
	 * none exists yet.
	 */
	MemoryCache imageCache = CacheHolder.memoryCache;

	public ContactAdapter(Context context) {
		this.context = context;
		if (imageCache == null)
			imageCache = new MemoryCache();
	}

	/** 更新描述每个分区起始位置的数组 */
	private void updateSections() {
		// Records the first index of each distinct initial. Initials A,A,B,C,C give letters
		// [A,B,C] and positions [0,2,3]. A letter that comes back later does not start a new
		// section.
		List<Integer> positions = new ArrayList<Integer>();
		sectionLetters = new ArrayList<String>();
		if (contacts != null) {
			int size = contacts.size();
			for (int i = 0; i < size; i++) {
				ContactInfo contactInfo = contacts.get(i);
				if(!sectionLetters.contains(contactInfo.getPinyinFirstLetter())){
					sectionLetters.add(contactInfo.getPinyinFirstLetter());
					positions.add(i);
				}
			}
			sectionPositions = new int[positions.size()];
			for (int i = 0; i < positions.size(); i++) {
				sectionPositions[i] = positions.get(i);
			}
		}

	}

	public final void setContacts(List<ContactInfo> contacts) {

		if (this.contacts == null)
			this.contacts = new ArrayList<ContactInfo>();

		// References are copied into the adapter's own list, so changes the caller makes to its
		// list later do not reach the adapter.
		this.contacts.clear();
		if (contacts != null)
			this.contacts.addAll(contacts);
		// Sections are rebuilt before notifying, so index queries made during the refresh see the
		// new data.
		updateSections();
		notifyDataSetChanged();
	}

	public int getCount() {
		return contacts != null ? contacts.size() : 0;

	}
	
	@Override
	public long getHeaderId(int position) {
		try {
			// The header id is the character code of the first initial. An empty initial or an
			// out-of-range position falls through to 0.
			if (contacts != null)
				return contacts.get(position).getPinyinFirstLetter().charAt(0);
		} catch (Exception e) {
		}
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_seperator, null);
		}
		try {
			TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
			// A position outside the current list is caught here, and the recycled view is
			// returned without changes.
			tv.setText(contacts.get(position).getPinyinFirstLetter());
		} catch (Exception e) {
			System.out.println("数据已经刷新 getHeaderView");
		}
		
		return convertView;
	}

	public Object getItem(int i) {
		return contacts != null ? contacts.get(i) : null;
	}

	public long getItemId(int i) {

		// The position itself is used as the item id.
		return i;
	}

	public int getPositionForSection(int which) {
		if (sectionLetters != null && !sectionLetters.isEmpty()) {
			// Treats which as a character code and picks the section whose letter is closest to
			// it; on a tie the earlier section wins. With letters [A,C,F] and 'D', the distances
			// are 2, 1 and 2, so C's start position is returned.
			int position = Math.abs(which - sectionLetters.get(0).charAt(0));
			int index = 0;
			for (int i = 0; i < sectionLetters.size(); i++) {
				if (position > Math.abs(which
						- sectionLetters.get(i).charAt(0))) {
					position = Math.abs(which
							- sectionLetters.get(i).charAt(0));
					index = i;
				}
			}
			return sectionPositions[index];
		}
		return 0;
	}

	public int getSectionForPosition(int which) {
		if (sectionLetters != null) {
			// Finds the first section start beyond the position and returns the letter before it.
			// With positions [0,2,3], position 2 stops at index 2 and returns 'B'.
			for (int i = 0; i < sectionPositions.length; i++) {

				if (which < sectionPositions[i])
					return sectionLetters.get(i - 1).charAt(0);
			}
			// A position at or after the last section start belongs to the last letter.
			return sectionLetters.get(sectionPositions.length - 1).charAt(0);

		}
		return '\0';
	}

	public Object[] getSections() { // 获取索引字典
		return sectionLetters != null ? sectionLetters.toArray() : null;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {

		ContactInfo contactInfo;
		ViewHolder viewHolder;
		// A new row gets its views looked up once and cached in the tag, while a recycled row
		// reuses the holder it already has.
		if (view == null) {
			viewHolder = new ViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_contact_info, null);
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.tv_contact_name);
			viewHolder.phoneView = (TextView) view
					.findViewById(R.id.tv_contact_phone);
			viewHolder.photoView = (ImageView) view
					.findViewById(R.id.iv_contact_avatar);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		try {
			contactInfo = contacts.get(i);
			viewHolder.nameView.setText(contacts.get(i).getName());
			// An empty phone number is filled from the first entry of getPhones() and written back
			// onto the ContactInfo. Any failure leaves the number empty.
			if (contactInfo.getPhoneNum() == null
					|| "".equals(contactInfo.getPhoneNum())) {
				try {
					contactInfo.setPhoneNum(((LabelAndValue) contactInfo
							.getPhones()
							.get(0)).getValue());
				} catch (Exception e) {
				}
			}
			viewHolder.phoneView.setText(contacts.get(i).getPhoneNum());

			int contactId = contacts.get(i).getContactId();
			long pcid = contacts.get(i).getPhotoId();
			ImageView photoView = viewHolder.photoView;
			// The tag is set before the photo is chosen. A load still pending for the contact this
			// view showed before will see a mismatch and be dropped.
			photoView.setTag(contactId);
			// Both the photo id and the contact id must be nonzero. Otherwise the row shows the
			// default avatar and no thread starts.
			if (pcid != 0 && contactId != 0) {
				Bitmap thumb = imageCache.get(contactId + "");
				if (thumb != null)
					viewHolder.photoView.setImageBitmap(thumb);
				else {
					viewHolder.photoView.setImageResource(R.drawable.contact_avatar);
                    // Each getView call for an uncached avatar starts its own handler and thread.
                    AvatarHandler avatarHandler = new AvatarHandler(this, photoView);
                    PhotoLoadThread photoLoadThread = new PhotoLoadThread(this, contactId, avatarHandler);
					photoLoadThread.start();
				}
			} else {
				viewHolder.photoView.setImageResource(R.drawable.contact_avatar);
			}
		} catch (Exception e) {

			// Any binding error is caught, and the view is returned with whatever it had already
			// been given.
			System.out.println("数据已经刷新");
		}

		return view;

	}

}

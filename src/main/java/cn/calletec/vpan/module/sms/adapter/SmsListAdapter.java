/*
 * Binds SmsInfo rows to a ListView and tracks a selection for multi-select. Each bind queues name
 * and avatar lookups on a shared five-thread pool, and their results return through per-view
 * handlers that check the view tag. setData must run before the selection methods, because it
 * creates the selection list. Rows of type local add an auto-backup checkbox that is saved in the
 * background.
 */
package cn.calletec.vpan.module.sms.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.cache.CacheHolder;
import cn.calletec.vpan.common.cache.MemoryCache;
import cn.calletec.vpan.entity.SmsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 短信会话列表适配器
 * 负责将短信会话数据绑定到 ListView，支持普通模式和选择模式，
 * 并异步加载联系人头像和姓名。
 */
public final class SmsListAdapter extends BaseAdapter {

	/**
	 * The adapter's own copy filled by setData, so later changes to the caller's list are not seen
	 * until setData runs again.
	 */
	List<SmsInfo> smsList;
	/**
	 * Holds the same SmsInfo references as smsList and is matched with contains and remove, that
	 * is, by equals.
	 */
	private List<SmsInfo> selectedList;
	Context context;
	/**
	 * Set through setListView; checkbox clicks are forwarded only when it is non-null.
	 */
	ListView listView;
	/** 线程池，用于异步加载头像和姓名 */
	private static ExecutorService executor;
	/** 内存缓存，存放已加载的联系人头像 */
	MemoryCache imageCache;
	/** 类型标识："local" 表示本地短信（带自动备份复选框） */
	private String type;
	/** 是否处于选择模式 */
	private boolean selectionMode = false;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param type 类型标识，"local"表示本地短信
	 */
	public SmsListAdapter(Context context, String type) {
		this.context = context;
		// The shared cache from CacheHolder is used when present, so avatars loaded through one
		// adapter are reused by others; otherwise this adapter gets its own cache.
		imageCache = CacheHolder.memoryCache;
		if (imageCache == null) {
			imageCache = new MemoryCache();
		}
		this.type = type;
	}

	/**
	 * 根据电话号码查询联系人ID
	 * @param phone 电话号码
	 * @return 联系人ID，未找到返回-1
	 */
	int queryContactId(String phone) {
		Cursor cursor = null;
		if (phone == null || "".equals(phone)) {
			return -1;
		} else {
			try {
				String[] projection = { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER };
				// The phone filter URI is queried with the number appended; only the contact id of
				// the first matching row is returned, and any failure yields -1, the same as no
				// match.
				Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, phone);
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				int id = -1;
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
					id = cursor.getInt(index);
				}
				cursor.close();
				return id;
			} catch (Exception e) {
				if (cursor != null) {
					cursor.close();
				}
				return -1;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * 根据电话号码列表查询联系人姓名（逗号分隔的电话号码返回逗号分隔的姓名）
	 * @param phones 逗号分隔的电话号码字符串
	 * @return 逗号分隔的联系人姓名字符串
	 */
	String queryContactNames(String phones) {
		if (phones == null || "".equals(phones)) {
			return context.getString(R.string.no_contact_name);
		} else {
			StringBuffer buffer = new StringBuffer();
			String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
			// Each comma-separated number is looked up separately, and its display name, or the
			// number itself when no contact matches, is appended with a comma. For example, two
			// numbers where only the first is a contact give that name, a comma and the second
			// number.
			String[] phoneArray = phones.split(",");
			Cursor cursor = null;

			try {
				String[] cs = phoneArray;
				for (int i = 0; i < cs.length; ++i) {
					String phone = cs[i];
					Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, phone);
					cursor = context.getContentResolver().query(uri, projection, null, null, null);
					if (cursor.moveToFirst()) {
						int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
						String displayName = cursor.getString(index);
						buffer.append(displayName);
					} else {
						buffer.append(phone);
					}

					buffer.append(",");
					cursor.close();
				}
			} catch (Exception e) {
				// A failure on any number discards the partial names and returns the no-name
				// string for the whole input.
				return context.getString(R.string.no_contact_name);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			// Drops the trailing comma; the buffer is empty only when split yields no parts, as
			// for an input of only commas, and then the input is returned.
			return buffer.length() != 0 ? buffer.substring(0, buffer.length() - 1) : phones;
		}
	}

	/**
	 * Stops running lookups by interruption, discards queued ones and clears the static pool; the
	 * next getView builds a new one.
	 */
	public static void shutdownExecutor() {
		if (executor != null) {
			executor.shutdownNow();
		}
		executor = null;
	}

	/**
	 * Returns the live selection list, not a copy; the list handler removes these items from its
	 * own lists before clearing it.
	 */
	public final List<SmsInfo> getSelectedItems() {
		return selectedList;
	}

	public final void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Needs setData to have run first, because that creates the selection list.
	 */
	public final void toggleSelection(SmsInfo item) {
		if (selectedList.contains(item)) {
			selectedList.remove(item);
		} else {
			selectedList.add(item);
		}

		notifyDataSetChanged();
	}

	public final void setData(List<SmsInfo> data) {
		if (smsList == null) {
			smsList = new ArrayList<SmsInfo>();
		}
		if (selectedList == null) {
			selectedList = new ArrayList<SmsInfo>();
		}
		smsList.clear();
		if (data != null) {
			smsList.addAll(data);
		}
		notifyDataSetChanged();
	}

	public final int getSelectedCount() {
		return selectedList.size();
	}

	/**
	 * Acts as a toggle, comparing only sizes of items. When the selection and the rows both match
	 * its size, everything is deselected; otherwise every unselected row is added. With 5 rows and
	 * 5 selected the selection is cleared; with 3 selected it grows to 5.
	 */
	public final void selectAll(List<SmsInfo> items) {
		if (selectedList.size() == items.size() && smsList.size() == items.size()) {
			selectedList.clear();
		} else {
			for (SmsInfo item : smsList) {
				if (!selectedList.contains(item)) {
					selectedList.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	public final void enterSelectionMode() {
		selectionMode = true;
	}

	/**
	 * Does not redraw, so the checkboxes stay until the next getView hides them.
	 */
	public final void exitSelectionMode() {
		selectionMode = false;
		selectedList.clear();
	}

	public final boolean isSelectionMode() {
		return selectionMode;
	}

	public final void clearSelection() {
		if (selectedList != null) {
			selectedList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return smsList != null ? smsList.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return smsList != null ? smsList.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, which ItemClickListener passes along when it forwards a click.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New views are inflated with the layout for the adapter type and their child views cached
		// in a ViewHolder; reused views carry their holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			View view;
			if ("local".equals(type)) {
				view = LayoutInflater.from(context).inflate(R.layout.sms_list_item_local, null);
				holder.localCheckBox = (CheckBox) view.findViewById(R.id.item_checkbox1);
				// The checkboxes are not focusable, so the row itself still receives item clicks.
				holder.localCheckBox.setFocusable(false);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.sms_list_item, null);
			}

			holder.checkBox = (CheckBox) view.findViewById(R.id.sms_checkbox);
			holder.checkBox.setFocusable(false);
			holder.avatar = (ImageView) view.findViewById(R.id.sms_img);
			holder.nameText = (TextView) view.findViewById(R.id.sms_number);
			holder.messageText = (TextView) view.findViewById(R.id.sms_content);
			holder.dateText = (TextView) view.findViewById(R.id.sms_date);
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			final SmsInfo item = smsList.get(position);
			if ("local".equals(type)) {
				holder.localCheckBox.setChecked(item.getbAutoBackup());
				// A new listener is set on every bind, so the captured position matches the row
				// the reused view now shows.
				holder.localCheckBox.setOnClickListener(new AutoBackupClickListener(this, position));
			}

			if (selectionMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}

			// The checkbox's click is forwarded as a row click, so the item click listener decides
			// the selection; the checked state is then taken from selectedList.
			holder.checkBox.setOnClickListener(new ItemClickListener(this, convertView, position));
			holder.checkBox.setChecked(selectedList.contains(item));
			holder.messageText.setText(item.getLastestMessage());

			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// The latest date is a string of epoch milliseconds, and a value that does not
				// parse leaves the date blank; for example, 86400000 formats as 1970-01-02 in UTC.
				Date date = new Date(Long.parseLong(item.getLastestDate()));
				String dateStr = sdf.format(date);
				holder.dateText.setText(dateStr);
			} catch (Exception e) {
				holder.dateText.setText("");
			}

			holder.nameText.setText(item.getName());
			TextView nameTextTag = holder.nameText;
			// The tag records which phone number this view is bound to, and the name and avatar
			// handlers compare it with their result before writing.
			nameTextTag.setTag(item.getPhoneNum());
			NameUpdateHandler nameHandler = new NameUpdateHandler(this, nameTextTag, item);
			// The static pool is created lazily and again after shutdownExecutor; its five threads
			// serve every name and avatar lookup of every adapter.
			if (executor == null || executor.isShutdown()) {
				executor = Executors.newFixedThreadPool(5);
			}

			// A name lookup is queued on every bind; the resolver itself only queries when the
			// name still equals the phone number.
			executor.execute(new ContactNameResolver(this, item, nameHandler));
			ImageView avatarTag = holder.avatar;
			avatarTag.setTag(item.getPhoneNum());
			// A cached avatar is shown at once and no load is queued; otherwise the default image
			// stays until AvatarLoader reports back.
			Bitmap cached = imageCache.get(item.getPhoneNum());
			if (cached != null) {
				holder.avatar.setImageBitmap(cached);
				return convertView;
			}

			holder.avatar.setImageResource(R.drawable.contact_img);
			AvatarHandler avatarHandler = new AvatarHandler(this, avatarTag);
			executor.execute(new AvatarLoader(this, item, avatarHandler));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}

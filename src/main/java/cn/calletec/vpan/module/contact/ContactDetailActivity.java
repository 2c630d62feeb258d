/*
 * Shows one contact's name, photo and detail rows from a ContactInfo passed in the starting
 * intent. In the "private" area the rows are built at once from that ContactInfo. In any other
 * area a ContactDataLoader thread is started, and a ContactDetailHandler applies progress,
 * detail-list and photo messages to the views held in the package-visible fields. The photo view's
 * tag holds the contact id, so the handler can match an arriving photo to the contact on screen.
 */
package cn.calletec.vpan.module.contact;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.cache.CacheHolder;
import cn.calletec.vpan.common.cache.MemoryCache;
import cn.calletec.vpan.entity.ContactInfo;
import cn.calletec.vpan.entity.LabelAndValue;
import cn.calletec.vpan.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详细信息页面
 * 
 */
public class ContactDetailActivity extends BaseActivity {

    ListView listView;

    private ImageButton backButton;

    ProgressBar progressBar;

    private TextView nameText;

    ContactDetailAdapter adapter;

    ImageView photoView;

    MemoryCache imageCache;

    /**
     * Field initializers run before onCreate, so this handler exists before onCreate starts the
     * threads that are given this activity.
     */
    Handler handler = new ContactDetailHandler(this);

    /**
     * 添加有意义内容
     * 
     * @param list
     *            结果集合
     * @param values
     *            源数据集合
     */
    private static void addNonBlankValues(final List<LabelAndValue> list,
            final List<LabelAndValue> values) {
        // Copies only entries whose value has visible text, keeping the source order. A null
        // source list adds nothing. A value of "  " trims to "" and is dropped, so blank fields
        // never become rows.
        if (values != null) {
            for (LabelAndValue labelAndValue : values) {
                if (labelAndValue.getValue() != null
                        && !labelAndValue.getValue().trim().equals("")) {
                    list.add(labelAndValue);
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact_detail_activity);

        imageCache = CacheHolder.memoryCache;

        // Without a shared CacheHolder.memoryCache, this screen keeps its photos in its own
        // MemoryCache instance.
        if (imageCache == null) {
            imageCache = new MemoryCache();
        }

        nameText = (TextView) findViewById(R.id.contact_detail_username_textview);
        photoView = (ImageView) findViewById(R.id.contact_headimg);

        listView = (ListView) findViewById(R.id.contact_detail_listview);
        adapter = new ContactDetailAdapter(this, this);
        listView.setAdapter(adapter);
        progressBar = (ProgressBar) findViewById(R.id.contact_detail_progress_bar);
        listView
                .setOnItemClickListener(new ContactPhoneItemClickListener(this));
        backButton = (ImageButton) findViewById(R.id.contact_detail_back_btn);
        backButton
                .setOnClickListener(new ContactDetailBackClickListener(this));

        // The starting intent must carry a ContactInfo under the "contact_info" extra.
        ContactInfo contactInfo = (ContactInfo) getIntent().getExtras()
                .getSerializable("contact_info");

        nameText.setText(contactInfo.getName());

        // The boxed contact id becomes the tag that ContactDetailHandler compares, by string, with
        // a what==2 message's obj; id 42 matches an obj whose toString is "42". The default image
        // set next stays until such a match.
        photoView.setTag(Integer.valueOf(contactInfo.getContactId()));
        photoView.setImageResource(R.drawable.contact_default);

        // 显示头像
        if (!"private".equals(getIntent().getStringExtra("areaType"))
                && contactInfo.getContactId() != 0
                && contactInfo.getPhotoId() != null
                && contactInfo.getPhotoId().longValue() != 0) {
            // A photo is loaded only for a phone contact whose contact id is nonzero and whose photo
            // id is non-null and nonzero; otherwise the default image stays.
            new ContactPhotoLoadThread(this, contactInfo).start();
        }

        // With the literal on the left, a missing "areaType" extra counts as not private and takes
        // the loader branch.
        if ("private".equals(getIntent().getStringExtra(
                "areaType"))) {
            // Rows appear in a fixed order: phones, ims, emails, addresses, compony, then job,
            // each filtered by addNonBlankValues.
            List<LabelAndValue> list = new ArrayList<LabelAndValue>();
            // phone
            addNonBlankValues(list, contactInfo.getPhones());
            // ims
            addNonBlankValues(list, contactInfo.getIms());
            // email
            addNonBlankValues(list, contactInfo.getEmails());
            // address
            addNonBlankValues(list, contactInfo.getAddresses());
            // compony
            addNonBlankValues(list, contactInfo.getCompony());
            // job
            addNonBlankValues(list, contactInfo.getJob());

            if (adapter != null) {
                adapter.setItems(list);
            }
        } else {
            // 下载并显示联系人信息
            handler.removeMessages(1);
            // The removeMessages call above drops any queued what==1 message, which
            // ContactDetailHandler applies as the detail list, before this ContactDataLoader
            // starts.
            new ContactDataLoader(this, contactInfo).start();
        }
    }

}

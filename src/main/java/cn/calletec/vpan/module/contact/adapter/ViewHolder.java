package cn.calletec.vpan.module.contact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's avatar, phone and name views; getView stores it as the row view's tag so
 * recycled rows skip findViewById.
 */
final class ViewHolder {

    ImageView photoView;
    TextView phoneView;
    TextView nameView;
    final ContactAdapter adapter;

    ViewHolder(ContactAdapter contactadapter){
        super();
        adapter = contactadapter;
	}
}
//声明了 ContactAdapter 中 ListView 各项所需的控件。

/*
 * Lists Item objects as rows that show a decoded image, the item name and the text from
 * getTextPreview(30), leaving out whichever piece an item lacks.
 */
package com.syvora.one23recall_trial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.util.ImageUtils;

import java.util.ArrayList;

public final class PeopleItemAdapter extends ArrayAdapter
{
	public ArrayList items;
	public Activity activity;

	public PeopleItemAdapter(Activity a,ArrayList items) {
		super(a, R.layout.row_layout_2, items);
		this.items=items;
		this.activity=a;
	}
	@Override
	public final int getCount() {
		return items.size();
	}
	@Override
	public final View getView(int position,View convertView,ViewGroup parent) {
		View v = this.activity.getLayoutInflater().inflate(R.layout.row_layout_people, null);

		Item item=(Item)this.items.get(position);

		ImageView image=(ImageView)v.findViewById(R.id.item_image);
		// Without image data the ImageView is made INVISIBLE, which keeps its space so titles line
		// up with rows that have images.
		if (item.getImage()!=null) {
			image.setImageBitmap(ImageUtils.decodeBitmap(item.getImage()));
		} else {
			image.setVisibility(View.INVISIBLE);
		}

		TextView title= (TextView) v.findViewById(R.id.list_item_title);
		title.setText(item.getName());

		TextView subText=(TextView)v.findViewById(R.id.list_item_subtitle);
		String sub=item.getTextPreview(30);
		// A null or empty preview hides the subtitle with GONE, so the row gives up that line's
		// height.
		if (sub!=null && sub.length()>0) {
			subText.setText(sub);
		} else {
			subText.setVisibility(View.GONE);
		}

		return v;
	}
}

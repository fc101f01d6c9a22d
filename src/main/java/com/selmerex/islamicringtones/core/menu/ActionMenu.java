/*
 * Builds a popup under an anchor view from ListItem entries that were added beforehand. Each
 * show() builds one row per item in insertion order, so an item's index there is the id passed to
 * the listener along with its action id. Because show() rebuilds the content, items added after
 * one show appear the next time. A tap on a row, a tap outside or Back all dismiss the popup, and
 * the dismiss listener hears of each.
 */
package com.selmerex.islamicringtones.core.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmerex.islamicringtones.core.model.ListItem;

import java.util.ArrayList;

/**
 * A popup by the tapped row that lists each item's icon and title. A tap on an item closes the
 * menu and tells the listener the item's place in the menu and its action id.
 */
public class ActionMenu {

	public interface OnActionItemClickListener {
		/**
		 * id is the item's index in the menu, 0 for the first item added; action is that item's
		 * ListItem action id.
		 */
		void onItemClick(ActionMenu menu, int id, int action);
	}

	private Context context;
	private ArrayList<ListItem> items = new ArrayList<ListItem>();
	private OnActionItemClickListener listener;
	private PopupWindow popup;

	public ActionMenu(Context context) {
		this.context = context;
		popup = new PopupWindow(context);
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Focusable, so a tap outside or Back closes it.
		popup.setFocusable(true);
	}

	public void addItem(ListItem item) {
		items.add(item);
	}

	public void setListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void addDismissListener(PopupWindow.OnDismissListener dismissListener) {
		popup.setOnDismissListener(dismissListener);
	}

	public void show(View anchor) {
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.size(); i++) {
			// Copied to a final local so that the anonymous listener captures this row's index and
			// not the loop variable.
			final int id = i;
			final ListItem item = items.get(i);
			TextView row = new TextView(context);
			row.setText(item.getTitle());
			row.setTextColor(Color.BLACK);
			row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
			// These padding values are raw pixels, not dp.
			row.setCompoundDrawablePadding(16);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(16, 8, 16, 8);
			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup closes on every row tap, and a menu with no listener set closes
					// without reporting anything.
					popup.dismiss();
					if (listener != null) {
						listener.onItemClick(ActionMenu.this, id, item.getActionId());
					}
				}
			});
			list.addView(row);
		}
		// Setting a new content view on each show means a second show() does not stack rows from
		// the first.
		popup.setContentView(list);
		popup.showAsDropDown(anchor);
	}
}

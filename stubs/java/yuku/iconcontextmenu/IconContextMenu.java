// Stand-in for the IconContextMenu library (no registry serves it): a dialog that lists a menu resource's items with
// their icons; choosing one calls the listener with the item and the info object set before show.
package yuku.iconcontextmenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

public class IconContextMenu {

	public interface IconContextItemSelectedListener {
		void onIconContextItemSelected(MenuItem item, Object info);
	}

	private final Context context;
	private final Menu menu;
	private CharSequence title;
	private Object info;
	private IconContextItemSelectedListener listener;

	public IconContextMenu(Context context, int menuId) {
		this.context = context;
		PopupMenu holder = new PopupMenu(context, new View(context));
		holder.inflate(menuId);
		menu = holder.getMenu();
	}

	public Menu getMenu() {
		return menu;
	}

	public void setTitle(int titleId) {
		title = context.getText(titleId);
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public void setInfo(Object info) {
		this.info = info;
	}

	public void setOnIconContextItemSelectedListener(IconContextItemSelectedListener listener) {
		this.listener = listener;
	}

	public void show() {
		final Object shownInfo = info;
		final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
		BaseAdapter items = new BaseAdapter() {
			@Override
			public int getCount() {
				return menu.size();
			}

			@Override
			public Object getItem(int position) {
				return menu.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return menu.getItem(position).getItemId();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MenuItem item = menu.getItem(position);
				TextView row = new TextView(context);
				row.setText(item.getTitle());
				row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding(padding, padding, padding, padding);
				row.setCompoundDrawablePadding(padding);
				row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
				return row;
			}
		};
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setAdapter(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onIconContextItemSelected(menu.getItem(which), shownInfo);
					}
				})
				.show();
	}
}

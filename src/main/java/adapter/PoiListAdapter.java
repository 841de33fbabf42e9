package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of nearby places for the watermark location screen: the place's name over its address;
 * the chosen row is shown activated.
 */
public class PoiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<PoiItem> items = new ArrayList<>();
    private int selectedPosition = 0;

    public PoiListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PoiItem> data) {
        items.clear();
        items.addAll(data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        PoiItem item = items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getSnippet());
        row.setActivated(position == selectedPosition);
        return row;
    }
}

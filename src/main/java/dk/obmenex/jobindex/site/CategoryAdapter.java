/*
 * List adapter that draws each Category in the platform's two-line list row.
 */
package dk.obmenex.jobindex.site;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dk.obmenex.jobindex.data.Category;

/**
 * Shows each Category item as its name over its description. Subclasses supply the items.
 */
public abstract class CategoryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    public CategoryAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row the list hands back and inflates one only when there is none; the two
        // text views have the fixed ids of simple_list_item_2.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // getItem must return a Category for every position, or this cast throws
        // ClassCastException.
        Category category = (Category) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(category.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(category.getDescription());
        return convertView;
    }
}

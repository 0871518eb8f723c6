/* Part of the table view replacement (see TableView): the rows' data, and the view of each cell. */
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public abstract class TableDataAdapter<T> {
    private final Context context;
    private final List<T> data;

    public TableDataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public int getCount() {
        return data.size();
    }

    public T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);
}

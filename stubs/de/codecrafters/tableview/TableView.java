/* Replacement for the de.codecrafters.tableview library, which no registry here serves: a small working table. It
 * lays out one row per item of its data adapter and one cell per column of its column model, each cell as wide as
 * its column's weight, each row on the background its row background provider gives. */
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import de.codecrafters.tableview.model.TableColumnWeightModel;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders.TableDataRowBackgroundProvider;

public class TableView<T> extends LinearLayout {
    private TableDataAdapter<T> dataAdapter;
    private TableColumnWeightModel columnModel;
    private TableDataRowBackgroundProvider<T> rowBackgroundProvider;
    private boolean headerVisible = true;

    public TableView(Context context, AttributeSet attributes) {
        super(context, attributes);
        setOrientation(VERTICAL);
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        layoutRows();
    }

    public void setColumnModel(TableColumnWeightModel columnModel) {
        this.columnModel = columnModel;
        layoutRows();
    }

    public void setDataRowBackgroundProvider(TableDataRowBackgroundProvider<T> rowBackgroundProvider) {
        this.rowBackgroundProvider = rowBackgroundProvider;
        layoutRows();
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
        layoutRows();
    }

    private void layoutRows() {
        removeAllViews();
        if (headerVisible) {
            // The header row stays empty: no header adapter is given.
            addView(new LinearLayout(getContext()));
        }
        if (dataAdapter == null || columnModel == null) {
            return;
        }
        for (int rowIndex = 0; rowIndex < dataAdapter.getCount(); rowIndex++) {
            LinearLayout rowView = new LinearLayout(getContext());
            for (int columnIndex = 0; columnIndex < columnModel.getColumnCount(); columnIndex++) {
                rowView.addView(dataAdapter.getCellView(rowIndex, columnIndex, rowView),
                        new LayoutParams(0, LayoutParams.WRAP_CONTENT, columnModel.getColumnWeight(columnIndex)));
            }
            if (rowBackgroundProvider != null) {
                rowView.setBackground(rowBackgroundProvider.getRowBackground(rowIndex, dataAdapter.getRowData(rowIndex)));
            }
            addView(rowView);
        }
    }
}

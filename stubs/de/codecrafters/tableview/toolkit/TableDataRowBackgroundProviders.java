/* Part of the table view replacement (see TableView): row backgrounds. */
package de.codecrafters.tableview.toolkit;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class TableDataRowBackgroundProviders {

    public static <T> TableDataRowBackgroundProvider<T> alternatingRowColors(int colorEvenRows, int colorOddRows) {
        return (rowIndex, rowData) -> new ColorDrawable(rowIndex % 2 == 0 ? colorEvenRows : colorOddRows);
    }

    public interface TableDataRowBackgroundProvider<T> {
        Drawable getRowBackground(int rowIndex, T rowData);
    }
}

/* Part of the table view replacement (see TableView): the app names this class only for its name, as a log tag. */
package de.codecrafters.tableview.toolkit;

public class SimpleTableDataAdapter {
}

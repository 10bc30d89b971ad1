/*
 * A plain holder with public mutable fields, so a picker can read or change month and year
 * directly.
 */
package data;

/**
 * A month of the statement and financial agenda month pickers: its short name as shown, its number
 * (1 to 12) and its year.
 */
public class MonthItem {
    public String name;
    public int month;
    public int year;

    public MonthItem(String name, int month, int year) {
        this.name = name;
        this.month = month;
        this.year = year;
    }
}

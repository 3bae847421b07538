/*
 * Holds one text color string and whether it is chosen; Gson serializes both fields.
 */
package com.telmebex.helper;

public class ColorDataSet {
    public String colorValue;
    public boolean isSelected;

    public ColorDataSet(String colorValue, boolean isSelected) {
        this.colorValue = colorValue;
        this.isSelected = isSelected;
    }
}

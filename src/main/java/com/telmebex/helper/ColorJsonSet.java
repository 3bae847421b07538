/*
 * Gives the color list a named field for Gson JSON storage.
 */
package com.telmebex.helper;

import java.util.ArrayList;

public class  ColorJsonSet {
    public ArrayList<ColorDataSet> colorlist;

}

/*
 * Static state shared across screens: cat picks the server folder, and ParentCat "gifs" (any case)
 * selects GIF handling.
 */
package example.smscollectionm.Kannadpapa2;

import example.smscollectionm.Kannadpapa2.Model.Model_Latest;

import java.util.ArrayList;

public class Globals {
    public static ArrayList<Model_Latest> gData;

    public static String cat="";

    public static String ParentCat="";
}

/*
 * Holds one public static string array that any code can read, replace or modify.
 */
package example.smscollectionm.Kannadpapa2;

public final class DynamicName {

    public static String[] dynamo = new String[]{""};
}

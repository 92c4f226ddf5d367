/*
 * Small string helpers for the rest of the program: inserting text into a file name before its
 * extension, making a window title unique, padding numbers with zeros, and building a reflective
 * text dump of an object. The dump walks the class hierarchy with a recursive helper that fills
 * one shared list.
 */
package PelteDor.utils.String;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

public class StringOperations
{
	/**
	 * Inserts string before the last dot, e.g. "report.txt" with "_v2" gives "report_v2.txt"; an
	 * empty file name returns "" at once.
	 */
	public static String addStringToFileName(String string_filename, String string)
	{
		String string_filename_new = null;

		if (string_filename.equals(""))
		{
			return "";
		}
		else
		{
			int int_dot_point = string_filename.lastIndexOf(".");
			if (int_dot_point < 0)
				int_dot_point = string_filename.length();
			string_filename_new = string_filename.substring(0, int_dot_point) + string + string_filename.substring(int_dot_point, string_filename.length());
			return string_filename_new;
		}
	}

	/**
	 * If title of the window to create already exists, adds [2], [3], ... at end of title.
	 */
	public static String createTitleForWindow(String string_title_of_win, Vector<String> string_arstr_window_titles_existing)
	{
		int int_current_number = 0;
		String string_full_title = "";

		// Numbering starts at 2, so the first duplicate of "Editor" becomes "Editor [2]"; if that
		// also exists the loop tries "Editor [3]".
		int_current_number = 2;
		string_full_title = string_title_of_win;
		//While the title already exists, try the next number
		while (string_arstr_window_titles_existing.contains(string_full_title))
		{
			string_full_title = string_title_of_win + " [" + int_current_number + "]";
			int_current_number++;
		}
		return string_full_title;
	}

	/**
	 * Creates a string from an int, adding leading zeros.
	 * @param int_number The number to format. E.g. 1 with 2 digits would be "01".
	 * @param int_max_number Number of digits (2 to 5) the result is padded to; other values add no zeros.
	 */
	public static String createNumberWithLeadingZeros(int int_number, int int_max_number)
	{
		// The prefix is picked by comparing against powers of ten, e.g. 7 with 3 digits gives "00"
		// + 7 = "007", and 42 with 4 digits gives "0042".
		String string_prefix = "";

		if ((int_max_number) == 2)
		{
			string_prefix = "0";
			if (int_number > 9)
				string_prefix = "";
		}
		else if ((int_max_number) == 3)
		{
			string_prefix = "00";
			if (int_number > 9 && int_number < 100)
				string_prefix = "0";
			else if (int_number > 99)
				string_prefix = "";
		}
		else if ((int_max_number) == 4)
		{
			string_prefix = "000";
			if (int_number > 9 && int_number < 100)
				string_prefix = "00";
			else if (int_number > 99 && int_number < 1000)
				string_prefix = "0";
			else if (int_number > 999)
				string_prefix = "";
		}

		else if ((int_max_number) == 5)
		{
			string_prefix = "0000";
			if (int_number > 9 && int_number < 100)
				string_prefix = "000";
			else if (int_number > 99 && int_number < 1000)
				string_prefix = "00";
			else if (int_number > 999 && int_number < 10000)
				string_prefix = "0";
			else if (int_number > 9999)
				string_prefix = "";
		}

		String string_name_and_number = string_prefix + int_number;
		return string_name_and_number;
	}

	/*
  Generalized toString method.
  @param Object obj
    @return string representation
	 */
	public static String toString(Object obj) {
		ArrayList<String> attriInfo = new ArrayList<String>();
		// Field texts are collected in one list across the class and its superclasses, then
		// appended in list form, e.g. "pkg.Point[x=1, y=2]".
		StringOperations.appendFieldValues(obj, obj.getClass(), attriInfo);
		return obj.getClass().getName().concat(attriInfo.toString());
	}

	private static void appendFieldValues(Object obj, Class<?> objClass,	ArrayList<String> attriInfo) {

		Field[] fields = objClass.getDeclaredFields();

		// Lifting access checks lets private fields be read by f.get.
		AccessibleObject.setAccessible(fields, true);
		String name;
		Object value;
		for (Field f : fields) {

			try {
				name = f.getName();
				value = f.get(obj);
				// Concatenating with "" turns a null value into the text "null" instead of
				// throwing.
				attriInfo.add(name.concat("=").concat(value + ""));
			} catch (IllegalAccessException iae) {
				// A field that still cannot be read is skipped after printing its trace.
				iae.printStackTrace();
			}
		}
		// Recursion goes up one class at a time and stops before the class whose superclass is
		// null, so the root class contributes no fields.
		if (objClass.getSuperclass().getSuperclass() != null) {
			//enter in the recursion
			StringOperations.appendFieldValues(obj, objClass.getSuperclass(), attriInfo);
		}
	}
}

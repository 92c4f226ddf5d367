package com.weltenia.framework.service.basic;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 * Hilfsmethoden für Felder und Listen.
 *
 */
public class ArrayAndListServices {

	/**
	 * @description Eine durch Leerzeichen getrennte Zahlenfolge
	 * in ein Integer-Feld umwandeln.
	 *
	 * @param s der String, der umgewandelt werden soll
	 *
	 * @return Integer-Array, oder null bei leerem String
	 */
	public static int[] stringToIntArray(String s)
	{
		int iOutputArray[] = null;
		if (s.equals("")) {
			return null;
		}
		StringTokenizer tokenizer = new StringTokenizer(s);
		int i = 0;

		int tokenCount = tokenizer.countTokens();
		iOutputArray = new int[tokenCount];
		while (tokenizer.hasMoreElements()) {
			iOutputArray[i] = Integer.parseInt(tokenizer.nextToken());
			i++;
		}
		return iOutputArray;
	}

	/**
	 * @description Eine durch Leerzeichen getrennte Folge von Wahrheitswerten
	 * in ein Boolean-Feld umwandeln.
	 *
	 * @param s der String, der umgewandelt werden soll
	 *
	 * @return Booleanarray, oder null bei leerem String
	 */
	public static boolean[] stringToBoolArray(String s)
	{
		boolean bOutputArray[] = null;
		if (s.equals("")) {
			return null;
		}
		StringTokenizer tokenizer = new StringTokenizer(s);
		int i = 0;

		int tokenCount = tokenizer.countTokens();
		bOutputArray = new boolean[tokenCount];
		while (tokenizer.hasMoreElements()) {
			bOutputArray[i] = Boolean.parseBoolean(tokenizer.nextToken());
			i++;
		}
		return bOutputArray;
	}

	/**
	 * @description Feld erstellen, ausgehend von einer Kollektion.
	 * 
	 * @param c Klasse der Feldelemente
	 * @param collection Ausgangskollektion
	 * @return Fertiges Array
	 */
	public static <E> E[] createArray (Class<E> c, Collection<E> collection) {
		@SuppressWarnings("unchecked")
		E[] array = (E[]) Array.newInstance(c,collection.size());
		int i = 0;
		for (E element:collection) {
			array[i] = element;
			i++;
		}
		return array;
	}	
	
	/**
	 * @description Umwandeln von Boolean-Array in eine durch Leerzeichen getrennte Folge.
	 *
	 * @param bool Eingabearray
	 *
	 * @return Einzelstring mit Separatoren, oder null bei null-Eingabe
	 */
	public static String boolToStringArray (boolean bool[]) {
		String sOutputString = "";
		if ( bool == null ) {
			return null;
		}
		if ( bool.length == 0 ) {
			return sOutputString;
		}
		for (int i=0; i<bool.length-1; i++) {
			sOutputString += bool[i] + " ";
		}
		sOutputString += bool[bool.length-1];
		return sOutputString;
	}
	
	/**
	 * @description Umwandeln von Integer Array in eine durch Leerzeichen getrennte Zahlenfolge
	 *
	 * @param intArray Eingabearray
	 *
	 * @return String: Einzelstring mit Separatoren
	 */
	public static String intToStringArray(int[] intArray) {
		String sOutputString = "";
		if ( intArray == null ) {
			return null;
		}
		if ( intArray.length == 0 ) {
			return sOutputString;
		}
		for (int i=0; i<intArray.length-1; i++) {
			sOutputString += intArray[i] + " ";
		}
		sOutputString += intArray[intArray.length-1];
		return sOutputString;
	}	
}

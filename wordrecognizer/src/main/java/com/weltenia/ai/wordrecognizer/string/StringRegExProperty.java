/*
 * Pairs one split piece of text with a property tag, possibly null.
 */
package com.weltenia.ai.wordrecognizer.string;

public class StringRegExProperty {
	public String string;
	public String property;
	
	public StringRegExProperty(String string, String property){
		this.string= string;
		this.property= property;
	}
}

/*
 * Swing text document that turns away any insertion which would push its total length past a fixed
 * character count.
 */
package PelteDor.GUITools.Documents;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * CharLimitDocument begrenzt die Verwendung von Documents auf eine bestimmte Anzahl von Zeichen.
 */
public class CharLimitDocument extends PlainDocument {
  private int limit; // Zeichenanzahl begrenzen auf 'limit' Zeichen
  
  public CharLimitDocument(int limit)
  {
      super();
      this.limit = limit;
  }

  @Override
  public void insertString(int offs, String  str, AttributeSet a) 
  {
    if (str == null)
      return;
    // The whole string is accepted or dropped, never truncated: with a limit of 5 and 3 characters
    // present, pasting "ab" passes (3 + 2 = 5) but "abc" is thrown away entirely.
    if ((getLength() + str.length()) <= limit) {
      try 
      {
        super.insertString(offs, str, a);
      } catch (BadLocationException ex) 
      {
        Logger.getLogger(CharLimitDocument.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }
}

/*
 * Swing text document that accepts an insertion only when it keeps the total length within the
 * limit and the inserted text parses as an int.
 */
package PelteDor.GUITools.Documents;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * NumericLimitDocument begrenzt die Verwendung auf eine bestimmte Anzahl von Zeichen sowie auf Numerische Zeichen.
 */
public class NumericLimitDocument extends PlainDocument {
  private int limit; // Zeichenanzahl begrenzen auf 'limit' Zeichen
  
  public NumericLimitDocument(int limit)
  {
      super();
      this.limit = limit;
  }

  @Override
  public void insertString(int offs, String  str, AttributeSet a) 
  {
    if (str == null)
      return;
    if ((getLength() + str.length()) <= limit) {
      try 
      {
          // The whole inserted string must parse, so a pasted "12a" is dropped entirely, as is an
          // empty string or a lone "-". A signed "-5" passes, and an all-digit string too large
          // for an int is rejected.
          Integer.parseInt(str);
          try
          {
              super.insertString(offs, str, a);
          }catch (BadLocationException ex) 
          {
            Logger.getLogger(NumericLimitDocument.class.getName()).log(Level.SEVERE, null, ex);
          }
      } catch (NumberFormatException  ex) 
      {
        // Nicht-numerische Eingaben werden verworfen
      }
    }
  }
}

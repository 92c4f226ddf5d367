/*
 * Rewrites a UTF-8 text file in place by applying one regular-expression replacement to every
 * line. searchAndReplaceInFile reads the file line by line, passes each line through
 * searchAndReplaceInLine, buffers the results and, only once reading has finished, writes them
 * back over the same file. It returns false when the file is missing, unreadable or cannot be
 * written; the first two cases also show an error dialog with texts from the
 * PelteDor/PelteDorBundle resource bundle.
 */
package PelteDor.utils.File;

import SystemExt.Output;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

public class SearchAndReplaceInFile 
{
	public static boolean searchAndReplaceInFile(String fileName,String sRegEx,String sRepl)
	{
		String line="";
		boolean ret=true;
                
		// Holds every rewritten line so the file is overwritten only after it has been fully read;
		// a capacity increment of 0 makes the vector double its size once it grows past 100
		// entries.
		Vector v=new Vector(100,0);
		
		File f = new File(fileName);
		if (f.exists())
		{
			LineIterator line_iterator = null;
			
			try {
                            line_iterator = FileUtils.lineIterator(f, "UTF-8");
                            while (line_iterator.hasNext()) {
                                line = line_iterator.nextLine();
                                v.add(searchAndReplaceInLine(line,sRegEx,sRepl));
                            }
                        } catch (IOException ex) {
                            JOptionPane.showMessageDialog(null, "Error opening file " + fileName + "!!!"+"\n"+ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("PROGRAM MIGHT NOT RUN PROPERLY"), ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("OPENING FILE ERROR"), JOptionPane.ERROR_MESSAGE);
                            ret = false;
                        } finally {
                            // closeQuietly accepts null, so this also works when lineIterator
                            // threw before the iterator was assigned.
                            LineIterator.closeQuietly(line_iterator);
                        }
			
			// After a read error nothing is written, so the file is never replaced by only the
			// lines read so far.
			if (ret) try {
                            FileUtils.writeLines(f, "UTF-8", v);
                        } catch (IOException ex) {
                           ret=false;
                        }
			
		}
		else
		{
			JOptionPane.showMessageDialog(null, "Error opening file " + fileName + "!!!"+"\n"+ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("IF POSSIBLE CHOOSE ANOTHER ONE!"), ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("FILE NOT FOUND"), JOptionPane.ERROR_MESSAGE);
			ret=false;
		}
		
		return ret;
	}
	
	public static String searchAndReplaceInLine(String line,String sRegEx,String sRepl)
	{
		// The pattern is compiled on each call, so once per line of a file; an invalid sRegEx
		// throws PatternSyntaxException, which searchAndReplaceInFile does not catch.
		Pattern p = Pattern.compile(sRegEx) ;
		Matcher m = p.matcher(line);
		StringBuffer sb = new StringBuffer();
		while(m.find())
		{
			// sRepl is a replacement template: with regex "(a)b" and sRepl "$1c", the line "xab"
			// becomes "xac".
			m.appendReplacement(sb,sRepl);
		}
		// Copies the text after the last match; a line with no match is copied unchanged.
		m.appendTail(sb);	
                
		Output.println(sb.toString());
                
		line=sb.toString();
		return line;
	}
}

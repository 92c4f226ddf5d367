package PelteDor.utils.xml;

import java.util.ArrayList;

public class XmlControlCodeWrapper {
    public static final ArrayList<String> controlCodes;
    public static final ArrayList<String> replaceMentString;
    
    static {
        
        controlCodes = new ArrayList<String>();
        controlCodes.add("\u0001");
        
        replaceMentString = new ArrayList<String>();
        replaceMentString.add("weltenia_Unicode_Control_0001");
        
    }
    
    public static String wrapStringToXmlCompatible(String s) {
        int i = 0;
        for(String controlCode : controlCodes) {
            
            if(s.contains(controlCode)) {
                return s.replaceAll(controlCode, replaceMentString.get(i));
            }
            i++;
        }
        return s;
    }
    
    public static String wrapXmlToString(String s) {
        int i = 0;
        for(String replaceMent : replaceMentString) {
            
            if(s.contains(replaceMent)) {
                return s.replaceAll(replaceMent, controlCodes.get(i));
            }
            i++;
        }
        return s;
    }
    
}

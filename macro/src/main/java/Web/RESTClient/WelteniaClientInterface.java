/*
 * Declares a minimal server client contract, together with a fixed SERVER_URL constant: paged
 * search by term, login with username and password, macro data lookup by ID, and sending overviews
 * or macro data, each send returning a long.
 */
package Web.RESTClient;

import com.almanac.model.MacroData;
import com.almanac.model.MacroOverview;

import java.util.List;

public interface WelteniaClientInterface {
    
    // server url
    public static final String SERVER_URL = "http://app-server.example:8080/Almanac/"; 
    
    public List<MacroOverview> searchWelteNiaAlmanac(String searchTerm, int startIndex, int numOfResults);
    
    public boolean login(String username, String password);
    
    public MacroData getMacroData(long macroID);
    
    public long sendMacroOverview(MacroOverview macroOverview);
    
        public long sendMacroData(MacroData macroData);


}

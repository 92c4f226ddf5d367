/*
 * Stub WelteniaClientInterface that never contacts a server: the search and macro data lookup
 * return null, login always fails, and both send methods return Long.MIN_VALUE instead of an
 * identifier.
 */
package Web.RESTClient;

import com.almanac.model.MacroData;
import com.almanac.model.MacroOverview;

import java.util.List;

public class DummyWelteNiaClient implements WelteniaClientInterface{

    @Override
    public List<MacroOverview> searchWelteNiaAlmanac(String searchTerm, int startIndex, int numOfResults){
        return null;
    }

    @Override
    public boolean login(String username, String password){
        return false;
    }

    @Override
    public MacroData getMacroData(long macroID){
        return null;
    }

    @Override
    public long sendMacroOverview(MacroOverview macroOverview){
        return Long.MIN_VALUE;
    }

    @Override
    public long sendMacroData(MacroData macroData){
        return Long.MIN_VALUE;
    }
}

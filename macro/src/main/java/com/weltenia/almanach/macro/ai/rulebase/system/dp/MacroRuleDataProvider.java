/*
 * Singleton that loads macro rule configurations from classpath resources. getInstance first sets
 * the object-abbreviation properties path on the parent provider, then runs the private
 * constructor. The constructor reads a properties file whose keys name rule files. Each ".rule"
 * file is read as lines, passed through RuleFileStringServices.optimize and parsed by
 * MacroRuleConfigurationParser. Parsed configurations collect in the list returned by
 * getListMacroRuleConfig, while failing files are reported to the console and skipped.
 */
package com.weltenia.almanach.macro.ai.rulebase.system.dp;

import com.weltenia.ai.rulebase.system.dp.RuleDataProvider;
import com.weltenia.ai.rulebase.system.dp.services.parser.RuleFileStringServices;
import com.weltenia.almanach.macro.ai.rulebase.system.dp.parser.MacroRuleConfigurationParser;
import com.weltenia.almanach.macro.ai.rulebase.system.objects.MacroRuleElementConfiguration;
import com.weltenia.framework.file.service.FileReaderService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class MacroRuleDataProvider extends RuleDataProvider {

    private static RuleDataProvider instance = null;
    private ArrayList<MacroRuleElementConfiguration> ruleConfigurations;

    private MacroRuleDataProvider() throws FileNotFoundException, ClassNotFoundException {
        // Parse every ".rule" file listed in the properties file into a rule configuration
        String DATA_PATH = "data/rulebase/rules";
        String FILE_NAME_PROPERTIES = DATA_PATH + "/" + "ruleBaseFiles.properties";
        Properties properties = null;
        try {
            properties = new Properties();
            // The leading "/" makes Class.getResourceAsStream resolve from the classpath root; the
            // ClassLoader lookup below takes the path without it.
            try (InputStream inputStream = MacroRuleDataProvider.class.getResourceAsStream("/"+FILE_NAME_PROPERTIES)) {
                properties.load(inputStream);
            }
        } catch (IOException e) {
            properties = null;
        }
        if(properties != null) {
            int size = properties.keySet().size();
        	// The list is created only here, so if the properties fail to load,
        	// getListMacroRuleConfig returns null rather than an empty list.
        	ruleConfigurations = new ArrayList<MacroRuleElementConfiguration>(size);
            
            // Only the keys are used as file names; property values are ignored.
            for(Object key : properties.keySet()){
                String fileName = (String) key;
                // Keys not ending in ".rule" are skipped silently.
                if(fileName.endsWith(".rule")){
                    try {
                        InputStream inputStream = MacroRuleDataProvider.class.getClassLoader().getResourceAsStream(DATA_PATH + "/" + fileName);
                        ArrayList<String> fileContent = FileReaderService.loadStringList(inputStream);

                        ArrayList<String> copyOfList = RuleFileStringServices.optimize(fileContent);
                        MacroRuleElementConfiguration configuration = MacroRuleConfigurationParser.createConfiguration(copyOfList);
                        // A null configuration is reported and skipped; the remaining files are
                        // still processed.
                        if (configuration != null) {
                            getListMacroRuleConfig().add(configuration);
                        } else {
                            System.out.println("Error loading file: " + fileName);
                        }
                    } catch (IOException e) {
                        System.err.println("File " + fileName + " is missing");
                        e.printStackTrace();
                    }
                }
            }
        }else {
            System.out.println("Error loading rule configuration");
        }
    }

    public ArrayList<MacroRuleElementConfiguration> getListMacroRuleConfig() {
        return ruleConfigurations;
    }

    public static RuleDataProvider getInstance() {
        if(instance == null) {
            try {
                // If the constructor throws, the exception is printed, null is returned and
                // instance stays null, so the next call tries again.
                setFILE_NAME_OBJECT_ABBREVIATIONS("data/rulebase/objects/ObjectAbbreviations.properties");
                instance = new MacroRuleDataProvider();
            } catch(ClassNotFoundException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
}

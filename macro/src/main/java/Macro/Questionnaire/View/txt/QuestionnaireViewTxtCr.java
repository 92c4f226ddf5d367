/*
 * Provides static accessors for the questionnaire views' localized UI strings. Each call fetches
 * the bundle by base name through ResourceBundle.getBundle, which caches loaded bundles and uses
 * the default locale, then returns the value for one fixed key. A missing bundle or key raises
 * MissingResourceException at the call site. The class keeps no state of its own, so callers may
 * use it from anywhere.
 */
package Macro.Questionnaire.View.txt;

import java.util.ResourceBundle;

/**
 * Provides the text strings of the TutorialQuestionnaire views
 * from the questionnaire resource bundle
 * 
 */
public class QuestionnaireViewTxtCr {

	public static String getNameTxt(){
		ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
		return res.getString("QuestionnaireViewTxtCr.NameTXT");
	}
	
	public static String getDescriptionTxt(){
		ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
		return res.getString("QuestionnaireViewTxtCr.DescriptionTXT");
	}
	
	public static String getQuestionTxt(){
		ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
		return res.getString("QuestionnaireViewTxtCr.Question");
	}
	
	public static String getbtnImageTxt(){
		ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
		return res.getString("QuestionnaireViewTxtCr.Image");
	}
	
	public static String getBtnMultipleChoiceTxt(){
		ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
		return res.getString("QuestionnaireViewTxtCr.BtnMultipleChoice");
	}
	
	public static String getBtnMultipleChoiceButtonTooltip(){
		ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
		return res.getString("QuestionnaireViewTxtCr.BtnMultipleChoiceTooltip");
	}
	
	
	/**
	 * The key uses the QuestionnaireUserViewTxtCrUsr prefix rather than this class's own prefix,
	 * so the bundle entry must use that name.
	 */
	public static String getbtnSolutionTxt(){
			ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
			return res.getString("QuestionnaireUserViewTxtCrUsr.Solution");
	}
	
	
	/**
	 * This group of keys is prefixed QuestionnaireTreeHandler; the values still come from the same
	 * bundle as the rest.
	 */
	public static String getNewChapterTxt(){
		ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
		return res.getString("QuestionnaireTreeHandler.NewChapterTxt");
	}
	public static String getNewQuestionTxt(){
		ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
		return res.getString("QuestionnaireTreeHandler.NewQuestionTxt");
	}
	public static String getEnterNameTxt(){
		ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
		return res.getString("QuestionnaireTreeHandler.EnterNameTxt");
	}

	
	public static String getQuestionnaireTxt(){
		ResourceBundle res = ResourceBundle.getBundle("Macro/Questionnaire/resources/BundleQuestionnaire");
		return res.getString("QuestionnaireTreeHandler.QuestionnaireTxt");
	}
	
}

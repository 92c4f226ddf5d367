/*
 * Lets other parts ask how far the pre-analysis of recorded elements has progressed and whether it
 * is complete.
 */
package Macro.Recording.Analyzing.PreAnalysis;

public interface PreAnalysisInformer{

	/**
	 * Returns the number of preanalyzed elements by this class in this object.
	 * 
	 * @return number of preanalyzed elements until this method is called.
	 */
	public int getNumberOfPreAnalyzedRecordedElements();

	
	/**
	 * In MacroPreAnalyzer this turns true once recording has finished and every recorded element
	 * has been counted.
	 */
	public boolean isPreAnalysisFinished();

	
		
}

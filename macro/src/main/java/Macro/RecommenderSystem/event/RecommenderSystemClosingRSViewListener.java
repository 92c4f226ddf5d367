/*
 * Defines the single callback a registered listener receives when the recommender system view is
 * closing.
 */
package Macro.RecommenderSystem.event;

public interface RecommenderSystemClosingRSViewListener {
	/**
	 * Reports to the registered class that recommender system view is closing
	 * @param rsViewClosing
	 */
	public void recommenderViewClosing(boolean rsViewClosing);
}

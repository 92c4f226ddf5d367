package com.weltenia.framework.panel.interfaces;

import com.weltenia.framework.object.BusinessObjectInterface;

/**
 * Interface that defines the Callback for BusinessObjects
 */
public interface HealthListener {
	/**
	 * Callback für Nachricht, ob ein Objekt fehlerhaft ist. overwriting this
	 * method in interface HealthListener.java
	 * 
	 * @param myObject
	 *            BusinessObject
	 * @param isCorrect
	 *            boolean wird false, wenn die Daten beim Laden falsch waren
	 * @param description
	 *            String wird eine Fehlerbeschreibung übergeben
	 * 
	 */
	public void processBusinessObjectHealthStatus(BusinessObjectInterface myObject, boolean isCorrect, String description);

}

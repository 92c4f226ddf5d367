package com.weltenia.framework.listener;

import com.weltenia.framework.object.BusinessObjectInterface;

/**
 * (Validate) define function to listen to results of an object
 * soundness-verification.
 * 
 * 
 */
public interface SoundnessListenerInterface {

	/**
	 * process the result of a soundness verification
	 * 
	 * @param bo
	 * @param isSound
	 * @param soundInfo
	 */
	public void processBusinessObjectSoundness(BusinessObjectInterface bo, boolean isSound, String soundInfo);

}

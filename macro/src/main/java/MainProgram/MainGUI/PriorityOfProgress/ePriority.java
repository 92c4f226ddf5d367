/*
 * Lists the kinds of progress report, each with an integer rank. The five named kinds get ranks 1
 * to 5, and PRIO_PROGRESS_DEFAULT gets 1000 from the constructor without arguments.
 */
package MainProgram.MainGUI.PriorityOfProgress;

/**
 * priorities of progress reports
 *
 */
public enum ePriority {

		PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA(1),
		PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA(2),
		PRIO_PROGRESS_RECORDER_COPYING_DATA_TO_FILE_STORE(3),
		PRIO_PROGRESS_RECORDER_ANALYSIS(4),	
		PRIO_PROGRESS_PLAYER_MACRO_PROGRESS(5),
		PRIO_PROGRESS_DEFAULT;	

	private int iPrio;

	ePriority() {

		this.iPrio = 1000;

	}

	ePriority(int prio) {

		this.iPrio = prio;



	}
	
	/**
	 * The rank is stored on the shared constant itself, so every user of that constant sees the
	 * change.
	 */
	public final void setPriority(int prio) {

		iPrio = prio;

	}

	public final int getPriority() {
		return iPrio;
	}
}

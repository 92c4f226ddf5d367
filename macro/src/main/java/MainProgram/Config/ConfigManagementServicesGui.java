/*
 * GUI settings shared by the comment editor and the exports: the suffix after a label text and
 * the icon shown for each kind of step in the table of contents.
 */
package MainProgram.Config;

import Macro.Recording.Analyzing.Actions.ActionToTake;

import java.util.EnumMap;
import java.util.Map;

public class ConfigManagementServicesGui {

	public static final String LABEL_SUFFIX = ":";
	private static final String IMAGE_PATH = "/Macro/Recording/CommentEditor/view/images/";
	private static ConfigManagementServicesGui instance = null;
	private final Map<ActionToTake, String> mapActionToImg = new EnumMap<ActionToTake, String>(ActionToTake.class);

	private ConfigManagementServicesGui() {
		mapActionToImg.put(ActionToTake.TEXT_INPUT, IMAGE_PATH + "textfield.png");
		mapActionToImg.put(ActionToTake.INFO_ACTION, IMAGE_PATH + "information.png");
		mapActionToImg.put(ActionToTake.MOUSE_EVENT, IMAGE_PATH + "Forward.png");
		mapActionToImg.put(ActionToTake.SHORT_CUT, IMAGE_PATH + "edit_textfield.png");
	}

	public static synchronized ConfigManagementServicesGui getInstance() {
		if (instance == null) {
			instance = new ConfigManagementServicesGui();
		}
		return instance;
	}

	public Map<ActionToTake, String> getMapActionToImg() {
		return mapActionToImg;
	}
}
